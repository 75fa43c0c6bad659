/*
 * Carries a page of invitee profiles along with paging data and a response time, filled by Gson
 * and passed around as a Parcelable. writeToParcel writes a count, then each invitee, then the
 * pagination block, then the time string. The Parcel constructor reads them back in that same
 * order and hands each nested object to its own CREATOR.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataGetInviteeProfileNoti(
    @SerializedName("invitees")
    var invitees: List<InviteeProfileNoti>? = listOf(),
    @SerializedName("paginationInfo")
    var paginationInfo: PaginationInfo? = PaginationInfo(),
    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<InviteeProfileNoti>().apply {
            // The count written first decides how many invitees are read, and a count of 0 gives
            // an empty list.
            parcel.readInt().also { size ->
                repeat(size) {
                    InviteeProfileNoti.CREATOR.createFromParcel(parcel).let {
                        it as InviteeProfileNoti
                        add(it)
                    }
                }
            }
        },
        PaginationInfo.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Both invitees and paginationInfo must be non-null when this object is parcelled, since
        // each !! throws on null.
        parcel.writeInt(invitees!!.size)
        invitees!!.forEach {
            it.writeToParcel(parcel, 0)
        }
        paginationInfo!!.writeToParcel(parcel, 0)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataGetInviteeProfileNoti> {
        override fun createFromParcel(parcel: Parcel): DataGetInviteeProfileNoti {
            return DataGetInviteeProfileNoti(parcel)
        }

        override fun newArray(size: Int): Array<DataGetInviteeProfileNoti?> {
            return arrayOfNulls(size)
        }
    }
}
