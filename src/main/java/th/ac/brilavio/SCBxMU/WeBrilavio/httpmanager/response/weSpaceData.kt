/*
 * Holds a url string and an rsDTTM string parsed by Gson, and copies both through an Android
 * Parcel. Both are written as nullable strings, so a null that is read back stays null rather than
 * becoming the empty default.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class weSpaceData(
    @SerializedName("url")
    var url: String? = "",
    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<weSpaceData> {
        override fun createFromParcel(parcel: Parcel): weSpaceData {
            // Reads url and then rsDTTM, the same order that writeToParcel wrote them.
            return weSpaceData(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<weSpaceData?> {
            return arrayOfNulls(size)
        }
    }
}
