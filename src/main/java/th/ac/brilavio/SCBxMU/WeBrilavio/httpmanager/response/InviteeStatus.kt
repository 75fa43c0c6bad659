/*
 * Holds one invitee's identity, Thai and English names, email and status as parsed from JSON by
 * Gson through the SerializedName keys, and lets it pass between Android components as a
 * Parcelable. writeToParcel and createFromParcel must agree on field order, and InviteeStatusData
 * calls both directly for each entry in its list.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class InviteeStatus(
    @SerializedName("userId") var userId: String? = "",
    @SerializedName("profileImageUrl") var profileImageUrl: String? = "",
    @SerializedName("firstNameTh") var firstNameTh: String? = "",
    @SerializedName("firstNameEn") var firstNameEn: String? = "",
    @SerializedName("lastNameTh") var lastNameTh: String? = "",
    @SerializedName("lastNameEn") var lastnameEn: String? = "",
    @SerializedName("email") var email: String? = "",
    @SerializedName("status") var status: String? = ""
) : Parcelable {
    /**
     * Writes the eight strings in constructor order, which createFromParcel reads back by
     * position, so reordering, adding or removing a field here needs the same change there; a null
     * field is written as a null string, which the nullable String? properties can take back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(profileImageUrl)
        parcel.writeString(firstNameTh)
        parcel.writeString(firstNameEn)
        parcel.writeString(lastNameTh)
        parcel.writeString(lastnameEn)
        parcel.writeString(email)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InviteeStatus> {
        override fun createFromParcel(parcel: Parcel): InviteeStatus {
            return InviteeStatus(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InviteeStatus?> {
            return arrayOfNulls(size)
        }
    }
}
