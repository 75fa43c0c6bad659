/*
 * Holds one consent topic with Thai and English titles and its Choices, filled by Gson and passed
 * through Parcels. writeToParcel stores the id and three strings, then a count followed by each
 * choice. Creator mirrors that order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Topic(
    @SerializedName("topicId") var topicId: Int = 0,
    @SerializedName("seq") var seq: String? = "",
    @SerializedName("topicTh") var topicTh: String? = "",
    @SerializedName("topicEn") var topicEn: String? = "",
    @SerializedName("consentChoices") var consentChoices: ArrayList<Choices> = ArrayList()
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(topicId)
        parcel.writeString(seq)
        parcel.writeString(topicTh)
        parcel.writeString(topicEn)
        // The count tells the reader how many choices follow, so an empty list writes 0 and reads
        // back as an empty list.
        parcel.writeInt(consentChoices.size)
        consentChoices.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<Topic> {
        override fun createFromParcel(parcel: Parcel): Topic {
            return Topic(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                MutableList(parcel.readInt()) {
                    Choices.CREATOR.createFromParcel(parcel)
                } as ArrayList<Choices>)
        }

        override fun newArray(size: Int): Array<Topic?> {
            return arrayOfNulls(size)
        }
    }

}
