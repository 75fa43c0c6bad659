/*
 * Carries a course-detail payload that Gson parses: the course, its overview, its instructors and
 * an rsDTTM string. It moves between components as a Parcelable. Nested objects are written inline
 * through their own writeToParcel and read back through their CREATORs, with no null markers. So
 * course, courseOverview, instructors and every instructor in the list must be non-null before
 * writing, and the read order must mirror the write order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class CourseDetailData(
    @SerializedName("course")
    var course: DetailCourse? = DetailCourse(),
    @SerializedName("courseOverview")
    var courseOverview: CourseOverview? = CourseOverview(),
    @SerializedName("instructors")
    var instructors: List<Instructor?>? = listOf(),
    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseDetailData> {
            override fun createFromParcel(parcel: Parcel): CourseDetailData {
                return CourseDetailData(
                    DetailCourse.CREATOR.createFromParcel(parcel),
                    CourseOverview.CREATOR.createFromParcel(parcel),
                    arrayListOf<Instructor>().apply {
                        // The count written by writeToParcel sets how many Instructor records
                        // follow; with a count of 2, two records are read before rsDTTM.
                        repeat(parcel.readInt()) {
                            add(Instructor.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CourseDetailData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        course!!.writeToParcel(dest, 0)
        courseOverview!!.writeToParcel(dest, 0)
        // The size goes first so the reader knows where the list ends and rsDTTM begins; an empty
        // list writes 0.
        dest.writeInt(instructors!!.size)
        instructors!!.forEach {
            it!!.writeToParcel(dest, 0)
        }
        dest.writeString(rsDTTM)
    }

}
