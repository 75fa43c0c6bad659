/*
 * Holds one alert type with Thai and English names and an integer value, read by Gson and made
 * Parcelable. The constructor reads the two strings and then the int, in the same order
 * writeToParcel writes them. The defaults of empty strings and 0 apply when the primary
 * constructor is called without those arguments.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AlertType(     @SerializedName("nameTh")
                          val nameTh : String? = "",
                          @SerializedName("nameEn")
                          val nameEn : String? = "",
                          @SerializedName("value")
                          val value : Int = 0
):Parcelable

{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt())
    {

    }
    // A null name is written as null and comes back as null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameTh)
        parcel.writeString(nameEn)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlertType> {
        override fun createFromParcel(parcel: Parcel): AlertType {
            return AlertType(parcel)

        }

        override fun newArray(size: Int): Array<AlertType?> {
            return arrayOfNulls(size)
        }
    }
}
