/*
 * Describes one consent with its id, Thai and English names and a list of Topic entries. Gson
 * reads it from JSON, and it passes between Android components as a Parcelable. The topic list is
 * parceled last, as a count followed by each Topic written by Topic's own writeToParcel. It is
 * read back through Topic.CREATOR in the same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Consent(
    @SerializedName("consentId")
    var consentId: Int = 0,
    @SerializedName("consentNameTh")
    var consentNameTh: String? = "",
    @SerializedName("consentNameEn")
    var consentNameEn: String? = "",
    @SerializedName("consentTopics")
    var consentTopics: ArrayList<Topic> = arrayListOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        ArrayList<Topic>().apply {
            // For example, two topics are stored as the int 2 followed by two Topic records. The
            // loop runs for i = 0 and 1, and each createFromParcel call consumes one record.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(Topic.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(consentId)
        // The names are nullable, and Parcel.writeString and readString carry a null through as
        // null.
        parcel.writeString(consentNameTh)
        parcel.writeString(consentNameEn)
        // The count precedes the records so the reader's loop knows how many Topic records to
        // consume.
        parcel.writeInt(consentTopics!!.size)
        for (topic in consentTopics!!) {
            topic.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Consent> {
        override fun createFromParcel(parcel: Parcel): Consent {
            return Consent(parcel)
        }

        override fun newArray(size: Int): Array<Consent?> {
            return arrayOfNulls(size)
        }
    }
}
