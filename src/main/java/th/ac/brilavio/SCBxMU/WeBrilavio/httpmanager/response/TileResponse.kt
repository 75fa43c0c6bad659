/*
 * Wraps a result code, two message strings and a TileData payload, with ApiError declaring the
 * result fields. The parcel holds resultCode, resultDescription and developerMessage, then the
 * nested TileData written inline. Creator reads these values back in that same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class TileResponse(
    @SerializedName("resultCode") override var resultCode: Int = 0,
    @SerializedName("resultDescription") override var resultDescription: String? = "",
    @SerializedName("developerMessage") override var developerMessage: String? = "",
    @SerializedName("data") var data: TileData = TileData(),
) : ApiError(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // The payload is written inline, without writeParcelable, so no class name is stored and
        // the reader must call TileData.CREATOR directly at the matching position.
        data.writeToParcel(parcel,0)

    }

    class Creator : Parcelable.Creator<TileResponse> {
        override fun createFromParcel(parcel: Parcel): TileResponse {
            return TileResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                TileData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TileResponse?> {
            return arrayOfNulls(size)
        }
    }
}
