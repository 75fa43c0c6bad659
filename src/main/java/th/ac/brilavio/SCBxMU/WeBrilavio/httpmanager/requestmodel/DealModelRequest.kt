/*
 * Gson request body with a deal type code and a category id defaulting to 0.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class DealModelRequest(
    @SerializedName("dealTypeCode")
    var dealTypeCode: String?,
    @SerializedName("dealCategoryId")
    var dealCategoryId: Int? = 0
)
