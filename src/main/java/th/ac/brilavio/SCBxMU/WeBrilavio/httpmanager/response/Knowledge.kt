/*
 * Describes one knowledge item: an integer id, English and Thai titles, and content and image
 * URLs, mapped from JSON keys and passed as a Parcelable. writeToParcel writes the int first and
 * then the four strings, and createFromParcel rebuilds the object by reading the same five values
 * in the same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Knowledge(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("titleEn")
    var titleEn: String = "",
    @SerializedName("titleTh")
    var titleTh: String = "",
    @SerializedName("contentUrl")
    var contentUrl: String = "",
    @SerializedName("imageUrl")
    var imageUrl: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(titleEn)
        parcel.writeString(titleTh)
        parcel.writeString(contentUrl)
        parcel.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<Knowledge> {
        override fun createFromParcel(parcel: Parcel): Knowledge {
            // Named arguments are evaluated in the order written, so the reads run top to bottom
            // and match the write order.
            return Knowledge(
                id = parcel.readInt(),
                titleEn = parcel.readString(),
                titleTh = parcel.readString(),
                contentUrl = parcel.readString(),
                imageUrl = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Knowledge?> {
            return arrayOfNulls(size)
        }
    }

}
