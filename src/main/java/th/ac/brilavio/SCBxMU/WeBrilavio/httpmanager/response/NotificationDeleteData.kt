/*
 * Holds id, userId, deleteFlag and rsDTTM parsed by Gson. Here userId is an Int, while
 * Notification keeps it as a String.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class NotificationDeleteData(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("userId")
    val userId: Int = 0,
    @SerializedName("deleteFlag")
    val deleteFlag: Int = 0,
    @SerializedName("rsDTTM")
    val rsDTTM: String = ""
)
