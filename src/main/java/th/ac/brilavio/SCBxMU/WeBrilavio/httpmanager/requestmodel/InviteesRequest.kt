package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A person picked as an event invitee: display name, user id, e-mail, profile picture URL and the
 * invitation status code ("P" while pending). The calendar screens pass lists of these between
 * them as parcelable extras; the Parcel holds the five strings in constructor order.
 */
@SuppressLint("ParcelCreator")
data class InviteesRequest(
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("userId")
    var userId: String? = "",
    @SerializedName("email")
    var email: String? = "",
    @SerializedName("url")
    var url: String? = "",
    @SerializedName("statusInvitee")
    var statusInvitee: String? = ""
) : Parcelable {

    /**
     * The write order is the wire order. createFromParcel reads the same five strings in the same
     * sequence, so reordering or adding a field means changing both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(userId)
        parcel.writeString(email)
        parcel.writeString(url)
        parcel.writeString(statusInvitee)
    }

    /**
     * 0 because the Parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR, since Android looks up that static field to rebuild the
     * object.
     */
    companion object CREATOR : Parcelable.Creator<InviteesRequest> {
        override fun createFromParcel(parcel: Parcel): InviteesRequest {
            // Arguments are evaluated left to right, matching the write order.
            return InviteesRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InviteesRequest?> {
            return arrayOfNulls(size)
        }
    }
}
