/*
 * Request body naming one poll by its key, sent as JSON field pollKey.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class PollInfoRequest(
    @SerializedName("pollKey")
    var pollKey: String? = ""
)
