/*
 * One Gson-parsed point of a route, holding coordinates plus seq, with each value defaulting to
 * 0.0.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class RouteData(
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0,
    @SerializedName("seq") val seq: Double = 0.0
)
