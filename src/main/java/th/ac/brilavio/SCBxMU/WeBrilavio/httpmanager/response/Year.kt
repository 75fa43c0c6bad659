/*
 * Models one numbered year with its list of semesters, parsed by Gson and passable through an
 * Android Parcel. The semester list is flattened into a count followed by each Semester's own
 * parcel data, placed between the no and year integers.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Year(
    @SerializedName("no")
    var no: Int = 0,
    @SerializedName("semesters")
    var semesters: List<Semester> = emptyList(),
    @SerializedName("year")
    var year: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(no)
        parcel.writeInt(semesters.size)
        for(x in semesters){
            x.writeToParcel(parcel,0)
        }
        parcel.writeInt(year)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Year> {
        override fun createFromParcel(parcel: Parcel): Year {
            val no = parcel.readInt()
            var count = parcel.readInt()
            val semesters = ArrayList<Semester>(count)
            // Reads exactly count entries: a stored count of 3 loops three times before year is
            // read, and a count of 0 skips the loop and gives an empty list.
            while (count != 0) {
                semesters.add(Semester.CREATOR.createFromParcel(parcel))
                count--
            }
            val year = parcel.readInt()
            return Year(no, semesters, year)
        }

        override fun newArray(size: Int): Array<Year?> {
            return arrayOfNulls(size)
        }
    }
}
