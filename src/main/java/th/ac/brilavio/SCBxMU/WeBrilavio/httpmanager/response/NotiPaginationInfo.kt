/*
 * Holds the total, offset and limit of a paged listing, filled by Gson from the keys named in
 * SerializedName, and makes it Parcelable. writeToParcel and the private Parcel constructor pass
 * the three ints in one order, and CREATOR rebuilds instances from that stream.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class NotiPaginationInfo(
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("offset")
    var offset: Int = 0,
    @SerializedName("limit")
    var limit: Int = 0
) : Parcelable {
    // Constructor for Parcelable
    private constructor(parcel: Parcel) : this(
        total = parcel.readInt(),
        offset = parcel.readInt(),
        limit = parcel.readInt()
    )

    // Required method to implement Parcelable
    override fun describeContents(): Int {
        return 0
    }

    // Required method to implement Parcelable
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The private constructor reads in this same order, so swapping two writes would swap
        // those values when the object is read back.
        parcel.writeInt(total)
        parcel.writeInt(offset)
        parcel.writeInt(limit)
    }

    // Creator object to successfully create the Parcelable object
    companion object CREATOR : Parcelable.Creator<NotiPaginationInfo> {
        override fun createFromParcel(parcel: Parcel): NotiPaginationInfo {
            return NotiPaginationInfo(parcel)
        }

        override fun newArray(size: Int): Array<NotiPaginationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
