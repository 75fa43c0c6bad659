/*
 * Describes one status option with English and Thai labels and a value, plus an isSelected flag
 * that defaults to true. It parcels as three strings followed by an int, which createFromParcel
 * reads back in the same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class InviteeStatusType(
    @SerializedName("nameEn") var nameEn: String? = "",
    @SerializedName("nameTh") var nameTh: String? = "",
    @SerializedName("value") var value: String? = "",
    var isSelected : Boolean = true
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameEn)
        parcel.writeString(nameTh)
        parcel.writeString(value)
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero int as true, so
        // false writes 0 and reads back false.
        parcel.writeInt(if(isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InviteeStatusType> {
        override fun createFromParcel(parcel: Parcel): InviteeStatusType {
            return InviteeStatusType(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InviteeStatusType?> {
            return arrayOfNulls(size)
        }
    }
}
