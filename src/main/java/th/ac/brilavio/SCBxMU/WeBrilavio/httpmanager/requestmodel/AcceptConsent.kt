/*
 * Gson request body that pairs a consent id with its chosen choice ids, sent as a single string
 * under consentChoiceIds.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class AcceptConsent(
    @SerializedName("consentId")
    var consentId: Int = 0,
    @SerializedName("consentChoiceIds")
    var consentChoiceIds: String? = ""
)
