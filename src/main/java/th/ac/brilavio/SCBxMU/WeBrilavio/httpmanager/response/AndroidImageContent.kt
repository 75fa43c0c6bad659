/*
 * Holds an image's type, size and url as Gson reads them from the JSON keys named in each
 * @SerializedName, and implements Parcelable so the object can be passed between Android
 * components.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AndroidImageContent(
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("size")
    var size: String? = "",
    @SerializedName("url")
    var url: String? = ""
) : Parcelable {
    /**
     * Reads the three strings back in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Write order must match the parcel constructor's read order, or values land in the wrong
     * fields on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(size)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AndroidImageContent> {
        override fun createFromParcel(parcel: Parcel): AndroidImageContent {
            return AndroidImageContent(parcel)
        }

        override fun newArray(size: Int): Array<AndroidImageContent?> {
            return arrayOfNulls(size)
        }
    }
}
