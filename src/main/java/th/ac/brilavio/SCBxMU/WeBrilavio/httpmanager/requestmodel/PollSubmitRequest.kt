/*
 * Submits poll answers: a user id, a poll key and one QuestionList per question.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class PollSubmitRequest(
    @SerializedName("userId")
    var userId: Int = 0,
    @SerializedName("pollKey")
    var pollKey: String? = "",
    @SerializedName("questionList")
    var questionList: ArrayList<QuestionList> = arrayListOf()
)
