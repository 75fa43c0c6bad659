/*
 * Gson check-in request body; evtRegKey is sent under the JSON key encyptionKeyCheckin, and the
 * coordinates travel as strings.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class EventCheckInRequest (
    @SerializedName("encyptionKeyCheckin")
    var evtRegKey: String? = "",
    @SerializedName("email")
    var email: String? = "",
    @SerializedName("latitude")
    var latitude: String? = "",
    @SerializedName("longitude")
    var longitude: String? = "",
)
