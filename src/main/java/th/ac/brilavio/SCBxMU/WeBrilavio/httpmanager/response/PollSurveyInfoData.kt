/*
 * Carries the body of a poll survey result: an optional pollInfo model, a success flag, the
 * titleMsgTh, titleMsgEn, msgTh and msgEn strings, and rsDTTM. It is a Parcelable whose
 * writeToParcel and CREATOR.createFromParcel must agree on the layout. That layout is a presence
 * flag with pollInfo, then success as an int, then the five strings.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PollSurveyInfoData(
    @SerializedName("pollInfo") var pollInfo:PollSurveyInfoModel? = PollSurveyInfoModel(),
    @SerializedName("success") var success:Boolean = false,
    @SerializedName("titleMsgTh") var titleMsgTh:String? = "",
    @SerializedName("titleMsgEn") var titleMsgEn:String? = "",
    @SerializedName("msgTh") var msgTh:String? = "",
    @SerializedName("msgEn") var msgEn:String? = "",
    @SerializedName("rsDTTM") var rsDTTM:String? = ""
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int flag marks whether pollInfo is present
        val info = pollInfo
        if (info != null) {
            parcel.writeInt(1)
            info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Stored as an int: 1 for true and 0 for false. The reader treats any non-zero value as
        // true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(titleMsgTh)
        parcel.writeString(titleMsgEn)
        parcel.writeString(msgTh)
        parcel.writeString(msgEn)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollSurveyInfoData> {
        override fun createFromParcel(parcel: Parcel): PollSurveyInfoData {
            // A zero flag yields a null pollInfo rather than the default model. Because arguments
            // are evaluated left to right, the strings are read as titleMsgTh, titleMsgEn, msgTh,
            // msgEn and then rsDTTM, matching writeToParcel.
            return PollSurveyInfoData(
                if (parcel.readInt() != 0) PollSurveyInfoModel.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PollSurveyInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
