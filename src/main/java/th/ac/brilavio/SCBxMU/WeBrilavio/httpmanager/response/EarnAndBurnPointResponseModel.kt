/*
 * Holds one page of content records, plus current page, total page count and a last-page flag, as
 * read from JSON by Gson, and lets that page travel through an Android Parcel. writeToParcel puts
 * each nullable field down as an int presence flag (1 present, 0 null), followed by its value only
 * when present. CREATOR.createFromParcel reads the same flags and values in the same order, so the
 * two methods must be changed together. List items are written and rebuilt by
 * EarnAndBurnPointContentResponseModel's own parcel calls.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class EarnAndBurnPointResponseModel(
    @SerializedName("content") var content: List<EarnAndBurnPointContentResponseModel>?,
    @SerializedName("currentPage") var currentPage: Int?,
    @SerializedName("totalPage") var totalPage: Int?,
    @SerializedName("isLast") var isLast: Boolean?
) : Parcelable {
    /**
     * Field order content, currentPage, totalPage, isLast is the wire layout; for example
     * currentPage = 2 writes 1 then 2, while null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (content != null) {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many item records to consume;
            // an empty list writes 1, 0 and no items.
            parcel.writeInt(content!!.size)
            for (item in content!!) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (currentPage != null) {
            parcel.writeInt(1)
            parcel.writeInt(currentPage!!)
        } else {
            parcel.writeInt(0)
        }
        if (totalPage != null) {
            parcel.writeInt(1)
            parcel.writeInt(totalPage!!)
        } else {
            parcel.writeInt(0)
        }
        if (isLast != null) {
            parcel.writeInt(1)
            // Parcel has no nullable boolean here, so isLast = false is written as 1 then 0.
            parcel.writeInt(if (isLast!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EarnAndBurnPointResponseModel> {
        override fun createFromParcel(parcel: Parcel): EarnAndBurnPointResponseModel {
            var content: ArrayList<EarnAndBurnPointContentResponseModel>? = null
            // A flag of 0 means the field was null, and nothing more is read for it.
            if (parcel.readInt() != 0) {
                val contentSize = parcel.readInt()
                content = ArrayList(contentSize)
                for (i in 0 until contentSize) {
                    content.add(
                        EarnAndBurnPointContentResponseModel.createFromParcel(
                            parcel
                        )
                    )
                }
            }
            var currentPage: Int? = null
            if (parcel.readInt() != 0) {
                currentPage = parcel.readInt()
            }
            var totalPage: Int? = null
            if (parcel.readInt() != 0) {
                totalPage = parcel.readInt()
            }
            var isLast: Boolean? = null
            if (parcel.readInt() != 0) {
                // Any nonzero int reads back as true.
                isLast = parcel.readInt() != 0
            }
            return EarnAndBurnPointResponseModel(content, currentPage, totalPage, isLast)
        }

        override fun newArray(size: Int): Array<EarnAndBurnPointResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
