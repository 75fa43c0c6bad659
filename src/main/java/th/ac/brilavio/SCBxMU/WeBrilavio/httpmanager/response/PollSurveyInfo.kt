/*
 * Wraps a poll survey response: the data payload plus resultCode, resultDescription and
 * developerMessage, which it overrides from ApiError and Gson fills by their SerializedName keys.
 * For parceling, data is written first through its own writeToParcel, then the three result
 * fields, and createFromParcel reads them back in exactly that order as constructor arguments.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class PollSurveyInfo (
    @SerializedName("data") var data:PollSurveyInfoData = PollSurveyInfoData(),
    @SerializedName("resultCode") override var resultCode:Int = 0,
    @SerializedName("resultDescription") override var resultDescription:String? = "",
    @SerializedName("developerMessage") override var developerMessage:String? = ""
) : ApiError(), Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // data is non-null, so unlike the nullable nested objects in the sibling classes, no
        // presence flag precedes it.
        data.writeToParcel(parcel, 0)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollSurveyInfo> {
        override fun createFromParcel(parcel: Parcel): PollSurveyInfo {
            // Kotlin evaluates arguments left to right, so the reads follow the written order:
            // data, resultCode, then the two strings.
            return PollSurveyInfo(PollSurveyInfoData.CREATOR.createFromParcel(parcel),
                parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PollSurveyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
