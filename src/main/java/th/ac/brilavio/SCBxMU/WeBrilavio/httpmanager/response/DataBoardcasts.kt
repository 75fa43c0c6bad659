/*
 * Holds a list of broadcast entries plus an rsDTTM string parsed by Gson, and flattens both into
 * an Android Parcel as a count, then each entry's own data, then the string, rebuilding them in
 * that order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@SuppressLint("ParcelCreator")
data class DataBoardcasts(
    @SerializedName("broadcasts")
    var broadcasts: ArrayList<BroadcastDes> = ArrayList(),

    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(broadcasts.size)
        // Entries are written inline, so the reader must call BroadcastDes.createFromParcel
        // exactly size times before reading rsDTTM.
        broadcasts.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataBoardcasts> {
        override fun createFromParcel(parcel: Parcel): DataBoardcasts {
            // The list size is written first, followed by each element
            val size = parcel.readInt()
            // A count of 0 gives an empty list, and repeat runs no times.
            val list = ArrayList<BroadcastDes>(size)
            repeat(size) {
                list.add(BroadcastDes.createFromParcel(parcel))
            }
            return DataBoardcasts(list, parcel.readString())
        }

        override fun newArray(size: Int): Array<DataBoardcasts?> {
            return arrayOfNulls(size)
        }
    }
}
