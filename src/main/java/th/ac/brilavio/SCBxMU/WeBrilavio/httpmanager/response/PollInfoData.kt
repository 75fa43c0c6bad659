/*
 * Wraps a poll lookup result for Gson and Parcel: a success flag, the PollInfo, message title and
 * text pairs, and rsDTTM. The nested PollInfo is written inline with no marker or length. Its
 * whole layout therefore sits between the flag and the messages, and both the writer and the
 * reader must keep that order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PollInfoData (
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("pollInfo")
    var pollInfo: PollInfo = PollInfo(),
    @SerializedName("titleMsgTh")
    var titleMsgTh: String = "",
    @SerializedName("msgTh")
    var msgTh: String = "",
    @SerializedName("titleMsgEn")
    var titleMsgEn: String = "",
    @SerializedName("msgEn")
    var msgEn: String = "",
    @SerializedName("rsDTTM")
    var rsDTTM: String = ""
): Parcelable {
    /**
     * The flag comes back true for any nonzero int. PollInfo(parcel) then consumes exactly the
     * fields PollInfo.writeToParcel wrote, before the message strings are read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        PollInfo(parcel),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is stored as 1 and false as 0, matching the nonzero check on the read side.
        parcel.writeInt(if(success) 1 else 0)
        pollInfo.writeToParcel(parcel, 0)
        parcel.writeString(titleMsgTh)
        parcel.writeString(msgTh)
        parcel.writeString(titleMsgEn)
        parcel.writeString(msgEn)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollInfoData> {
        override fun createFromParcel(parcel: Parcel): PollInfoData {
            return PollInfoData(parcel)
        }

        override fun newArray(size: Int): Array<PollInfoData?> {
            return arrayOfNulls(size)
        }
    }

}
