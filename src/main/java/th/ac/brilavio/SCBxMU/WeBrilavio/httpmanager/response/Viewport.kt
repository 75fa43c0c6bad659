/*
 * Gson model pairing a viewport's northeast and southwest values, each defaulting to a fresh
 * instance.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class Viewport(
    @SerializedName("northeast")
    val northeast: Northeast? = Northeast(),
    @SerializedName("southwest")
    val southwest: Southwest? = Southwest(),
)
