/*
 * Holds one course entry that Gson fills from the JSON keys id, section and subject, and lets it
 * move between Android components as a Parcelable. writeToParcel stores id, then section, then the
 * nested Subject. The CREATOR reads them back in that same order, so the two must change together.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Course(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("section")
    var section: String? = "",
    @SerializedName("subject")
    var subject: Subject? = Subject()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Course> {
            override fun createFromParcel(parcel: Parcel): Course {
                // Reads in the write order: the int id, the nullable section string, then the
                // Subject fields inline with no null marker.
                return Course(
                    parcel.readInt(),
                    parcel.readString(),
                    Subject.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Course?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(section)
        // subject must be non-null here, or this line throws; its fields follow section directly
        // in the parcel.
        subject!!.writeToParcel(dest, 0)

    }


}
