/*
 * Carries the coordinates and class schedule id for a class check-in, both as a Gson body and as a
 * Parcelable; each field is a nullable string defaulting to empty.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class EventClassCheckInRequest (

    @SerializedName("latitude")
    var latitude: String? = "",

    @SerializedName("longitude")
    var longitude: String? = "",

    @SerializedName("classScheduleId")
    var classScheduleId: String? = ""

) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the three positional reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(latitude)
        dest.writeString(longitude)
        dest.writeString(classScheduleId)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<EventClassCheckInRequest> {
        /**
         * Reads latitude, longitude and classScheduleId by position; a null from readString fits
         * the nullable properties.
         */
        override fun createFromParcel(source: Parcel) = EventClassCheckInRequest(source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int): Array<EventClassCheckInRequest?> = arrayOfNulls(size)
    }
}
