/*
 * Holds one friend profile that Gson fills from the SerializedName keys, and carries it between
 * Android components as a Parcel. writeToParcel and the CREATOR's createFromParcel must visit the
 * fields in the same order: one nullable Boolean, then six strings. Any field that is added or
 * moved has to change on both sides together.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class FriendData(
    @SerializedName("success")
    var success: Boolean? = false,

    @SerializedName("profilePicture")
    var profilePicture: String? = "",

    @SerializedName("fullNameTH")
    var fullNameTH: String? = "",

    @SerializedName("fullNameEN")
    var fullNameEN: String? = "",

    @SerializedName("facultyNameTH")
    var facultyNameTH: String? = "",

    @SerializedName("facultyNameEN")
    var facultyNameEN: String? = "",

    @SerializedName("rsDTTM")
    var rsDTTM: String? = "",

    ): Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on FriendData, which is where the Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FriendData> = object : Parcelable.Creator<FriendData> {
            // Reads a presence int for success, and reads the value int only when that flag is
            // non-zero. For example, the ints 1,0 give false, and a lone 0 gives null.
            override fun createFromParcel(`in`: Parcel) = FriendData(
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
            )

            override fun newArray(size: Int): Array<FriendData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Presence flag, followed by the value only when present
        success.also { `in`: Boolean? ->
            if (`in` != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (`in`) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
        }

        // The strings follow the Boolean in constructor order, from profilePicture to rsDTTM.
        parcel.writeString(profilePicture)
        parcel.writeString(fullNameTH)
        parcel.writeString(fullNameEN)
        parcel.writeString(facultyNameTH)
        parcel.writeString(facultyNameEN)
        parcel.writeString(rsDTTM)

    }

}
