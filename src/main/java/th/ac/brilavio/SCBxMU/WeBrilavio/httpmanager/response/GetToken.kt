/*
 * Holds a token string and an "rsDTTM" value from JSON; both are read-only and default to empty
 * strings.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class GetToken(
    @SerializedName("token") val token: String? = "",
    @SerializedName("rsDTTM") val rsDTTM: String? = "",
): Parcelable
