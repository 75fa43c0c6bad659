/*
 * Carries the list of invitee status types and a response time, filled by Gson and passed between
 * Android components as a Parcelable. The list is written as a count followed by each item, then
 * the time string. The Parcel constructor rebuilds it in that order through
 * InviteeStatusType.CREATOR.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataGetInviteeStatusType(
    @SerializedName("statusTypes")
    var statusTypes: ArrayList<InviteeStatusType>? = arrayListOf(),
    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        arrayListOf<InviteeStatusType>().apply {
            parcel.readInt().also { size ->
                repeat(size) {
                    InviteeStatusType.CREATOR.createFromParcel(parcel)
                        .let {
                            add(it)
                        }
                }
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // statusTypes must be non-null when this object is parcelled, or the !! throws, while an
        // empty list writes only a 0 count.
        parcel.writeInt(statusTypes!!.size)
        statusTypes!!.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataGetInviteeStatusType> {
        override fun createFromParcel(parcel: Parcel): DataGetInviteeStatusType {
            return DataGetInviteeStatusType(parcel)
        }

        override fun newArray(size: Int): Array<DataGetInviteeStatusType?> {
            return arrayOfNulls(size)
        }
    }
}
