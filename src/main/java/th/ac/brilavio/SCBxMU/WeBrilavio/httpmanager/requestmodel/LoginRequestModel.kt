package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * Body of the username and password login.
 */
data class LoginRequestModel(
    @SerializedName("username")
    var username: String? = "",
    @SerializedName("password")
    var password: String? = ""
)
