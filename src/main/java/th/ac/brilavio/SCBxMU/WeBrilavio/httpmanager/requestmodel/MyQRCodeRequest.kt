/*
 * Request body carrying latitude, longitude and a reserved text field; each defaults to 0.0 or
 * empty.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

data class MyQRCodeRequest(
    @SerializedName("latitude")
    var latitude: Double?   = 0.0,
    @SerializedName("longitude")
    var longitude: Double? = 0.0,
    @SerializedName("reservedField")
    var reservedField: String? = ""
)
