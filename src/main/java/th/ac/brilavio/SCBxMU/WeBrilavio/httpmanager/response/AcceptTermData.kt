/*
 * Carries the rsDTTM string and a success flag, parcelled as a string and then an int. Its CREATOR
 * reads them back in that order, and AcceptTermResponse embeds this object inline in its own
 * parcel.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AcceptTermData (
    @SerializedName("rsDTTM")
    var rsDTTM : String? = "",
    @SerializedName("success")
    var success : Boolean = false
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rsDTTM)
        // success is stored as 1 for true and 0 for false, and createFromParcel maps any nonzero
        // int back to true.
        parcel.writeInt(if (success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AcceptTermData> {
        override fun createFromParcel(parcel: Parcel): AcceptTermData {
            return AcceptTermData(
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AcceptTermData?> {
            return arrayOfNulls(size)
        }
    }
}
