/*
 * Wraps a list of Knowledge entries and an rsDTTM string read from JSON. It makes them Parcelable
 * by writing the entry count, then each entry, then rsDTTM, and reading them back in that order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@SuppressLint("ParcelCreator")
data class DataListKnow(
    @SerializedName("knowledge")
    var knowledge: List<Knowledge> = listOf(),
    @SerializedName("rsDTTM")
    var rsDTTM: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(knowledge!!.size)
        knowledge!!.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataListKnow> {
        override fun createFromParcel(parcel: Parcel): DataListKnow {
            return DataListKnow(
                ArrayList(List(parcel.readInt()) {
                    Knowledge.createFromParcel(parcel)
                }),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DataListKnow?> {
            return arrayOfNulls(size)
        }
    }
}
