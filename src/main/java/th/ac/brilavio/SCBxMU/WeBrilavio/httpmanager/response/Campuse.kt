package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

/**
 * One campus of the university campus list: its id, names and the map point of its marker.
 * Missing coordinates stay at 0.0.
 */
data class Campuse(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("nameTh") val nameTh: String? = "",
    @SerializedName("nameEn") val nameEn: String? = "",
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0
)
