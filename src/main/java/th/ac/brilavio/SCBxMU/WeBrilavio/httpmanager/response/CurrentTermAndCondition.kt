/*
 * Gson model for a terms-and-conditions check response: a data object plus the resultCode,
 * resultDescription and developerMessage strings, all with empty defaults.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class CurrentTermAndCondition(
    @SerializedName("data")
    var `data`: CheckTernAndConditionData? = CheckTernAndConditionData(),
    @SerializedName("developerMessage")
    var developerMessage: String? = "",
    @SerializedName("resultCode")
    var resultCode: String? = "",
    @SerializedName("resultDescription")
    var resultDescription: String? = ""
)
