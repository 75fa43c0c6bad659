/*
 * Carries event type descriptions and a response timestamp parsed by Gson, using the same Parcel
 * layout as the other list responses. It writes a count, then each entry through that entry's own
 * writeToParcel with flags 0, then the string.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataType(
    @SerializedName("eventTypes")
    var eventTypes: ArrayList<EventTypeDes> = arrayListOf(),
    @SerializedName("rsDTTM")
    var rsDTTM: String = ""
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(eventTypes.size)
        eventTypes.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataType> {
        override fun createFromParcel(parcel: Parcel): DataType {
            // Entries are collected into a mutable list and then copied into an ArrayList, because
            // the constructor's eventTypes parameter takes that type.
            val eventTypeDes = mutableListOf<EventTypeDes>()
            var size = parcel.readInt()
            while (size != 0){
                eventTypeDes.add(EventTypeDes.CREATOR.createFromParcel(parcel))
                size--
            }

            return DataType(ArrayList(eventTypeDes), parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<DataType?> {
            return arrayOfNulls(size)
        }
    }


}
