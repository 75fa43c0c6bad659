/*
 * Holds one point transaction row with its time, Thai and English names, type and point count, all
 * nullable. Gson fills it, and it is parceled field by field. The four strings go first, then the
 * point behind a presence flag, so the creator can tell an absent point from a zero.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class EarnAndBurnPointContentResponseModel(
    @SerializedName("transDtm") val createDtm: String?,
    @SerializedName("transPointNameTh") val transPointNameTh: String?,
    @SerializedName("transPointNameEn") val transPointNameEn: String?,
    @SerializedName("transPointType") val transPointType: String?,
    @SerializedName("point") val point: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so the strings need no flags, and readString gives null back
        // for them.
        dest.writeString(createDtm)
        dest.writeString(transPointNameTh)
        dest.writeString(transPointNameEn)
        dest.writeString(transPointType)
        // A leading 1 marks a present point, a lone 0 a missing one
        if (point != null) {
            dest.writeInt(1)
            dest.writeInt(point)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<EarnAndBurnPointContentResponseModel> {
        override fun createFromParcel(parcel: Parcel): EarnAndBurnPointContentResponseModel {
            // Arguments are evaluated left to right, so the flag is read after the four strings. A
            // second int is read only when the flag is non-zero: a written 1 then 25 gives point
            // 25, while a lone 0 gives null.
            return EarnAndBurnPointContentResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<EarnAndBurnPointContentResponseModel?> {
            return arrayOfNulls(size)
        }


    }
}
