/*
 * Holds the terms-and-conditions API response: Gson fills the nested data and the result fields
 * that override those of ApiError. The class is also made Parcelable by hand, so writeToParcel and
 * CREATOR must read and write the same fields in the same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class TermsAndConditionResponse(
    @SerializedName("data")
    var `data`: TermAndConditionData = TermAndConditionData(),
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = ""
) : ApiError(), Parcelable {

    /**
     * The nested data is written first, then the message, code and description; createFromParcel
     * reads them back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, 0)
        parcel.writeString(developerMessage)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so that Android finds it as the Parcelable creator
     * field.
     */
    companion object CREATOR : Parcelable.Creator<TermsAndConditionResponse> {
        override fun createFromParcel(parcel: Parcel): TermsAndConditionResponse {
            // The nested data's own creator consumes its fields before the three result values are
            // read.
            return TermsAndConditionResponse(
                TermAndConditionData.CREATOR.createFromParcel(parcel)!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TermsAndConditionResponse?> {
            return arrayOfNulls(size)
        }
    }

}
