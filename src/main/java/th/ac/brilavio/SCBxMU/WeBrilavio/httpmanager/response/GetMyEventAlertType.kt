/*
 * Maps an alert type's English name, Thai name and integer value from JSON with Gson, and lets it
 * travel in Android Parcels by writing and reading the fields in one fixed order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class GetMyEventAlertType (
    @SerializedName("nameEn")
    var nameEn:String? = "",

    @SerializedName("nameTh")
    var nameTh:String? = "",

    @SerializedName("value")
    var value:Int = 0
): Parcelable {
    /**
     * The order here, two strings then an int, must match the reads in createFromParcel, or fields
     * would be swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameEn)
        parcel.writeString(nameTh)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetMyEventAlertType> =
            object : Parcelable.Creator<GetMyEventAlertType> {
                override fun createFromParcel(parcel: Parcel): GetMyEventAlertType {
                    // Arguments are evaluated left to right, so nameEn, nameTh, value come back in
                    // write order.
                    return GetMyEventAlertType(parcel.readString(), parcel.readString(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<GetMyEventAlertType?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
