/*
 * Holds the English and Thai syllabus text plus a list of syllabus links; the JSON key syllabi
 * maps to syllabusUrl. writeToParcel writes both strings, then the list size, then each link. The
 * CREATOR reads them in the same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class CourseOverview(
    @SerializedName("syllabusEn")
    var syllabusEn: String? = "",
    @SerializedName("syllabusTh")
    var syllabusTh: String? = "",
    @SerializedName("syllabi")
    var syllabusUrl: ArrayList<String?>? = arrayListOf()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseOverview> {
            override fun createFromParcel(parcel: Parcel): CourseOverview {
                return CourseOverview(
                    parcel.readString(),
                    parcel.readString(),
                    arrayListOf<String?>().apply {
                        // Reads back as many strings as the stored size, so a size of 0 yields an
                        // empty list; null entries come back as null.
                        repeat(parcel.readInt()) {
                            add(parcel.readString())
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<CourseOverview?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(syllabusEn)
        dest.writeString(syllabusTh)
        // syllabusUrl must be non-null here, or this line throws.
        dest.writeInt(syllabusUrl!!.size)
        syllabusUrl!!.forEach {
            dest.writeString(it)
        }
    }


}
