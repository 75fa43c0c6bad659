package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

/**
 * Gson response wrapper of the v2 notification history: the result code (20000 on success) and a
 * page of notifications.
 */
data class NotificationV2ResponseModel(
    @SerializedName("resultCode")
    val resultCode: Int = 0,
    @SerializedName("resultDescription")
    val resultDescription: String? = "",
    @SerializedName("developerMessage")
    val developerMessage: String? = "",
    @SerializedName("data")
    val data: NotificationV2Data? = NotificationV2Data()
)
