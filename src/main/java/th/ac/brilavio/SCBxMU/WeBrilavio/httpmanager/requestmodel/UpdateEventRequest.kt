/*
 * Holds the fields of an event for an update request, and Gson writes each one under the same key
 * as its property name.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class can be built with no arguments; the numbers then
 * start at 0, the coordinates at 0.0, the dates are empty strings and sentNotiFlag is false.
 */
data class UpdateEventRequest(
    @SerializedName("eventName")
    var eventName: String? = "",
    @SerializedName("eventTypeId")
    var eventTypeId: Int = 0,
    @SerializedName("startDate")
    var startDate: String? = "",
    @SerializedName("endDate")
    var endDate: String? = "",
    @SerializedName("alertTypeValue")
    var alertTypeValue: Int = 0,
    @SerializedName("locationName")
    var locationName: String? = "",
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    @SerializedName("invitees")
    var invitees: ArrayList<Invitee>? = arrayListOf(),
    @SerializedName("sentNotiFlag")
    var sentNotiFlag: Boolean = false
)
