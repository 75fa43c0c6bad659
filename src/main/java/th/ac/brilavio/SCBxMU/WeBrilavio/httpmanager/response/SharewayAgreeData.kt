/*
 * Carries a success flag and the rsDTTM string from a Gson response, and writes them to and reads
 * them from a parcel in the same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class SharewayAgreeData(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("rsDTTM")
    val rsDTTM: String? = ""
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 for true and 0 for false, and reading treats any
        // nonzero value as true.
        parcel.writeInt(if (success)1 else 0)
        parcel.writeString(rsDTTM)
    }

    companion object CREATOR: Parcelable.Creator<SharewayAgreeData> {
        override fun createFromParcel(parcel: Parcel): SharewayAgreeData {
            return SharewayAgreeData(
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SharewayAgreeData?> {
            return arrayOfNulls(size)
        }
    }
}
