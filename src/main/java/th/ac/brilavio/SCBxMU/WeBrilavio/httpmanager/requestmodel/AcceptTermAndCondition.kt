/*
 * Gson request body for accepting terms and conditions. Defaults of 0 and an empty string let it
 * be built without arguments.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class AcceptTermAndCondition(
    @SerializedName("termAndConditionId")
    var termAndConditionId: Int = 0,
    @SerializedName("acceptFlag")
    var acceptFlag: String? = ""
)
