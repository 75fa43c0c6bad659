/*
 * Carries the incident report history that Gson reads from the incidentReports key, and passes it
 * between Android components as a Parcelable. Only the list is parcelled, as a count followed by
 * each report through its own writeToParcel. The Parcel constructor rebuilds it via
 * IncidentReports.CREATOR.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataIncidentReportHistoryResponse(
    @SerializedName("incidentReports")
    var incidentReports: ArrayList<IncidentReports>? = arrayListOf(),
) : Parcelable {
    constructor(parcel: Parcel) : this(
        arrayListOf<IncidentReports>().apply {
            // Exactly as many reports are read as the count says, so three reports are written as
            // 3 followed by three report blocks, and those blocks must stay in writeToParcel's
            // order.
            parcel.readInt().also { size ->
                repeat(size) {
                    IncidentReports.CREATOR.createFromParcel(parcel)
                        .let {
                            add(it)
                        }
                }
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(incidentReports!!.size)
        for (report in incidentReports!!) {
            report.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataIncidentReportHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): DataIncidentReportHistoryResponse {
            return DataIncidentReportHistoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<DataIncidentReportHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
