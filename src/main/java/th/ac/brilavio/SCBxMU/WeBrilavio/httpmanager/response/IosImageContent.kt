/*
 * Holds an image content entry with type, size and url strings, mapped from same-named JSON keys
 * and made Parcelable, with the same fields and Parcel layout as IosImage.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class IosImageContent(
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
        // Strings go out as type, size and url, and createFromParcel reads them back in that
        // order; a null string is written and read back as null.
        parcel.writeString(type)
        parcel.writeString(size)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<IosImageContent> {
        override fun createFromParcel(parcel: Parcel): IosImageContent {
            return IosImageContent(
                type = parcel.readString(),
                size = parcel.readString(),
                url = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<IosImageContent?> {
            return arrayOfNulls(size)
        }
    }

}
