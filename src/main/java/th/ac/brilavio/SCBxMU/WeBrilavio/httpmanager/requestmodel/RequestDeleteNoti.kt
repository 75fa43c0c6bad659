/*
 * Request body naming a notification id, its user id and a deleteFlag, all integers defaulting to
 * 0.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class RequestDeleteNoti(
    @SerializedName("id")
    var id: Int      = 0,
    @SerializedName("userId")
    var userId: Int   = 0,
    @SerializedName("deleteFlag")
    var deleteFlag: Int     = 0
)
