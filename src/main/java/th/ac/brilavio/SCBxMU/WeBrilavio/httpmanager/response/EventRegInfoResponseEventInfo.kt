/*
 * Holds one event's registration details as nullable strings, filled from the JSON keys named in
 * the SerializedName annotations, and lets the object travel inside an Android Parcel.
 * writeToParcel writes the eight fields in declaration order, and CREATOR rebuilds the object by
 * reading them back by position. Both lists must therefore stay in the same order: adding,
 * removing or reordering a field in only one of them shifts every later value into the wrong
 * property.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class EventRegInfoResponseEventInfo(
    @SerializedName("titleTH")
    var titleTH: String? = "",
    @SerializedName("titleEN")
    var titleEN: String? = "",
    @SerializedName("descTH")
    var descTH: String? = "",
    @SerializedName("descEN")
    var descEN: String? = "",
    @SerializedName("evtRegKey")
    var evtRegKey: String? = "",
    @SerializedName("placeName")
    var placeName: String? = "",
    @SerializedName("eventStartDate")
    var eventStartDate: String? = "",
    @SerializedName("eventEndDate")
    var eventEndDate: String? = "",
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleTH)
        parcel.writeString(titleEN)
        parcel.writeString(descTH)
        parcel.writeString(descEN)
        parcel.writeString(evtRegKey)
        parcel.writeString(placeName)
        parcel.writeString(eventStartDate)
        parcel.writeString(eventEndDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventRegInfoResponseEventInfo> {
        /**
         * Each readString call takes the next string in the parcel, so the arguments match the
         * constructor parameters by position. A null that was written comes back as null, not as
         * the empty-string default.
         */
        override fun createFromParcel(parcel: Parcel): EventRegInfoResponseEventInfo {
            return EventRegInfoResponseEventInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                )
        }

        override fun newArray(size: Int): Array<EventRegInfoResponseEventInfo?> {
            return arrayOfNulls(size)
        }
    }
}
