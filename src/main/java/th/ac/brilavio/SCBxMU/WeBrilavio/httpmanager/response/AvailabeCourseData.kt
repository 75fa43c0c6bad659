/*
 * Holds one page of available courses parsed from JSON, with pagination details and the rsDTTM
 * string, and turns it into an Android Parcel and back. writeToParcel emits the course count, each
 * course, the pagination block and rsDTTM in that order. CREATOR.createFromParcel reads them back
 * in exactly that order, so a change to one side must be mirrored on the other.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AvailabeCourseData(
    @SerializedName("courses")
    var courses: List<AvailabeCourse>? = listOf(),
    @SerializedName("paginationInfo")
    var paginationInfo: AvailabePaginationInfo? = AvailabePaginationInfo(),
    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Requires courses and paginationInfo to be non-null, because the !! throws otherwise. The
        // count goes first so the reader knows how many course records follow: with 2 courses it
        // writes the int 2, then two course records.
        parcel.writeInt(courses!!.size)
        for (item in courses as List<AvailabeCourse>) {
           item.writeToParcel(parcel,0)
        }
        paginationInfo!!.writeToParcel(parcel,0)
        parcel.writeString(rsDTTM)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailabeCourseData

        if (courses != other.courses) return false
        if (paginationInfo != other.paginationInfo) return false
        if (rsDTTM != other.rsDTTM) return false

        return true
    }

    override fun hashCode(): Int {
        // The nullable hashCode extension turns a null courses into 0 instead of throwing.
        var result = courses.hashCode()
        result = 31 * result + paginationInfo.hashCode()
        result = 31 * result + rsDTTM.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<AvailabeCourseData> {
        override fun createFromParcel(parcel: Parcel): AvailabeCourseData {
            val courses_size: Int = parcel.readInt();
            // The list is presized to the count written first. Pagination must be read only after
            // every course record is consumed.
            val courses: MutableList<AvailabeCourse> = ArrayList<AvailabeCourse>(courses_size);
            for(i in 0 until courses_size) {
                courses.add(AvailabeCourse.CREATOR.createFromParcel(parcel))
            }
            val paginationInfo = AvailabePaginationInfo.CREATOR.createFromParcel(parcel)
            return AvailabeCourseData(courses,paginationInfo,parcel.readString())
        }

        override fun newArray(size: Int): Array<AvailabeCourseData?> {
            return arrayOfNulls(size)
        }
    }

}
