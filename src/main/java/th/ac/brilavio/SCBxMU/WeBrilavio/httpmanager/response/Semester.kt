/*
 * Groups a list of Course objects under a number, which Gson fills from the courses and no keys,
 * and writes both into a parcel. The course count is written first so the reader knows how many
 * Course records come before the trailing number.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Semester(
    @SerializedName("courses")
    var courses: List<Course> = listOf(),
    @SerializedName("no")
    var no: Int = 0
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        val list = courses
        parcel.writeInt(list.size)
        for (item in list){
            item.writeToParcel(parcel, 0)
        }
        parcel.writeInt(no)
    }

    companion object CREATOR: Parcelable.Creator<Semester>{
        override fun createFromParcel(parcel: Parcel): Semester {
            val list: MutableList<Course> = mutableListOf()
            var len = parcel.readInt()
            // Counts down from the stored size, so three courses mean three createFromParcel
            // calls, and each call reads one course's data from the shared parcel.
            while (len != 0){
                list.add(Course.CREATOR.createFromParcel(parcel))
                len--
            }
            val no = parcel.readInt()
            return Semester(list, no)
        }

        override fun newArray(size: Int): Array<Semester?> {
            return arrayOfNulls(size)
        }

    }

}
