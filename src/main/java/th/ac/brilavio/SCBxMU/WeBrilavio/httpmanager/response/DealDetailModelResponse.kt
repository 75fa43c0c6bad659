/*
 * Holds a reply with a result code, descriptions, an optional message and optional deal detail
 * data, all in mutable properties, decoded by Gson and parcelable. The parcel holds three strings
 * first. Then message and data each get a 1/0 marker, followed by the object only when the marker
 * is 1.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DealDetailModelResponse(
    @SerializedName(value = "resultCode") var resultCode: String?,
    @SerializedName(value = "resultDescription") var resultDescription: String?,
    @SerializedName(value = "developerMessage") var developerMessage: String?,
    @SerializedName(value = "message") var message: MessageModelResponse?,
    @SerializedName(value = "data") var data: DealDetailDataModelResponse?
) :Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(resultCode)
        writeString(resultDescription)
        writeString(developerMessage)
        if (message != null) {
            writeInt(1)
            // The properties are var, so Kotlin cannot smart-cast them after the null check, and
            // the !! assertion supplies the non-null type.
            message!!.writeToParcel(dest, 0)
        }
        else {
            writeInt(0)
        }
        if (data != null) {
            writeInt(1)
            data!!.writeToParcel(dest, 0)
        }
        else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DealDetailModelResponse> = object : Parcelable.Creator<DealDetailModelResponse> {
            // Arguments are evaluated left to right, so the reads happen in the order
            // writeToParcel wrote them.
            override fun createFromParcel(source: Parcel): DealDetailModelResponse = DealDetailModelResponse(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) DealDetailDataModelResponse.CREATOR.createFromParcel(source) else null
            )
            override fun newArray(size: Int): Array<DealDetailModelResponse?> = arrayOfNulls(size)
        }
    }
}
