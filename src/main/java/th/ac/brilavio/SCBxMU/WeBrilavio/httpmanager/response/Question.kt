/*
 * Carries one question record, with its answers, between Gson-parsed JSON and Android Parcels.
 * Gson fills the fields from the keys named in @SerializedName. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. Nullable Ints are stored as a presence
 * flag followed by the value. Answers are stored as a count followed by each Answer in turn.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that
 * reflection-based creation can use.
 */
data class Question(
    @SerializedName("answerHighestRatingText")
    var answerHighestRatingText: String? = "",
    @SerializedName("answerLimit")
    var answerLimit: Int? = 0,
    @SerializedName("answerList")
    var answerList: ArrayList<Answer>? = ArrayList(),
    @SerializedName("answerLowestRatingPoint")
    var answerLowestRatingPoint: Int? = 0,
    @SerializedName("answerLowestRatingText")
    var answerLowestRatingText: String? = "",
    @SerializedName("answerRatingPoint")
    var answerRatingPoint: Int? = 0,
    @SerializedName("questionEn")
    var questionEn: String? = "",
    @SerializedName("questionId")
    var questionId: Int? = 0,
    @SerializedName("questionImageUrl")
    var questionImageUrl: String? = "",
    @SerializedName("questionRequire")
    var questionRequire: String? = "",
    @SerializedName("questionTh")
    var questionTh: String? = "",
    @SerializedName("questionTypeId")
    var questionTypeId: Int? = 0,
    @SerializedName("questionTypeName")
    var questionTypeName: String? = ""
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them. For each nullable Int the flag is
     * read first, and the value is read only when the flag is nonzero, so a null answerLimit uses
     * one slot, not two.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        // answers are written as a count followed by each answer, without null markers
        kotlin.run {
            val size = parcel.readInt()
            // The list is presized to the count that writeToParcel stored.
            val list = ArrayList<Answer>(size)
            repeat(size) { list.add(Answer.CREATOR.createFromParcel(parcel)) }
            list
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    /**
     * Reordering any write here without the same change in the Parcel constructor shifts every
     * later read onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answerHighestRatingText)
        // For example, answerLimit = 3 writes 1 then 3, while null writes only 0.
        if (answerLimit != null) {
            parcel.writeInt(1)
            parcel.writeInt(answerLimit!!)
        } else {
            parcel.writeInt(0)
        }
        // answerList must be non-null here, because the !! throws otherwise.
        parcel.writeInt(answerList!!.size)
        answerList!!.forEach {
            // Each Answer is written inline after the count, and the constructor reads each one
            // back with Answer.CREATOR.
            it.writeToParcel(parcel, 0)
        }
        if (answerLowestRatingPoint != null) {
            parcel.writeInt(1)
            parcel.writeInt(answerLowestRatingPoint!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(answerLowestRatingText)
        if (answerRatingPoint != null) {
            parcel.writeInt(1)
            parcel.writeInt(answerRatingPoint!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(questionEn)
        if (questionId != null) {
            parcel.writeInt(1)
            parcel.writeInt(questionId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(questionImageUrl)
        parcel.writeString(questionRequire)
        parcel.writeString(questionTh)
        if (questionTypeId != null) {
            parcel.writeInt(1)
            parcel.writeInt(questionTypeId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(questionTypeName)
    }

    /**
     * Returning 0 declares that no special objects, such as file descriptors, are in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates the static CREATOR field to rebuild Question objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
