/*
 * Carries alert types and a response timestamp parsed by Gson and makes them Parcelable. The
 * writer emits a count, each alert type, then the string, and the companion reader rebuilds them
 * in that order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataSub(
    @SerializedName("alertTypes")
    val alertTypes: ArrayList<AlertType> = arrayListOf(),
    @SerializedName("rsDTTM")
    val rsDTTM: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(alertTypes.size)
        alertTypes.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataSub> {
        override fun createFromParcel(parcel: Parcel): DataSub {
            val alertTopics = mutableListOf<AlertType>()
            // An empty list was written as 0, so the loop is skipped and the next value read is
            // the string, which falls back to empty when null.
            var size = parcel.readInt()
            while (size != 0) {
                alertTopics.add(AlertType.CREATOR.createFromParcel(parcel))
                size--
            }
            return DataSub(ArrayList(alertTopics), parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<DataSub?> {
            return arrayOfNulls(size)
        }
    }
}
