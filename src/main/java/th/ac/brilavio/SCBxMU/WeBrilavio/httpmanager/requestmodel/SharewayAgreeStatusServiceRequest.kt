/*
 * Carries one acceptance flag as a string, which defaults to empty.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class SharewayAgreeStatusServiceRequest(
    @SerializedName("acceptFlag")
    var acceptFlag: String? = ""
)
