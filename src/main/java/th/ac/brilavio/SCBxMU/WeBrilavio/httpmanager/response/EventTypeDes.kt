/*
 * Describes an event category like EventType, but with a required id and an isSelected flag that
 * has no SerializedName annotation and defaults to true. The id is parcelled directly with no
 * marker, and the flag is written as an int after the two names.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class EventTypeDes(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("nameTh")
    var nameTh: String? = "",
    @SerializedName("nameEn")
    var nameEn: String? = "",
    var isSelected: Boolean = true
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(nameTh)
        parcel.writeString(nameEn)
        // The flag is stored as 1 or 0 and read back as true for any nonzero value. It must stay
        // the last value written so that it matches the constructor's last argument.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventTypeDes> {
        override fun createFromParcel(parcel: Parcel): EventTypeDes {
            return EventTypeDes(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EventTypeDes?> {
            return arrayOfNulls(size)
        }
    }
}
