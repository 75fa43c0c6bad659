/*
 * Pairs route bus data with the ApiError status fields for Gson. Every parameter has a default, so
 * JSON keys that are absent keep those defaults.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

data class InquiryRouteBusData(
    @SerializedName("data") val data: RouteBusData? = RouteBusData(),
    @SerializedName("resultCode") override var resultCode: Int = 0,
    @SerializedName("resultDescription") override var resultDescription: String? = "",
    @SerializedName("developerMessage") override var developerMessage: String? = ""
): ApiError()
