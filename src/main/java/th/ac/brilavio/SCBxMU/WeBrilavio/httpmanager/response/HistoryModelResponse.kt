/*
 * Holds a server reply whose fields Gson fills from the JSON keys named in @SerializedName, and
 * lets that reply be passed between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel are a matched pair: three strings are written first, then each nested
 * object is preceded by a presence flag. Both methods must keep the same field order, or every
 * later field is decoded from the wrong bytes.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class HistoryModelResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("message")
    var message: MessageModelResponse?,
    @SerializedName("data")
    var data: ContentData?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // A 1 or 0 flag goes before each nullable nested object, so the reader knows whether to
        // decode it or return null. For example, a null message writes only 0, and the reader then
        // moves straight on to the data flag.
        message?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<HistoryModelResponse> {
        override fun createFromParcel(parcel: Parcel): HistoryModelResponse {
            return HistoryModelResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) ContentData.CREATOR.createFromParcel(
                    parcel
                ) else null
            )
        }

        /**
         * Android calls this when reading an array of these objects; each slot starts as null.
         */
        override fun newArray(size: Int): Array<HistoryModelResponse?> {
            return arrayOfNulls(size)
        }
    }
}
