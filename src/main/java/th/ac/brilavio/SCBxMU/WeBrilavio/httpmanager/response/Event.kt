/*
 * Describes one event as parsed from JSON: owner, alert type, event type, invitees, place name,
 * coordinates, start and end dates as strings, and invited count. Parcelize generates the Parcel
 * code, so the whole object can be passed in a Bundle or Intent.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Event(
    @SerializedName("owner") var owner: OwnerEvent = OwnerEvent(),
    @SerializedName("alertType") var alertTypes: AlertTypeInquiry? = AlertTypeInquiry(),
    @SerializedName("endDate") var endDate: String? = "",
    @SerializedName("eventId") var eventId: Int = 0,
    @SerializedName("eventName") var eventName: String? = "",
    @SerializedName("eventType") var eventType: EventType = EventType(),
    @SerializedName("invitees") var invitees: ArrayList<Invitee> = arrayListOf(),
    @SerializedName("latitude") var latitude: Double = 0.0,
    @SerializedName("locationName") var locationName: String? = "",
    @SerializedName("longitude") var longitude: Double = 0.0,
    @SerializedName("startDate") var startDate: String? = "",
    @SerializedName("invitedCount") var invitedCount: Int = 0,
) : Parcelable
