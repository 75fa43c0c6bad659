/*
 * Carries the result of a term-agreement inquiry, read from JSON by Gson and passed between
 * Android components as a Parcelable. Unlike the event response, the three status fields are
 * written before the nested TermData. createFromParcel reads them in that same order, so the two
 * methods must be edited together.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class InquirySharewayTermAgreeResponse(@SerializedName("resultCode") override var resultCode: Int ,
                                            @SerializedName("resultDescription") override var resultDescription: String?,
                                            @SerializedName("developerMessage") override var developerMessage: String?,
                                            @SerializedName("data") val data: TermData? = TermData()): ApiError(), Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(resultCode)
            writeString(resultDescription)
            writeString(developerMessage)
            (data ?: TermData()).writeToParcel(this, 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<InquirySharewayTermAgreeResponse> {
        override fun createFromParcel(parcel: Parcel): InquirySharewayTermAgreeResponse = InquirySharewayTermAgreeResponse(parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                TermData.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<InquirySharewayTermAgreeResponse?> = arrayOfNulls(size)
    }
}
