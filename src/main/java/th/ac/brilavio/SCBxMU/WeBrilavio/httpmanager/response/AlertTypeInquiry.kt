/*
 * Mirrors AlertType field for field, but with mutable properties, so callers can change the names
 * or value after the object is built. The parcel order is nameTh, nameEn, value in both the writer
 * and the reading constructor.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AlertTypeInquiry(
    @SerializedName("nameTh")
    var nameTh : String? = "",
    @SerializedName("nameEn")
    var nameEn : String? = "",
    @SerializedName("value")
    var value : Int = 0
):Parcelable{
    /**
     * Reads must follow the order of writeToParcel exactly, because swapping the two string reads
     * would silently swap the names.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameTh)
        parcel.writeString(nameEn)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlertTypeInquiry> {
        override fun createFromParcel(parcel: Parcel): AlertTypeInquiry {
            return AlertTypeInquiry(parcel)
        }

        override fun newArray(size: Int): Array<AlertTypeInquiry?> {
            return arrayOfNulls(size)
        }
    }


}
