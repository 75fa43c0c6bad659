/*
 * Carries one privacy policy record as Gson maps it from JSON: Thai and English names, texts and
 * accept messages, plus the accept flag and accept time. It is handed across Android components in
 * a Parcel. The write and read sides list the nine fields in one fixed order, so adding, removing
 * or reordering a field on only one side shifts every later value into the wrong property.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class PrivacyPolicy(
    @SerializedName("privacyPolicyId")
    var privacyPolicyId :Int =0,

    @SerializedName("privacyPolicyNameTh")
    var privacyPolicyNameTh:String?= "",

    @SerializedName("privacyPolicyNameEn")
    var privacyPolicyNameEn:String?="",

    @SerializedName("privacyPolicyTh")
    var privacyPolicyTh : String?="",

    @SerializedName("privacyPolicyEn")
    var privacyPolicyEn:String?="",

    @SerializedName("acceptMessageTh")
    var acceptMessageTh:String?="",

    @SerializedName("acceptMessageEn")
    var acceptMessageEn:String?="",

    @SerializedName("acceptFlag")
    var acceptFlag:String?="",

    @SerializedName("acceptedDTTM")
    var acceptedDTTM:String?=""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id goes first as an int, so createFromParcel must read it with readInt before the
        // eight strings.
        parcel.writeInt(privacyPolicyId)
        parcel.writeString(privacyPolicyNameTh)
        parcel.writeString(privacyPolicyNameEn)
        parcel.writeString(privacyPolicyTh)
        parcel.writeString(privacyPolicyEn)
        parcel.writeString(acceptMessageTh)
        parcel.writeString(acceptMessageEn)
        parcel.writeString(acceptFlag)
        parcel.writeString(acceptedDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrivacyPolicy> {
        override fun createFromParcel(parcel: Parcel): PrivacyPolicy {
            // A readString result may be null, which the nullable String? properties accept, so a
            // field written as null comes back as null rather than the empty default.
            return PrivacyPolicy(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PrivacyPolicy?> {
            return arrayOfNulls(size)
        }
    }


}
