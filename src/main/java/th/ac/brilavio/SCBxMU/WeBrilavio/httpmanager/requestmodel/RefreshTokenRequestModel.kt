/*
 * Holds a user id as text; with no SerializedName, the JSON key follows the property name.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

data class RefreshTokenRequestModel (
    var userId: String? = ""
)
