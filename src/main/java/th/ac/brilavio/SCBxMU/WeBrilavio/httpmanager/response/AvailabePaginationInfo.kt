/*
 * Carries the limit, offset and total paging counters from a JSON response and stores them in a
 * Parcel as three ints. createFromParcel rebuilds the object by passing those ints positionally to
 * the constructor.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AvailabePaginationInfo(
    @SerializedName("limit")
    var limit: Int = 0,
    @SerializedName("offset")
    var offset: Int = 0,
    @SerializedName("total")
    var total: Int = 0
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order is the contract with createFromParcel, which hands the ints to the
        // constructor as limit, offset, total. Reordering either side silently swaps values.
        parcel.writeInt(limit)
        parcel.writeInt(offset)
        parcel.writeInt(total)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailabePaginationInfo

        if (limit != other.limit) return false
        if (offset != other.offset) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: limit 10, offset 20 and total 95 give (10*31+20)*31+95 = 10325.
        var result = limit
        result = 31 * result + offset
        result = 31 * result + total
        return result
    }

    companion object CREATOR : Parcelable.Creator<AvailabePaginationInfo> {
        override fun createFromParcel(parcel: Parcel): AvailabePaginationInfo {
            return AvailabePaginationInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AvailabePaginationInfo?> {
            return arrayOfNulls(size)
        }
    }

}
