/*
 * Maps Google Places search JSON, renaming "html_attributions" to camelCase; unlike the other
 * responses it is not Parcelable.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class GooglePlaceSearch(
    @SerializedName("html_attributions")
    val htmlAttributions: List<String>? = emptyList(),
    @SerializedName("results")
    val results: List<Result>? = emptyList(),
    @SerializedName("status")
    val status: String? = ""
)
