/*
 * Holds one page of deal content plus paging fields, decoded by Gson and passed through Android
 * Parcels. Each nullable field is written as an int presence marker, 1 or 0, followed by the value
 * only when present. createFromParcel therefore reads content, currentPage, totalPage and isLast
 * back in exactly that order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DealDataModelResponse(
    @SerializedName(value = "content") val content: List<ContentModelResponse>?,
    @SerializedName(value = "currentPage") val currentPage: Int?,
    @SerializedName(value = "totalPage") val totalPage: Int?,
    @SerializedName(value = "isLast") val isLast: Boolean?
) :Parcelable {

    override fun describeContents() = 0

    // Each nullable value is preceded by a 1/0 presence marker
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (content != null) {
            writeInt(1)
            // The item count follows the marker, so an empty list writes 1 then 0 and stays
            // distinct from an absent list.
            writeInt(content.size)
            for (item in content) {
                item.writeToParcel(this, 0)
            }
        }
        else {
            writeInt(0)
        }
        if (currentPage != null) {
            writeInt(1)
            writeInt(currentPage)
        }
        else {
            writeInt(0)
        }
        if (totalPage != null) {
            writeInt(1)
            writeInt(totalPage)
        }
        else {
            writeInt(0)
        }
        if (isLast != null) {
            writeInt(1)
            // The Boolean is stored as an int and rebuilt with != 0 on reading.
            writeInt(if (isLast) 1 else 0)
        }
        else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DealDataModelResponse> = object : Parcelable.Creator<DealDataModelResponse> {
            override fun createFromParcel(source: Parcel): DealDataModelResponse {
                val content = if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<ContentModelResponse>(size)
                    repeat(size) {
                        list.add(ContentModelResponse.CREATOR.createFromParcel(source))
                    }
                    list
                } else null
                // The first readInt is the marker and the second is the value. Markers 1 then 5
                // give currentPage 5, while a 0 marker consumes nothing further.
                val currentPage = if (source.readInt() != 0) source.readInt() else null
                val totalPage = if (source.readInt() != 0) source.readInt() else null
                val isLast = if (source.readInt() != 0) source.readInt() != 0 else null
                return DealDataModelResponse(content, currentPage, totalPage, isLast)
            }
            override fun newArray(size: Int): Array<DealDataModelResponse?> = arrayOfNulls(size)
        }
    }
}
