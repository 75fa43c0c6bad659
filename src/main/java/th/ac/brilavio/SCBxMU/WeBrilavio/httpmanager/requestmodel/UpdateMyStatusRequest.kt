/*
 * Gson request body with nullable userId, email and status fields, each defaulting to an empty
 * string.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class UpdateMyStatusRequest (
    @SerializedName("userId") var userId: String? = "",
    @SerializedName("email") val email: String? = "",
    @SerializedName("status") var status: String? = ""
)
