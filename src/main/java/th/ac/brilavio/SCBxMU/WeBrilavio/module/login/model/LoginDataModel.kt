/*
 * Holds a parsed login response: Gson fills the four fields from their matching JSON keys, and
 * only data, which carries the access token, can be read from outside.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.model

import com.google.gson.annotations.SerializedName

data class LoginDataModel private constructor(
    @SerializedName("resultCode") private val resultCode: Int = 0,
    @SerializedName("resultDescription") private val resultDescription: String? = "",
    @SerializedName("developerMessage") private val developerMessage: String? = "",
    @SerializedName("data") val data: LoginTokenData? = LoginTokenData()
)
