/*
 * Carries a result code, two description strings and a DataIncidentReportSubmission payload. The
 * status fields override members of ApiError, so callers can read the outcome through that type.
 * Parcel writing and reading follow one fixed order: the Int, then two strings, then the payload.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class IncidentReportSubmission(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    var data: DataIncidentReportSubmission = DataIncidentReportSubmission()
) : ApiError(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * data has a non-null default, so it is written without a flag. Renaming or reordering fields
     * here means createFromParcel must change in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        data.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<IncidentReportSubmission> {
        /**
         * Decodes the same four fields in write order, and always builds the payload.
         */
        override fun createFromParcel(parcel: Parcel): IncidentReportSubmission {
            return IncidentReportSubmission(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                DataIncidentReportSubmission.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IncidentReportSubmission?> {
            return arrayOfNulls(size)
        }
    }
}
