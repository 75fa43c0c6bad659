/*
 * Gson request body that sends a privacy policy id and its acceptFlag string under the keys named
 * in SerializedName.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class AcceptPrivacyPolicy(
    @SerializedName("privacyPolicyId")
    var privacyPolicyId: Int = 0,

    @SerializedName("acceptFlag")
    var acceptFlag: String? = ""
)
