/*
 * Holds the two inputs of a deal search; Gson sends dealType under the key dealTypeCode.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class SearchDealRequestModel(
    @SerializedName("dealTypeCode")
    var dealType: String?,
    @SerializedName("freeTextSearch")
    var freeTextSearch: String?
)
