/*
 * Gson-parsed result of a notification delete call: a numeric result code, two message strings and
 * the returned delete payload.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

class NotificationDeleteResponse (
    @SerializedName("resultCode")
    val resultCode: Int = 0,
    @SerializedName("resultDescription")
    val resultDescription: String? = "",
    @SerializedName("developerMessage")
    val developerMessage: String? = "",
    @SerializedName("data")
    val data: NotificationDeleteData? = NotificationDeleteData()
)
