/*
 * Wraps a check-in result. The three status fields override members of ApiError, and data carries
 * the nested EventClassCheckInData. Gson maps each JSON key to its field. When the object is
 * parcelled, the payload is written inline after the status fields, with no marker of its own.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class EventClassCheckInResponse(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    var data: EventClassCheckInData? = EventClassCheckInData(),
) : ApiError(),Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // If data is null, the !! throws NullPointerException, so the object can be parcelled only
        // while data is set. The nested fields follow developerMessage directly.
        data!!.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<EventClassCheckInResponse> {
        override fun createFromParcel(parcel: Parcel): EventClassCheckInResponse {
            // Reads the status fields first, then passes the same parcel to
            // EventClassCheckInData.CREATOR, which consumes the remaining values.
            return EventClassCheckInResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                EventClassCheckInData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EventClassCheckInResponse?> {
            return arrayOfNulls(size)
        }
    }
}
