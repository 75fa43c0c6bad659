/*
 * Carries one route parsed from JSON by Gson and lets it pass between Android components as a
 * Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order, because a
 * Parcel is read back in the order it was written, so adding a field means updating both together.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Route(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("lastUpdatedDate") val lastUpdatedDate: String? = "",
    @SerializedName("nameEn") val nameEn: String? = "",
    @SerializedName("nameTh") val nameTh: String? = "",
    @SerializedName("color") val color: String? = "",
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(lastUpdatedDate)
        parcel.writeString(nameEn)
        parcel.writeString(nameTh)
        parcel.writeString(color)
        // The Boolean is written as an Int, 1 for true and 0 for false; the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Route> {
        override fun createFromParcel(parcel: Parcel): Route {
            return Route(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Route?> {
            return arrayOfNulls(size)
        }
    }
}
