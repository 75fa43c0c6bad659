/*
 * Gson request body listing user ids under userId, starting as an empty list.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class DeleteInviteeMyEventRequest (
    @SerializedName("userId")
    var userId: ArrayList<String>? = ArrayList()
)
