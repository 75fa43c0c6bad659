/*
 * Carries an event-type API response that Gson fills from JSON and that can be passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order: data, developerMessage, resultCode, resultDescription.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class EventTypeResponse(
    @SerializedName("data")
    var data: DataType? = DataType(),
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = ""
) : ApiError(),
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // data is written with no presence flag, so it must be non-null here, and createFromParcel
        // reads a DataType straight from this position.
        data!!.writeToParcel(parcel, 0)
        parcel.writeString(developerMessage)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion as the static CREATOR field when it rebuilds the object from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<EventTypeResponse> {
        override fun createFromParcel(parcel: Parcel): EventTypeResponse {
            return EventTypeResponse(
                DataType.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EventTypeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
