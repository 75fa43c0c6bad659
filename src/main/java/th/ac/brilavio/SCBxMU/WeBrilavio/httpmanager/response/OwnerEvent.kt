package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * The user who created a calendar event: id, names and profile picture. Every field is a nullable
 * String defaulting to empty.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class OwnerEvent(
    @SerializedName("userId") var userId: String? = "",
    @SerializedName("profileImageUrl") var profileImageUrl: String? = "",
    @SerializedName("firstNameTh") var firstNameTh: String? = "",
    @SerializedName("firstNameEn") var firstNameEn: String? = "",
    @SerializedName("lastNameTh") var lastNameTh: String? = "",
    @SerializedName("lastNameEn") var lastNameEn: String? = ""
) : Parcelable
