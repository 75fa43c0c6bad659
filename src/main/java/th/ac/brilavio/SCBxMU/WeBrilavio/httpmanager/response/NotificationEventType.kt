/*
 * Gson model of a notification event type: an id plus nameTh and nameEn, empty by default.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class NotificationEventType (
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("nameTh")
    val nameTh: String? = "",
    @SerializedName("nameEn")
    val nameEn: String? = ""
)
