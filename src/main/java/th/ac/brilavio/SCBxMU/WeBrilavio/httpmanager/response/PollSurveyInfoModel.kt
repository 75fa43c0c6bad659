/*
 * Holds one poll or survey as read from JSON, with keys bound by the SerializedName annotations,
 * and lets it cross Android parcels. writeToParcel lays the fields down in a fixed order and
 * CREATOR.createFromParcel reads them back in exactly that order, so adding, removing or moving a
 * field means changing both methods together. The nullable pollId carries a presence flag, and
 * questionList is stored as a count followed by each Question written in place.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PollSurveyInfoModel(
    @SerializedName("pollKey")
    var pollKey: String? = "",
    @SerializedName("anonymous")
    var anonymous: String? = "",
    @SerializedName("pollDescEn")
    var pollDescEn: String? = "",
    @SerializedName("pollDescTh")
    var pollDescTh: String? = "",
    @SerializedName("pollEndDate")
    var pollEndDate: String? = "",
    @SerializedName("pollId")
    var pollId: Int? = 0,
    @SerializedName("pollImageUrl")
    var pollImageUrl: String? = "",
    @SerializedName("pollStartDate")
    var pollStartDate: String? = "",
    @SerializedName("pollTitleEn")
    var pollTitleEn: String? = "",
    @SerializedName("pollVotedStatus")
    var pollVotedStatus: String? = "",
    @SerializedName("pollTitleTh")
    var pollTitleTh: String? = "",
    @SerializedName("questionList")
    var questionList: List<Question> = listOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pollKey)
        parcel.writeString(anonymous)
        parcel.writeString(pollDescEn)
        parcel.writeString(pollDescTh)
        parcel.writeString(pollEndDate)
        // presence flag, followed by the value when set
        val id = pollId
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(pollImageUrl)
        parcel.writeString(pollStartDate)
        parcel.writeString(pollTitleEn)
        parcel.writeString(pollVotedStatus)
        parcel.writeString(pollTitleTh)
        // The size goes first so the reader knows how many Question records follow.
        parcel.writeInt(questionList.size)
        for (question in questionList) {
            // Each question writes its own fields straight into this parcel, inline after the
            // count.
            question.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollSurveyInfoModel> {
        override fun createFromParcel(parcel: Parcel): PollSurveyInfoModel {
            val pollKey = parcel.readString()
            val anonymous = parcel.readString()
            val pollDescEn = parcel.readString()
            val pollDescTh = parcel.readString()
            val pollEndDate = parcel.readString()
            // Mirrors the flag: pollId 7 is written as 1 then 7 and reads back as 7, while null is
            // written as a lone 0 and reads back as null, not as the constructor default of 0.
            val pollId = if (parcel.readInt() != 0) parcel.readInt() else null
            val pollImageUrl = parcel.readString()
            val pollStartDate = parcel.readString()
            val pollTitleEn = parcel.readString()
            val pollVotedStatus = parcel.readString()
            val pollTitleTh = parcel.readString()
            var count = parcel.readInt()
            val questionList = ArrayList<Question>(count)
            // Counts down from the stored size: 3 reads three Questions, and 0 skips the loop and
            // leaves an empty list.
            while (count != 0) {
                questionList.add(Question.CREATOR.createFromParcel(parcel))
                count--
            }
            return PollSurveyInfoModel(
                pollKey,
                anonymous,
                pollDescEn,
                pollDescTh,
                pollEndDate,
                pollId,
                pollImageUrl,
                pollStartDate,
                pollTitleEn,
                pollVotedStatus,
                pollTitleTh,
                questionList)
        }

        override fun newArray(size: Int): Array<PollSurveyInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
