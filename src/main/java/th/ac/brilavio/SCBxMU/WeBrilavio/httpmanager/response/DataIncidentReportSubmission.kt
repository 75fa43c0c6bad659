/*
 * Carries the result of an incident report submission: a success flag plus Thai and English titles
 * and messages. Gson reads these from JSON, and the class also passes them between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel handle the six fields in
 * one shared order, and that order alone decides which constructor parameter each written value
 * lands in.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataIncidentReportSubmission(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("titleMsgTh")
    var titleMsgTh: String? = "",
    @SerializedName("msgTh")
    var msgTh: String? = "",
    @SerializedName("titleMsgEn")
    var titleMsgEn: String? = "",
    @SerializedName("msgEn")
    var msgEn: String? = "",
    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0; the reader maps any non-zero int back to true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(titleMsgTh)
        parcel.writeString(msgTh)
        parcel.writeString(titleMsgEn)
        parcel.writeString(msgEn)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataIncidentReportSubmission> {
        override fun createFromParcel(parcel: Parcel): DataIncidentReportSubmission {
            // Reads by position, so reordering either these reads or the writes would put msgTh
            // into titleMsgTh without any error.
            return DataIncidentReportSubmission(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DataIncidentReportSubmission?> {
            return arrayOfNulls(size)
        }
    }
}
