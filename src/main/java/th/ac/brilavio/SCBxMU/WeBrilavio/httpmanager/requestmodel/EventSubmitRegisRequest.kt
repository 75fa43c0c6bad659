package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * Body of the member and visitor event registration calls: who registers and for which event
 * (evtRegKey, read from the scanned event QR code).
 */
data class EventSubmitRegisRequest(
    @SerializedName("firstName")
    var firstName: String? = "",
    @SerializedName("lastName")
    var lastName: String? = "",
    @SerializedName("email")
    var email: String? = "",
    @SerializedName("citizenId")
    var citizenId: String? = "",
    @SerializedName("userId")
    var userId: String? = "",
    @SerializedName("telephone")
    var telephone: String? = "",
    @SerializedName("evtRegKey")
    var evtRegKey: String? = ""
)
