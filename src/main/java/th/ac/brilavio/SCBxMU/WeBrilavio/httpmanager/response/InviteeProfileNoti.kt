/*
 * Carries an invitee's user ID, image URL, Thai and English names and email, read from JSON by
 * Gson, so they can be passed between Android components as a Parcelable. writeToParcel writes the
 * seven strings in constructor order, and CREATOR reads them back by position in that same order.
 * Reordering either side, or the constructor parameters, would silently swap fields.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Lint's ParcelCreator check is silenced; the required CREATOR is supplied by hand in the
 * companion.
 */
@SuppressLint("ParcelCreator")
data class InviteeProfileNoti(
    @SerializedName("userId")
    var userId: String? = "",
    @SerializedName("profileImageUrl")
    var profileImageUrl: String? = "",
    @SerializedName("firstNameTh")
    var firstNameTh: String? = "",
    @SerializedName("firstNameEn")
    var firstNameEn: String? = "",
    @SerializedName("lastNameTh")
    var lastNameTh: String? = "",
    @SerializedName("lastNameEn")
    var lastNameEn: String? = "",
    @SerializedName("email")
    var email: String? = "",
): Parcelable {
    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null field is written as null, so readString returns null for it rather than the
     * empty-string default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)

        parcel.writeString(profileImageUrl)
        parcel.writeString(firstNameTh)

        parcel.writeString(firstNameEn)
        parcel.writeString(lastNameTh)
        parcel.writeString(lastNameEn)
        parcel.writeString(email)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InviteeProfileNoti> = object : Parcelable.Creator<InviteeProfileNoti> {
            override fun createFromParcel(parcel: Parcel): InviteeProfileNoti {
                return InviteeProfileNoti(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            // Slots start as null.
            override fun newArray(size: Int): Array<InviteeProfileNoti?> {
                return arrayOfNulls(size)
            }
        }
    }
}
