/*
 * Holds an API reply made of the result code, description and developer message it overrides from
 * ApiError, plus a DataContentPages payload under the JSON key data. Parceling writes the three
 * header fields and then hands the payload to DataContentPages.writeToParcel. Reading mirrors that
 * order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class ContentPagesResponse(

        @SerializedName("resultCode")override var resultCode: Int = 0,
        @SerializedName("resultDescription")override var resultDescription: String? = "",
        @SerializedName("developerMessage") override var developerMessage: String? = "",
        @SerializedName("data") var data: DataContentPages = DataContentPages()

): ApiError(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // data is non-null, so no presence flag is written, and its bytes follow the header
        // directly.
        data.writeToParcel(parcel, 0)

    }

    companion object CREATOR : Parcelable.Creator<ContentPagesResponse> {
        override fun createFromParcel(parcel: Parcel): ContentPagesResponse {
            // DataContentPages.createFromParcel must consume exactly what data.writeToParcel
            // wrote, or anything that follows in the parcel is read from the wrong position.
            return ContentPagesResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                DataContentPages.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ContentPagesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
