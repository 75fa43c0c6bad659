/*
 * Holds a client id and a client secret as strings, which both default to empty rather than null.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class SsoRequest(
    @SerializedName("clientId")
    var clientId: String? = "",
    @SerializedName("clientSecret")
    var clientSecret: String? = ""
)
