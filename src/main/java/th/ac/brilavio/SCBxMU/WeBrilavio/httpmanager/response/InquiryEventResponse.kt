/*
 * Carries the result of an event inquiry, filled by Gson from the annotated JSON keys and passed
 * between Android components as a Parcelable. writeToParcel writes the nested DataEvent first and
 * then the three status fields. The companion CREATOR reads them back in that same order, so both
 * methods must change together. The status fields override members declared in ApiError.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class InquiryEventResponse(@SerializedName("data") val data: DataEvent? = DataEvent(),
                                @SerializedName("resultCode") override var resultCode: Int,
                                @SerializedName("resultDescription") override var resultDescription: String?,
                                @SerializedName("developerMessage") override var developerMessage: String?) : ApiError(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Writes an empty DataEvent if data is null, which Gson can produce when the JSON holds "data": null,
            // since the default only applies to Kotlin constructor calls.
            (data ?: DataEvent()).writeToParcel(this, 0)
            writeInt(resultCode)
            writeString(resultDescription)
            writeString(developerMessage)
        }
    }

    companion object CREATOR: Parcelable.Creator<InquiryEventResponse> {
        /**
         * DataEvent.CREATOR reads its own part of the parcel before the three status reads, so it
         * must stay first to match writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): InquiryEventResponse = InquiryEventResponse(DataEvent.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString())

        override fun newArray(size: Int): Array<InquiryEventResponse?> = arrayOfNulls(size)
    }
}
