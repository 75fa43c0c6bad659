/*
 * Holds the access token and the rsDTTM string carried inside a token refresh reply.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class RefreshToken(
    @SerializedName("accessToken")
    val accessToken: String? = "",
    @SerializedName("rsDTTM")
    val rsDTTM: String? = ""
)
