/*
 * Models one notification event that Gson reads from the keys given in SerializedName. Every
 * parameter has a default, so Kotlin also generates a no-argument constructor.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class Notification(
    @SerializedName("eventId")
    val eventId: Int = 0,
    @SerializedName("eventTitle")
    val eventTitle: String = "",
    @SerializedName("eventDescription")
    val eventDescription: String = "",
    @SerializedName("eventType")
    val eventType: NotificationEventType = NotificationEventType(),
    @SerializedName("eventCreatedDate")
    val eventCreatedDate: String = "",
    @SerializedName("userId")
    val userId: String = ""
)
