/*
 * Carries a response timestamp and a list of years parsed by Gson and makes them Parcelable.
 * Unlike the sibling list responses, this class writes the string before the count and entries, so
 * its reader and writer must keep that order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataRegisterCourse(
    @SerializedName("rsDTTM")
    var rsDTTM: String = "",
    @SerializedName("years")
    var years: List<Year> = emptyList()
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rsDTTM)
        parcel.writeInt(years.size)
        years.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataRegisterCourse> {
        override fun createFromParcel(parcel: Parcel): DataRegisterCourse {
            val rsDTTM = parcel.readString() ?: ""
            val years = ArrayList<Year>()
            // With two years, the parcel holds the string, then 2, then both entries; the loop
            // runs twice and stops at 0.
            var size = parcel.readInt()
            while (size != 0) {
                years.add(Year.CREATOR.createFromParcel(parcel))
                size--
            }
            return DataRegisterCourse(rsDTTM, years)
        }

        override fun newArray(size: Int): Array<DataRegisterCourse?> {
            return arrayOfNulls(size)
        }
    }


}
