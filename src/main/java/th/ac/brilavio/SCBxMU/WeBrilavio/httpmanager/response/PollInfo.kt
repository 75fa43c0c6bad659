/*
 * Holds one poll's details, filled from JSON by Gson through the @SerializedName keys, and lets
 * them travel in a Parcel. writeToParcel and the Parcel constructor must list the fields in the
 * same order: five strings, then the choice count and the choices, then five more strings.
 * PollInfoData writes and reads this layout inline inside its own, so any change here shifts every
 * field after it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PollInfo (
    @SerializedName("pollId")
    var pollId: String = "",
    @SerializedName("titleTh")
    var titleTh: String = "",
    @SerializedName("titleEn")
    var titleEn: String = "",
    @SerializedName("descTh")
    var descTh: String = "",
    @SerializedName("descEn")
    var descEn: String = "",
    @SerializedName("choiceList")
    var choiceList: ArrayList<Choice> = arrayListOf(),
    @SerializedName("qrCode")
    var qrCode: String = "",
    @SerializedName("multipleVote")
    var multipleVote: String = "",
    @SerializedName("anonymous")
    var anonymous: String = "",
    @SerializedName("pollStartDate")
    var pollStartDate: String = "",
    @SerializedName("pollEndDate")
    var pollEndDate: String = ""
): Parcelable {
    /**
     * Rebuilds the object in exactly writeToParcel's order; a null string read back becomes an
     * empty string, so no field is ever null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        arrayListOf<Choice>().apply {
            // The count is read once, when the range is built and before any choice, so a count of
            // 3 reads three Choice records and a count of 0 leaves the list empty.
            for(index in 0 until parcel.readInt()){
                add(Choice.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pollId)
        parcel.writeString(titleTh)
        parcel.writeString(titleEn)
        parcel.writeString(descTh)
        parcel.writeString(descEn)
        // The size goes first so the reader knows how many Choice records follow before qrCode.
        parcel.writeInt(choiceList.size)
        choiceList.forEach {
            // Each Choice writes its own fields here and is read back through Choice.CREATOR, so
            // both sides must agree on its layout.
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(qrCode)
        parcel.writeString(multipleVote)
        parcel.writeString(anonymous)
        parcel.writeString(pollStartDate)
        parcel.writeString(pollEndDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<PollInfo> {
        override fun createFromParcel(parcel: Parcel): PollInfo {
            return PollInfo(parcel)
        }

        override fun newArray(size: Int): Array<PollInfo?> {
            return arrayOfNulls(size)
        }
    }

}
