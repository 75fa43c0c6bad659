package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Paging block of list responses (friends, places, directory, polls, notifications, invitees): the total count, how many items were skipped and the page size.
 * The Parcel holds total, offset and limit as three ints in this order.
 */
@SuppressLint("ParcelCreator")
data class PaginationInfo(
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("offset")
    var offset: Int = 0,
    @SerializedName("limit")
    var limit: Int = 0
) : Parcelable {

    /**
     * The three ints go as total, offset, limit, and createFromParcel reads them back by position.
     * For example, offset 40 with limit 20 is the third page of 20 items.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(offset)
        parcel.writeInt(limit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaginationInfo> {
        override fun createFromParcel(parcel: Parcel): PaginationInfo {
            // Arguments are evaluated left to right, so the reads follow the write order.
            return PaginationInfo(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PaginationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
