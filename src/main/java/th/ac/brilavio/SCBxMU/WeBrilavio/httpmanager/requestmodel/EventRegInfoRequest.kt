/*
 * Gson request body holding one event registration key, empty by default.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class EventRegInfoRequest (
    @SerializedName("evtRegKey")
    var evtRegKey: String? = ""
)
