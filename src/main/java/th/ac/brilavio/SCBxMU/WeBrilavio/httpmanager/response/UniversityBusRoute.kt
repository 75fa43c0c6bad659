/*
 * Pairs a bus-route payload with ApiError's result fields for Gson and Parcel transport. Unlike
 * TileResponse, this class writes its payload first, then resultCode and the two message strings.
 * Creator reads DataBusRoute first to stay aligned.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class UniversityBusRoute(
    @SerializedName("data") val data : DataBusRoute = DataBusRoute(),
    @SerializedName("resultCode") override var resultCode: Int,
    @SerializedName("resultDescription") override var resultDescription: String?,
    @SerializedName("developerMessage") override var developerMessage: String?
) : ApiError() , Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flags are always passed as 0, whatever value comes in.
        data.writeToParcel(parcel, 0)
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<UniversityBusRoute> {
        override fun createFromParcel(parcel: Parcel): UniversityBusRoute {
            return UniversityBusRoute(
                DataBusRoute.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<UniversityBusRoute?> {
            return arrayOfNulls(size)
        }
    }

}
