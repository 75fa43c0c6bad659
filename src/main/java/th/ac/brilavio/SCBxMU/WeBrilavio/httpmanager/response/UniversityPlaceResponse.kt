/*
 * Holds a place lookup reply whose fields are bound to JSON keys through Gson annotations, and
 * lets it be passed between Android components as a Parcelable. writeToParcel and the CREATOR
 * companion must stay in step: the result code goes first, then the two nullable strings, then the
 * nested PlaceData, and all are read back in that same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

/**
 * The lint creator check is suppressed because the companion object named CREATOR supplies the
 * Parcelable factory.
 */
@SuppressLint("ParcelCreator")
data class UniversityPlaceResponse(@SerializedName("resultCode") override var resultCode: Int ,
                                   @SerializedName("resultDescription") override var resultDescription: String?,
                                   @SerializedName("developerMessage") override var developerMessage: String?,
                                   @SerializedName("data") val data: PlaceData = PlaceData()) : ApiError(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // The nested object writes its own fields into the same parcel, so
        // PlaceData.createFromParcel must consume exactly those values after the strings.
        data.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<UniversityPlaceResponse> {
        override fun createFromParcel(parcel: Parcel): UniversityPlaceResponse {
            return UniversityPlaceResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                PlaceData.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<UniversityPlaceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
