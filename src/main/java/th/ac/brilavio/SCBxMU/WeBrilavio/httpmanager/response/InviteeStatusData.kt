/*
 * Wraps a list of invitees with pagination info and a timestamp string as the data part of the
 * invitee status reply. Nested objects are written inline rather than as tagged Parcelables, so
 * reading depends on the exact sequence written.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class InviteeStatusData(
    @SerializedName("invitees") val invitees: ArrayList<InviteeStatus> = ArrayList(),
    @SerializedName("paginationInfo") val paginationInfo: PaginationInfo = PaginationInfo(),
    @SerializedName("rsDTTM") val rsDTTM: String? = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many invitees to read; for two
        // invitees the parcel holds 2 followed by sixteen strings, then the pagination fields and
        // rsDTTM.
        parcel.writeInt(invitees.size)
        for (invitee in invitees)
            invitee.writeToParcel(parcel,0)
        paginationInfo.writeToParcel(parcel,0)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InviteeStatusData> {
        override fun createFromParcel(parcel: Parcel): InviteeStatusData {

            val size = parcel.readInt()
            val list = ArrayList<InviteeStatus>(size)
            // With a count of 0 the range 1..0 is empty, so no invitee is read and an empty list
            // results.
            for (i in 1..size)
                list.add(InviteeStatus.createFromParcel(parcel))
            return InviteeStatusData(
                list,
                PaginationInfo.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InviteeStatusData?> {
            return arrayOfNulls(size)
        }
    }
}
