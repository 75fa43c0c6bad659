/*
 * Links an AvailabeSubject to an id, semester and year, as read by Gson. When parceled, the
 * subject's fields are written inline between semester and year rather than as a separate
 * Parcelable entry.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AvailabeCourse(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("semester")
    var semester: Int = 0,
    @SerializedName("subject")
    var subject: AvailabeSubject? = AvailabeSubject(),
    @SerializedName("year")
    var year: Int = 0
) : Parcelable {
    /**
     * AvailabeSubject.createFromParcel reads from the current parcel position, so the subject must
     * sit between semester and year, exactly where writeToParcel puts it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        AvailabeSubject.createFromParcel(parcel),
        parcel.readInt() ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(semester)
        // The !! requires subject to be non-null when parceling, and a null value throws
        // NullPointerException at this line.
        subject!!.writeToParcel(parcel, 0)
        parcel.writeInt(year)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailabeCourse> {
        override fun createFromParcel(parcel: Parcel): AvailabeCourse {
            return AvailabeCourse(parcel)
        }

        override fun newArray(size: Int): Array<AvailabeCourse?> {
            return arrayOfNulls(size)
        }
    }
}
