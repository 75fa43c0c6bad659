/*
 * Gson request body carrying a student id and a second value sent under the JSON key
 * citizenIdOrPassport.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class ClassinfoMyTranscriptRequest (
    @SerializedName("studentId")
    var studentId: String? = "",
    @SerializedName("citizenIdOrPassport")
    var birthDate: String? = "",
)
