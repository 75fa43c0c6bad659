package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * One invitee of an event create or update request; the server knows the person by user id and
 * e-mail only.
 */
data class Invitee(
    @SerializedName("userId")
    var userId: String? = "",
    @SerializedName("email")
    var email: String? = ""
)
