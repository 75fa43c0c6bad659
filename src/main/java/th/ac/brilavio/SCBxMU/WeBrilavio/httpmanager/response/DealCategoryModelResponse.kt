/*
 * Wraps an API reply that Gson decodes through the @SerializedName keys: a result code,
 * descriptions, an optional message and an optional list of deal category items. It can also be
 * carried inside an Android Parcel. writeToParcel and CREATOR.createFromParcel work as a pair, and
 * the reader must consume exactly the values the writer produced, in the same order, or every
 * later field is misread. The message and each list item are written and read by their own types'
 * writeToParcel and CREATOR.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DealCategoryModelResponse(
    @SerializedName(value = "resultCode") val resultCode: String?,
    @SerializedName(value = "resultDescription") val resultDescription: String?,
    @SerializedName(value = "developerMessage") val developerMessage: String?,
    @SerializedName(value = "message") val message: MessageModelResponse?,
    @SerializedName(value = "data") val data: List<DealCategoryDataModelResponse>?
) :Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Layout: three strings, a 1/0 marker plus the message if present, then the list size (-1 if
     * absent) followed by each item.
     */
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
        // The list is written as its size, with -1 marking an absent list
        writeInt(data?.size ?: -1)
        for (item in data.orEmpty()) {
            item.writeToParcel(this, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DealCategoryModelResponse> = object : Parcelable.Creator<DealCategoryModelResponse> {
            override fun createFromParcel(source: Parcel): DealCategoryModelResponse {
                val resultCode = source.readString()
                val resultDescription = source.readString()
                val developerMessage = source.readString()
                val message = if (source.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(source) else null
                val size = source.readInt()
                // A size of -1 gives a null list, and repeat runs zero times, so no items are
                // read. A size of 3 reads three items in the order they were written.
                val data = if (size < 0) null else ArrayList<DealCategoryDataModelResponse>(size)
                repeat(size) {
                    data?.add(DealCategoryDataModelResponse.CREATOR.createFromParcel(source))
                }
                return DealCategoryModelResponse(resultCode, resultDescription, developerMessage, message, data)
            }
            override fun newArray(size: Int): Array<DealCategoryModelResponse?> = arrayOfNulls(size)
        }
    }
}
