/*
 * Holds one event record that Gson fills from the JSON keys named in @SerializedName, and flattens
 * it into an Android Parcel and back so it can be passed between components. writeToParcel and
 * CREATOR.createFromParcel must agree exactly: each value is written and read in constructor
 * order. Nullable nested objects and eventId carry a presence flag ahead of them. The owner, event
 * type, alert type and invitee status objects write themselves into the same parcel at their
 * position.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * The companion object named CREATOR is the hand-written Parcelable creator for this class.
 */
@SuppressLint("ParcelCreator")
data class GetMyEventData (
    @SerializedName("eventId")
    var eventId: Int? = 0,
    @SerializedName("owner")
    var owner: GetMyEventOwner? = GetMyEventOwner(),
    @SerializedName("eventName")
    var eventName: String? = "",
    @SerializedName("eventDesc")
    var eventDesc: String? = "",
    @SerializedName("eventType")
    var eventType: GetMyEventEventType? = GetMyEventEventType(),
    @SerializedName("startDate")
    var startDate: String? = "",
    @SerializedName("endDate")
    var endDate: String? = "",
    @SerializedName("alertType")
    var alertType: GetMyEventAlertType? = GetMyEventAlertType(),
    @SerializedName("locationName")
    var locationName: String? = "",
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    @SerializedName("statusAccepted")
    var statusAccepted: Int = 0,
    @SerializedName("statusMaybe")
    var statusMaybe: Int = 0,
    @SerializedName("statusDecline")
    var statusDecline: Int = 0,
    @SerializedName("statusPending")
    var statusPending: Int = 0,
    @SerializedName("invitedCount")
    var invitedCount: Int = 0,
    @SerializedName("isPublic")
    var isPublic: Boolean = false,
    @SerializedName("webUrl")
    var webUrl: String? = "",
    @SerializedName("isSSO")
    var isSSO: String? = "",
    @SerializedName("clientId")
    var clientId: String? = "",
    @SerializedName("clientSecret")
    var clientSecret: String? = "",
    @SerializedName("rsDTTM")
    var rsDTTM: String? = "",
    var listInviteeStatus: InviteeStatusResponse = InviteeStatusResponse()
): Parcelable {

    // The write order here is the parcel format. A new field needs a matching write and read at
    // the same position in both methods, or every later read gets the wrong value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeInt cannot carry null, so a flag comes first. For example, eventId 42 writes 1 then
        // 42, while null writes only 0.
        if (eventId != null) {
            parcel.writeInt(1)
            parcel.writeInt(eventId!!)
        } else {
            parcel.writeInt(0)
        }
        // The flag lets the reader skip the owner's bytes when it is null, since nothing follows a
        // 0.
        if (owner != null) {
            parcel.writeInt(1)
            owner!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null, so nullable strings need no presence flag.
        parcel.writeString(eventName)
        parcel.writeString(eventDesc)
        if (eventType != null) {
            parcel.writeInt(1)
            eventType!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        if (alertType != null) {
            parcel.writeInt(1)
            alertType!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(locationName)
        // Doubles and Ints here are non-null and are written directly with no flag.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(statusAccepted)
        parcel.writeInt(statusMaybe)
        parcel.writeInt(statusDecline)
        parcel.writeInt(statusPending)
        parcel.writeInt(invitedCount)
        // The Boolean is stored as an Int and rebuilt on read as readInt() != 0.
        parcel.writeInt(if (isPublic) 1 else 0)
        parcel.writeString(webUrl)
        parcel.writeString(isSSO)
        parcel.writeString(clientId)
        parcel.writeString(clientSecret)
        parcel.writeString(rsDTTM)
        // listInviteeStatus is non-null, so it has no flag and is always read back through
        // InviteeStatusResponse.CREATOR.
        listInviteeStatus.writeToParcel(parcel, 0)
    }

    // Returning 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetMyEventData> {
        // Nullable nested values are preceded by a 1/0 presence flag
        override fun createFromParcel(parcel: Parcel): GetMyEventData {
            // Arguments are positional and evaluated left to right, so the reads happen in write
            // order. A 0 flag gives null, not the constructor default: an owner flag of 0 yields
            // owner = null rather than GetMyEventOwner().
            return GetMyEventData(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcelableCreator<GetMyEventOwner>().createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcelableCreator<GetMyEventEventType>().createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) GetMyEventAlertType.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                InviteeStatusResponse.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * The array starts as all nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<GetMyEventData?> {
            return arrayOfNulls(size)
        }
    }

}
