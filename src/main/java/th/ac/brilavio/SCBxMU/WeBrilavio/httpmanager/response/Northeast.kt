package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

/**
 * North-east corner of a place viewport. If lat or lng is missing from the JSON, it stays at 0.0.
 */
data class Northeast(
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lng")
    val lng: Double = 0.0
)
