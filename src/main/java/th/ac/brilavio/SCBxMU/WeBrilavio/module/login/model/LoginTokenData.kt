/*
 * Holds the access token, which Gson reads from the accessToken key.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.model

import com.google.gson.annotations.SerializedName

data class LoginTokenData private constructor(
    @SerializedName("accessToken") val accessToken: String?
) {
    /**
     * LoginDataModel uses this as the default value of its data field.
     */
    constructor() : this("")

    override fun toString(): String = "Data(accessToken=$accessToken)"
}
