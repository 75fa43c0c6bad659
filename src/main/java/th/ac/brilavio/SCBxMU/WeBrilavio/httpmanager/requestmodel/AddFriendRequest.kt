/*
 * Gson request body that carries only the friendId string, which is empty by default.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class AddFriendRequest(
    @SerializedName("friendId")
    var friendId: String? = ""
)
