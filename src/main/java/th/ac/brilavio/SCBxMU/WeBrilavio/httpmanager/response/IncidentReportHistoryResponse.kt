/*
 * Carries a reply with an Int result code, two optional strings and a non-null
 * DataIncidentReportHistoryResponse payload, all with default values. This lets it be built with
 * no arguments. writeToParcel and CREATOR.createFromParcel write and read these four fields in the
 * same fixed order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class IncidentReportHistoryResponse(
    @SerializedName("resultCode")
    var resultCode: Int = 0,
    @SerializedName("resultDescription")
    var resultDescription: String? = "",
    @SerializedName("developerMessage")
    var developerMessage: String? = "",
    @SerializedName("data")
    var data: DataIncidentReportHistoryResponse = DataIncidentReportHistoryResponse()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // data can never be null, so no presence flag is written. The nested object's own writer
        // must lay out bytes that its CREATOR reads back exactly.
        data.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<IncidentReportHistoryResponse> {
        /**
         * Reads the Int, then the two strings, then the payload, which is the order writeToParcel
         * uses.
         */
        override fun createFromParcel(parcel: Parcel): IncidentReportHistoryResponse {
            return IncidentReportHistoryResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                DataIncidentReportHistoryResponse.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IncidentReportHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
