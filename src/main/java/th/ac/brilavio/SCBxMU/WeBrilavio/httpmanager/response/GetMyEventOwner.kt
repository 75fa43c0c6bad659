/*
 * Models an event owner from JSON, pairing a user id and profile image with Thai and English first
 * and last names.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the CREATOR, so the lint warning about it is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class GetMyEventOwner(
    @SerializedName("userId") var userId: String? = "",
    @SerializedName("profileImageUrl") var profileImageUrl: String? = "",
    @SerializedName("firstNameTh") var firstNameTh: String? = "",
    @SerializedName("firstNameEn") var firstNameEn: String? = "",
    @SerializedName("lastNameTh") var lastNameTh: String? = "",
    @SerializedName("lastNameEn") var lastNameEn: String? = "",
) : Parcelable
