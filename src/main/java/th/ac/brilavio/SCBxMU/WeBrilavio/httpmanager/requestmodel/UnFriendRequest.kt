/*
 * Lists friend ids for removal, and the list defaults to empty rather than null.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class UnFriendRequest(
    @SerializedName("friendIds")
    val friendIds: List<String>? = listOf()
)
