/*
 * Bundles a version number and name with a nested TermAndCondition, PrivacyPolicy and Consent,
 * plus an rsDTTM string, as Gson reads them from JSON and as a Parcelable. writeToParcel writes
 * its own fields and lets each nested object append its entries to the same parcel.
 * createFromParcel reads that sequence back in the same order, so each nested reader must consume
 * exactly what its writer produced.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class TermAndConditionData(
    @SerializedName("versionNo")
    var versionNo: Int? = 0,

    @SerializedName("versionName")
    var versionName: String? = "",

    @SerializedName("termAndCondition")
    var termAndConditionData: TermAndCondition = TermAndCondition(),

    @SerializedName("privacyPolicy")
    var privacyPolicyData: PrivacyPolicy = PrivacyPolicy(),

    @SerializedName("consent")
    var consentData: Consent = Consent(),

    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""

): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // versionNo is nullable while writeInt takes an Int, so a presence flag comes first: 5 is
        // written as 1 then 5, and null as a lone 0, which the reader turns back into null.
        if (versionNo != null) {
            parcel.writeInt(1)
            parcel.writeInt(versionNo!!)
        }
        else {
            parcel.writeInt(0)
        }
        parcel.writeString(versionName)
        termAndConditionData!!.writeToParcel(parcel, 0)
        privacyPolicyData!!.writeToParcel(parcel, 0)
        consentData!!.writeToParcel(parcel, 0)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TermAndConditionData> {
        override fun createFromParcel(parcel: Parcel?): TermAndConditionData? {
            return TermAndConditionData(
                if (parcel!!.readInt() != 0) { parcel.readInt() } else null,
                parcel.readString(),
                TermAndCondition.createFromParcel(parcel!!)!!,
                PrivacyPolicy.createFromParcel(parcel!!),
                Consent.createFromParcel(parcel!!),
                parcel.readString()
            )

        }
        override fun newArray(size: Int): Array<TermAndConditionData?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
