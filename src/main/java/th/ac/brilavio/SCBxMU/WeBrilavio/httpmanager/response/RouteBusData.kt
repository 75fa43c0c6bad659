/*
 * Gson response grouping bus stops, route points and rsDTTM; the fields are nullable because a
 * JSON null overrides the empty defaults.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class RouteBusData(
    @SerializedName("busStops") val busStops: List<BusStop>? = emptyList(),
    @SerializedName("routeData") val routeData: List<RouteData>? = emptyList(),
    @SerializedName("rsDTTM") val rsDTTM: String? = ""
)
