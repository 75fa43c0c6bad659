/*
 * Wraps a poll list response, a PollSurveyData payload plus the result code, description and
 * developer message that override ApiError members, and parcels them in one fixed order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class PollSurveyListModel(
    @SerializedName("data")
    var data: PollSurveyData = PollSurveyData(),
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = ""
) : ApiError(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested data goes first, so its bytes come before the three result fields, and
        // createFromParcel must read it first too.
        data.writeToParcel(parcel, 0)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollSurveyListModel> {
        override fun createFromParcel(parcel: Parcel): PollSurveyListModel {
            // Kotlin evaluates these arguments left to right, which keeps the reads in the order
            // writeToParcel used; reordering the constructor parameters would break the round
            // trip.
            return PollSurveyListModel(
                PollSurveyData.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PollSurveyListModel?> {
            return arrayOfNulls(size)
        }
    }
}
