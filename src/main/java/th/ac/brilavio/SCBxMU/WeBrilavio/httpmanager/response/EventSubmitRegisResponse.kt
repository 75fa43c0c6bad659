/*
 * Models the result of a registration submission: three string status fields plus a nested
 * DataEventSubmitRegis payload, mapped from JSON through SerializedName. When parcelled, the
 * strings are written first and the payload then writes itself into the same parcel; reading
 * follows that same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class EventSubmitRegisResponse(
    @SerializedName("resultCode")
    var resultCode: String? = "",
    @SerializedName("resultDescription")
    var resultDescription: String? = "",
    @SerializedName("developerMessage")
    var developerMessage: String? = "",
    @SerializedName("data")
    var data: DataEventSubmitRegis = DataEventSubmitRegis()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // The payload is written with no presence marker, which works only because the property is
        // non-null. DataEventSubmitRegis.CREATOR must read exactly the bytes this call writes, or
        // the parcel goes out of step.
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventSubmitRegisResponse> {
        override fun createFromParcel(parcel: Parcel): EventSubmitRegisResponse {
            return EventSubmitRegisResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                DataEventSubmitRegis.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EventSubmitRegisResponse?> {
            return arrayOfNulls(size)
        }
    }
}
