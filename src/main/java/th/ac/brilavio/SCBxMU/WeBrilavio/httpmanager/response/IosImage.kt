/*
 * Holds one image entry of type, size and url strings, filled by Gson from the JSON keys named in
 * the annotations and passed between Android components as a Parcelable.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class IosImage(
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("size")
    var size: String? = "",
    @SerializedName("url")
    var url: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order of type, size and url must match the reads in createFromParcel, because
        // a Parcel stores no field names.
        parcel.writeString(type)
        parcel.writeString(size)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<IosImage> {
        override fun createFromParcel(parcel: Parcel): IosImage {
            return IosImage(
                type = parcel.readString(),
                size = parcel.readString(),
                url = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<IosImage?> {
            return arrayOfNulls(size)
        }
    }

}
