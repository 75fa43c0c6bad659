/*
 * Gson body element that holds one answer id, 0 by default.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class AnswerList(
    @SerializedName("answerId")
    var answerId: Int = 0
)
