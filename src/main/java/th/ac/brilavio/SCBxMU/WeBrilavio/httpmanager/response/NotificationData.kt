/*
 * Groups one page of Notification items with a PaginationInfo and an rsDTTM string, and each field
 * defaults to empty when the class is built without arguments.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class NotificationData(
    @SerializedName("notifications")
    val notifications: List<Notification> = emptyList(),
    @SerializedName("paginationInfo")
    val paginationInfo: PaginationInfo = PaginationInfo(),
    @SerializedName("rsDTTM")
    val rsDTTM: String = ""
)
