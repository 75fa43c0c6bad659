/*
 * Pairs a poll key with a nullable list of ChoiceLists, empty by default.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class PullVoteRequest(
    @SerializedName("pollKey")
    var pollKey: String? = "",
    @SerializedName("choiceLists")
    var choiceLists: ArrayList<ChoiceLists>? = arrayListOf()
)
