/*
 * Describes one Android image entry by its type, size and URL, each kept as a string, read by Gson
 * and passed between components as a Parcelable. The three strings are written and read in the
 * order type, size, url.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AndroidImage(@SerializedName("type")
                        var type: String? = "",
                        @SerializedName("size")
                        var size: String? = "",
                        @SerializedName("url")
                        var url: String? = "" ):Parcelable{

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(size)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework finds this companion by its CREATOR name to rebuild instances and to size
     * arrays, and newArray returns slots that are all null.
     */
    companion object CREATOR : Parcelable.Creator<AndroidImage> {
        override fun createFromParcel(parcel: Parcel): AndroidImage {
            return AndroidImage(parcel)
        }

        override fun newArray(size: Int): Array<AndroidImage?> {
            return arrayOfNulls(size)
        }
    }


}
