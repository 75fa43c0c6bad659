/*
 * Bundles an accepted version number and name with three nested acceptance objects, each built
 * from its no-argument constructor when not given.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * The three properties ending in Data are written under the shorter JSON keys named in
 * SerializedName.
 */
data class TermAndConditionNameVersionRequests(
    @SerializedName("acceptVersionNo")
    var acceptVersionNo: Int = 0,
    @SerializedName("acceptVersionName")
    var acceptVersionName: String? = "",
    @SerializedName("acceptTermAndCondition")
    var acceptTermAndConditionData: AcceptTermAndCondition = AcceptTermAndCondition(),
    @SerializedName("acceptPrivacyPolicy")
    var acceptPrivacyPolicyData: AcceptPrivacyPolicy = AcceptPrivacyPolicy(),
    @SerializedName("acceptConsent")
    var acceptConsentData: AcceptConsent = AcceptConsent()

)
