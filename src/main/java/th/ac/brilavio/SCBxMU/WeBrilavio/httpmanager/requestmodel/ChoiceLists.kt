/*
 * Gson body element that holds one choice id as a string, empty by default.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class ChoiceLists(
    @SerializedName("choiceId")
    var choiceId: String? = ""
)
