/*
 * Carries a result code, two description strings and a DataIncidentReportSetting payload. The
 * three status fields override members of ApiError, so this reply can be handled wherever an
 * ApiError is expected. writeToParcel and CREATOR.createFromParcel must keep the same field order
 * when the object is passed as a Parcel.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class IncidentReportSettingResponse(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    var data: DataIncidentReportSetting = DataIncidentReportSetting()
) : ApiError(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the status fields first and the payload last. Because data is non-null, it has no
     * presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        data.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<IncidentReportSettingResponse> {
        /**
         * The payload is always decoded, so a Parcel from a different writer layout would misread
         * it.
         */
        override fun createFromParcel(parcel: Parcel): IncidentReportSettingResponse {
            return IncidentReportSettingResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                DataIncidentReportSetting.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IncidentReportSettingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
