/*
 * Models one answer option: Thai and English text, an image url, a limit, rating points and their
 * labels, all read by Gson from the keys named in @SerializedName, plus an isSelected flag with no
 * such annotation. Parcelable is written by hand with one fixed field sequence, so writeToParcel
 * and the parcel constructor must change together.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Answer(
    @SerializedName("answerId")
    var answerId: Int? = 0,
    @SerializedName("answerTh")
    var answerTh: String? = "",
    @SerializedName("answerEn")
    var answerEn: String? = "",
    @SerializedName("answerImageUrl")
    var answerImageUrl: String? = "",
    @SerializedName("answerLimit")
    var answerLimit: Int? = 0,
    @SerializedName("answerRatingPoint")
    var answerRatingPoint: Int? = 0,
    @SerializedName("answerLowestRatingPoint")
    var answerLowestRatingPoint: Int? = 0,
    @SerializedName("answerLowestRatingText")
    var answerLowestRatingText: String? = "",
    @SerializedName("answerHighestRatingText")
    var answerHighestRatingText: String? = "",

    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Each nullable Int is preceded by a flag int, where 0 means null and no value follows. For
     * example, answerLimit = 5 is written as 1, 5 and read back as 5, while null is written as a
     * single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if(0 != it) parcel.readInt() else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if(0 != it) parcel.readInt() else null },
        parcel.readInt().let { if(0 != it) parcel.readInt() else null },
        parcel.readInt().let { if(0 != it) parcel.readInt() else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    ) {
    }

    /**
     * Writes fields in the constructor's read order: the id, three strings, three flagged ints,
     * two strings and then the selection flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        answerId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(answerTh)
        parcel.writeString(answerEn)
        parcel.writeString(answerImageUrl)
        answerLimit?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        answerRatingPoint?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        answerLowestRatingPoint?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(answerLowestRatingText)
        parcel.writeString(answerHighestRatingText)
        // isSelected is stored as 1 or 0 and read back with != 0, so any nonzero int restores
        // true.
        parcel.writeInt(if(isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            return Answer(parcel)
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }
}
