/*
 * Holds the token value that Gson reads from the JSON key token.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class DealDataResponse(
    @SerializedName("token")
    val token: String? = "",
)
