/*
 * Holds the paging numbers of a list response and carries them through a Parcel as three plain
 * ints. Because every field defaults to 0, keys missing from the JSON stay 0.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class InquiryPaginationInfo(
                                 @SerializedName("total") var total: Int = 0,//Total data
                                 @SerializedName("offset") var offset: Int = 0,//The number of data will skip
                                 @SerializedName("limit") var limit: Int = 0//Magnitude of data to receive
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(offset)
        parcel.writeInt(limit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InquiryPaginationInfo> {
        override fun createFromParcel(parcel: Parcel): InquiryPaginationInfo {
            // Reads back by position in the order written: total, offset, limit. For example (25,
            // 10, 5) is written as 25, 10, 5 and rebuilt unchanged, while swapping two reads would
            // mix up the fields without any error.
            return InquiryPaginationInfo(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<InquiryPaginationInfo?> {
            return arrayOfNulls(size)
        }
    }

}
