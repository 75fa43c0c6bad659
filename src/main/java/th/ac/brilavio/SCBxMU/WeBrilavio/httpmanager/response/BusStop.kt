package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

/**
 * A stop on a bus route, drawn as a circle on the map and labelled with its name. Missing
 * coordinates stay at 0.0.
 */
data class BusStop(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("nameTh") val nameTh: String? = "",
    @SerializedName("nameEn") val nameEn: String? = "",
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0
)
