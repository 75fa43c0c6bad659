/*
 * Gson model of a login reply with an integer resultCode and a DealDataResponse payload. Every
 * field has a default, so a no-argument construction gives code 0, empty texts and a default
 * DealDataResponse.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class LoginOAuthByDealModel(
    @SerializedName("resultCode")
    val resultCode: Int = 0,
    @SerializedName("resultDescription")
    val resultDescription: String? = "",
    @SerializedName("developerMessage")
    val developerMessage: String? = "",
    @SerializedName("data")
    val data: DealDataResponse? = DealDataResponse()
)
