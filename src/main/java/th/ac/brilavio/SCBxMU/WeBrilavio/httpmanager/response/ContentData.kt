/*
 * Wraps one page of content items with its current page, total page count and last-page flag,
 * which Gson maps from JSON by the SerializedName keys. Every field is nullable, so writeToParcel
 * puts an int flag before each one, 1 for present and 0 for null. createFromParcel reads the same
 * flags in the same order to rebuild the nulls. The list is written as its flag, then its size,
 * then each item's own parcel data.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ContentData(
                       @SerializedName("content") var content: List<ContentModelResponse>? ,
                       @SerializedName("currentPage") var currentPage: Int? ,
                       @SerializedName("totalPage") var totalPage: Int?,
                       @SerializedName("isLast") var isLast: Boolean?) :
    Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (content != null) {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many ContentModelResponse
            // records to consume; for example, two items write 1, 2, item, item.
            parcel.writeInt(content!!.size)
            for  (v in content!!) {
                v.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (currentPage != null) {
            parcel.writeInt(1)
            parcel.writeInt(currentPage!!)
        }else{
            parcel.writeInt(0)
        }
        if (totalPage != null) {
            parcel.writeInt(1)
            parcel.writeInt(totalPage!!)
        }else{
            parcel.writeInt(0)
        }
        if (isLast != null) {
            parcel.writeInt(1)
            // A Boolean is stored as an int: true writes 1 then 1, false writes 1 then 0, and null
            // writes only 0.
            parcel.writeInt(if (isLast!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ContentData> {
        override fun createFromParcel(parcel: Parcel): ContentData {
            val content: ArrayList<ContentModelResponse>?
            if(parcel.readInt()!=0
            ) {
                val size = parcel.readInt()
                content = ArrayList(size)
                var i = size
                while (i != 0) {
                    content.add(ContentModelResponse.createFromParcel(parcel))
                    i--
                }
            } else {
                content = null
            }
            // Kotlin evaluates these arguments left to right, so each flag read is followed at
            // once by its value read, matching the write order field by field.
            return ContentData(
                content,
                if (parcel.readInt()!=0)
                    parcel.readInt()
                else
                    null,
                if (parcel.readInt()!=0)
                    parcel.readInt()
                else
                    null,
                if (parcel.readInt()!=0)
                    parcel.readInt() != 0
                else
                    null
            )
        }

        override fun newArray(size: Int): Array<ContentData?> {
            return arrayOfNulls(size)
        }
    }
}
