/*
 * Holds one photo entry from a JSON response, mapped by Gson through the SerializedName keys;
 * every field defaults to zero or empty.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class Photo(
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("html_attributions")
    val htmlAttributions: List<String> = emptyList(),
    @SerializedName("photo_reference")
    val photoReference: String = "",
    @SerializedName("width")
    val width: Int = 0
)
