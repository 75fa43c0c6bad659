/*
 * Describes one place entry mapped by Gson through the SerializedName keys, so the JSON key
 * place_id lands in placeId. Every field has a default, so a missing key leaves an empty string,
 * an empty list, a fresh Geometry or a zero rating.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("geometry")
    val geometry: Geometry? = Geometry(),
    @SerializedName("icon")
    val icon: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("photos")
    val photos: List<Photo>? = listOf(),
    @SerializedName("place_id")
    val placeId: String? = "",
    @SerializedName("rating")
    val rating: Double = 0.0,
    @SerializedName("reference")
    val reference: String? = "",
    @SerializedName("scope")
    val scope: String? = "",
    @SerializedName("types")
    val types: List<String>? = listOf(),
    @SerializedName("vicinity")
    val vicinity: String? = ""
)
