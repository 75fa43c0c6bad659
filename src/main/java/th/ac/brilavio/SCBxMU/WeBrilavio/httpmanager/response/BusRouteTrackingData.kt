package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

/**
 * One bus position from the bus-route socket: which bus, on which route, and where it is.
 */
data class BusRouteTrackingData(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("route") val route: Int? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lng") val lng: Double? = null
)
