/*
 * Holds one poll as Gson reads it from JSON: English and Thai title and description, start, end
 * and voted dates, image URL, vote status strings, and a type id with type names. It is
 * Parcelable, with thirteen strings and two nullable ints. writeToParcel puts each int behind a
 * 1/0 presence flag, and createFromParcel reads the fifteen values back by position, so both
 * methods and the constructor must keep the same field order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default (empty string or 0), so Kotlin also provides a no-argument
 * constructor. Arguments omitted in Kotlin code take these defaults rather than null.
 */
@SuppressLint("ParcelCreator")
data class Poll(
    @SerializedName("pollDescEn") var pollDescEn: String? = "",
    @SerializedName("pollDescTh") var pollDescTh: String? = "",
    @SerializedName("pollEndDate") var pollEndDate: String? = "",
    @SerializedName("pollId") var pollId: Int? = 0,
    @SerializedName("pollImageUrl") var pollImageUrl: String? = "",
    @SerializedName("pollStartDate") var pollStartDate: String? = "",
    @SerializedName("pollTitleEn") var pollTitleEn: String? = "",
    @SerializedName("pollTitleTh") var pollTitleTh: String? = "",
    @SerializedName("pollCanVote") var pollCanVote: String? = "",
    @SerializedName("pollVotedStatus") var pollVotedStatus: String? = "",
    @SerializedName("pollTypeId") var pollTypeId: Int? = 0,
    @SerializedName("pollType") var pollType: String? = "",
    @SerializedName("pollTypeNameTh") var pollTypeNameTh: String? = "",
    @SerializedName("pollTypeNameEn") var pollTypeNameEn: String? = "",
    @SerializedName("pollVotedDate") var pollVotedDate: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pollDescEn)
        dest.writeString(pollDescTh)
        dest.writeString(pollEndDate)
        // pollId is a mutable property, so !! is used after the check instead of a smart cast. A
        // value of 12 writes 1 then 12, while null writes only 0, which the reader turns back into
        // null.
        if (pollId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pollId!!)
        }
        dest.writeString(pollImageUrl)
        dest.writeString(pollStartDate)
        dest.writeString(pollTitleEn)

        dest.writeString(pollTitleTh)
        dest.writeString(pollCanVote)
        dest.writeString(pollVotedStatus)
        // pollTypeId uses the same flag scheme as pollId, in the eleventh position of the read
        // order.
        if (pollTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pollTypeId!!)
        }
        dest.writeString(pollType)
        dest.writeString(pollTypeNameTh)
        dest.writeString(pollTypeNameEn)
        dest.writeString(pollVotedDate)
    }

    companion object CREATOR : Parcelable.Creator<Poll> {
        override fun createFromParcel(parcel: Parcel): Poll {
            // The values are passed positionally. The fourth and eleventh are the flagged ints,
            // each of which reads a second int only when its flag is non-zero, and every other
            // value is read with readString in the write order.
            return Poll(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * The creator uses this to build typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Poll?> {
            return arrayOfNulls(size)
        }
    }
}
