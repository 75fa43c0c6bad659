/*
 * Gson-parsed envelope around NotificationData; unlike NotificationDeleteResponse, resultCode here
 * is a string, so callers compare it as text, not as a number.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class NotificationResponseModel (
    @SerializedName("resultCode")
    val resultCode: String? = "",
    @SerializedName("resultDescription")
    val resultDescription: String? = "",
    @SerializedName("developerMessage")
    val developerMessage: String? = "",
    @SerializedName("data")
    val data: NotificationData? = NotificationData()
)
