/*
 * Carries a deal's nullable id and image URL, mapped from the dealId and dealImageUrl JSON keys,
 * and makes them Parcelable. The nullable Int needs a presence flag in the Parcel because a plain
 * int cannot hold null.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class LandingDealDataResponse(
    @SerializedName("dealId")
    var dealId: Int?,
    @SerializedName("dealImageUrl")
    var dealImgUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, dest: Int) {
        // presence flag, followed by the id only when it is set
        parcel.writeInt(if (dealId != null) 1 else 0)
        dealId?.let {
            parcel.writeInt(
                it
            )
        }
        parcel.writeString(dealImgUrl)
    }

    companion object CREATOR : Parcelable.Creator<LandingDealDataResponse> {
        override fun createFromParcel(parcel: Parcel): LandingDealDataResponse {
            return LandingDealDataResponse(
                dealId = if (parcel.readInt() != 0) parcel.readInt() else null,
                dealImgUrl = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LandingDealDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
