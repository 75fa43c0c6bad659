/*
 * Describes a token refresh reply for Gson. The three result fields override ApiError's, and data
 * starts as an empty RefreshToken, which is kept when the JSON lacks that key.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

data class RefreshTokenResponse(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    val `data`: RefreshToken = RefreshToken()
): ApiError()
