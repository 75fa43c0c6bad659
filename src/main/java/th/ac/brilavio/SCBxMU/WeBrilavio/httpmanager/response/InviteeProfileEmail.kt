/*
 * Holds an invitee's email, Thai and English names, profile image URL and user ID as Gson reads
 * them from JSON keys of the same names; unlike InviteeProfileNoti it is not Parcelable.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class InviteeProfileEmail(
    @SerializedName("email")
    val email: String? = "",
    @SerializedName("firstNameEn")
    val firstNameEn: String? = "",
    @SerializedName("firstNameTh")
    val firstNameTh: String? = "",
    @SerializedName("lastNameEn")
    val lastNameEn: String? = "",
    @SerializedName("lastNameTh")
    val lastNameTh: String? = "",
    @SerializedName("profileImageUrl")
    val profileImageUrl: String? = "",
    @SerializedName("userId")
    val userId: String? = ""
)
