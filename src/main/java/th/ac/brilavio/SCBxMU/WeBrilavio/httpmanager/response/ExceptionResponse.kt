/*
 * Holds an error body that Gson maps from the JSON keys shown; every field is nullable, and
 * resultCode is kept as a string.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class ExceptionResponse(
    @SerializedName("resultCode")
    val resultCode: String? = "",
    @SerializedName("resultDescription")
    val resultDescription: String? = "",
    @SerializedName("developerMessage")
    val developerMessage: String? = "",
    @SerializedName("errors")
    val errors: String? = null
)
