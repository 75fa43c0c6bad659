package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Paging block of the invitee-profile notification list.
 * The Parcel holds total, offset and limit as three ints in this order.
 */
@SuppressLint("ParcelCreator")
data class PaginationInfoInviteeProfileNoti(
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("offset")
    var offset: Int = 0,
    @SerializedName("limit")
    var limit: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(offset)
        parcel.writeInt(limit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaginationInfoInviteeProfileNoti> {
        override fun createFromParcel(parcel: Parcel): PaginationInfoInviteeProfileNoti {
            // Arguments are evaluated left to right, so the reads follow the write order.
            return PaginationInfoInviteeProfileNoti(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PaginationInfoInviteeProfileNoti?> {
            return arrayOfNulls(size)
        }
    }
}
