/*
 * Holds the server's reply to a poll or survey submission, filled from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the six fields in the same order, because the constructor
 * call reads them back by position.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PollSurveySubmitData(
    @SerializedName("success")
    var success : Boolean = false,

    @SerializedName("titleMsgTh")
    var titleMsgTh : String? = "",

    @SerializedName("msgTh")
    var msgTh : String? = "",

    @SerializedName("titleMsgEn")
    var titleMsgEn : String? = "",

    @SerializedName("msgEn")
    var msgEn : String? = "",

    @SerializedName("rsDTTM")
    var rsDTTM : String? = ""

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean travels as the int 1 or 0, and createFromParcel treats any nonzero int as
        // true.
        parcel.writeInt(if(success) 1 else 0)
        parcel.writeString(titleMsgTh)
        parcel.writeString(msgTh)
        parcel.writeString(titleMsgEn)
        parcel.writeString(msgEn)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollSurveySubmitData> {
        override fun createFromParcel(parcel: Parcel): PollSurveySubmitData {
            return PollSurveySubmitData(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PollSurveySubmitData?> {
            return arrayOfNulls(size)
        }
    }
}
