/*
 * Represents an event category with an optional numeric id and Thai and English names, mapped from
 * JSON and passed between components as a Parcelable.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class EventType(
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("nameTh")
    var nameTh: String? = "",
    @SerializedName("nameEn")
    var nameEn: String? = "",
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present id is written as a 1 marker followed by the value; a missing one as a single 0
        val id = this.id
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(nameTh)
        parcel.writeString(nameEn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventType> {
        override fun createFromParcel(parcel: Parcel): EventType {
            // The first int is the presence marker. For id 5 the parcel holds 1, 5 and this line
            // reads 5. For null it holds only 0, no second int is read, and the names start right
            // after the marker.
            val id = if (parcel.readInt() != 0) parcel.readInt() else null
            return EventType(
                id,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EventType?> {
            return arrayOfNulls(size)
        }
    }
}
