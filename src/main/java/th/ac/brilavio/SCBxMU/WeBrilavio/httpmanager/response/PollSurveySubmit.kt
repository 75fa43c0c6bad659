/*
 * Carries the reply to a survey submission, a PollSurveySubmitData payload and the result code,
 * description and developer message that override ApiError members, parcelled in a fixed sequence
 * that both methods must share.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class PollSurveySubmit(
    @SerializedName("data")
    var data: PollSurveySubmitData = PollSurveySubmitData(),
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = ""
) : ApiError(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The payload is written first through its own writeToParcel, and the result fields
        // follow, matching the read order below.
        data.writeToParcel(parcel, 0)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollSurveySubmit> {
        override fun createFromParcel(parcel: Parcel): PollSurveySubmit {
            // Arguments evaluate left to right, so the payload is read before resultCode and the
            // two strings, just as they were written; moving a constructor parameter would
            // misalign every later read.
            return PollSurveySubmit(
                PollSurveySubmitData.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PollSurveySubmit?> {
            return arrayOfNulls(size)
        }
    }
}
