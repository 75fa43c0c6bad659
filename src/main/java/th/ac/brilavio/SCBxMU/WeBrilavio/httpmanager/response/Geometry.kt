/*
 * Gson target pairing a location with a viewport, each defaulting to an empty instance.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class Geometry(
    @SerializedName("location")
    val location: Location = Location(),
    @SerializedName("viewport")
    val viewport: Viewport = Viewport()
)
