/*
 * One question's answer inside PollSubmitRequest: question and type ids, chosen answers, a rating
 * point and a comment. Non-null defaults mean unset fields still serialize as 0 or empty.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class QuestionList(
    @SerializedName("questionId")
    var questionId: Int    = 0,
    @SerializedName("questionTypeId")
    var questionTypeId: Int    = 0,
    @SerializedName("answerList")
    var answerList: ArrayList<AnswerList> = arrayListOf(),
    @SerializedName("answerRatingPoint")
    var answerRatingPoint: Int    = 0,
    @SerializedName("answerComment")
    var answerComment: String? = ""
)
