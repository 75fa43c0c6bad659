/*
 * Holds a deal reply decoded by Gson: a result code, descriptions, an optional message and an
 * optional page of deals, all in read-only properties. The parcel holds three strings, then a 1/0
 * marker before the message and another before the data. Each nested object is written by its own
 * writeToParcel.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DealModelResponse(
    @SerializedName(value = "resultCode") val resultCode: String?,
    @SerializedName(value = "resultDescription") val resultDescription: String?,
    @SerializedName(value = "developerMessage") val developerMessage: String?,
    @SerializedName(value = "message") val message: MessageModelResponse?,
    @SerializedName(value = "data") val data: DealDataModelResponse?
) :Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(resultCode)
        writeString(resultDescription)
        writeString(developerMessage)
        if (message != null) {
            writeInt(1)
            message.writeToParcel(this, 0)
        }
        else {
            writeInt(0)
        }
        if (data != null) {
            writeInt(1)
            // data is a val, so the null check smart-casts it and no assertion is needed.
            data.writeToParcel(this, 0)
        }
        else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DealModelResponse> = object : Parcelable.Creator<DealModelResponse> {
            override fun createFromParcel(source: Parcel): DealModelResponse = DealModelResponse(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) DealDataModelResponse.CREATOR.createFromParcel(source) else null
            )
            override fun newArray(size: Int): Array<DealModelResponse?> = arrayOfNulls(size)
        }
    }
}
