package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

/**
 * Gson response of the MyDeal terms agreement: the result code (20000 on success) and the two
 * agreement pages shown before the deal menu opens.
 */
data class MyDealTermAndConditionResponse(
    @SerializedName("resultCode")
    val resultCode: Int = 0,
    @SerializedName("resultDescription")
    val resultDescription: String? = "",
    @SerializedName("developerMessage")
    val developerMessage: String? = "",
    @SerializedName("data")
    val data: MyDealTermAndConditionData = MyDealTermAndConditionData()
)

/**
 * Page 1 holds the title text and page 2 the body, each in Thai and English. A missing key leaves
 * the empty default.
 */
data class MyDealTermAndConditionData(
    @SerializedName("agreementPage1TH")
    val agreementPage1TH: String = "",
    @SerializedName("agreementPage1EN")
    val agreementPage1EN: String = "",
    @SerializedName("agreementPage2TH")
    val agreementPage2TH: String = "",
    @SerializedName("agreementPage2EN")
    val agreementPage2EN: String = ""
)
