/*
 * Holds one page of polls from a Gson-parsed response, together with its pagination details and
 * the rsDTTM string, and lets it be passed between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, so any change to one side must be mirrored in the other.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PollSurveyData(
    @SerializedName("paginationInfo") var paginationInfo:PaginationInfo? = PaginationInfo(),
    @SerializedName("polls") var polls:ArrayList<Poll> = arrayListOf(),
    @SerializedName("rsDTTM") var rsDTTM:String? = ""
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int flag marks whether paginationInfo is present
        val info = paginationInfo
        if (info != null) {
            parcel.writeInt(1)
            info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The list is written as a count followed by each poll, so the reader knows how many to
        // read; an empty list writes only 0.
        parcel.writeInt(polls.size)
        for (poll in polls) {
            poll.writeToParcel(parcel, 0)
        }
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollSurveyData> {
        override fun createFromParcel(parcel: Parcel): PollSurveyData {
            // The presence flag is read first, and a zero flag gives a null paginationInfo rather
            // than the default instance, so null survives the round trip.
            val info = if (parcel.readInt() != 0) PaginationInfo.CREATOR.createFromParcel(parcel) else null
            var count = parcel.readInt()
            val list = ArrayList<Poll>(count)
            // Loops once per written poll, so a count of 3 reads three polls before rsDTTM; a
            // mismatched count would misalign every later read.
            while (count != 0) {
                list.add(Poll.CREATOR.createFromParcel(parcel))
                count--
            }
            return PollSurveyData(info, list, parcel.readString())
        }

        override fun newArray(size: Int): Array<PollSurveyData?> {
            return arrayOfNulls(size)
        }
    }
}
