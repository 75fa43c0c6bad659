/*
 * Holds an access token and a refresh token with their types and expiry values, as Gson parses
 * them from JSON keys of the same names, and lets the object travel through Android parcels.
 * writeToParcel and CREATOR.createFromParcel must handle the same seven values in the same order,
 * because a parcel carries no field names. Strings are written directly. Each nullable number is
 * preceded by an int flag of 1 or 0 so that a null value survives the round trip.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class SCBTokenSubResponseModel(
    @field:SerializedName("accessToken") val accessToken: String?,
    @field:SerializedName("tokenType") val tokenType: String?,
    @field:SerializedName("expiresIn") val expiresIn: Int?,
    @field:SerializedName("expiresAt") val expiresAt: Long?,
    @field:SerializedName("refreshToken") val refreshToken: String?,
    @field:SerializedName("refreshExpiresIn") val refreshExpiresIn: Int?,
    @field:SerializedName("refreshExpiresAt") val refreshExpiresAt: Long?
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(accessToken)
        parcel.writeString(tokenType)
        // The flag comes before the value. An expiresIn of 3600 writes 1 and then 3600, while null
        // writes only 0, so the reader must check the flag before it reads the number.
        if (expiresIn != null) {
            parcel.writeInt(1)
            parcel.writeInt(expiresIn)
        } else parcel.writeInt(0)
        if (expiresAt != null) {
            parcel.writeInt(1)
            parcel.writeLong(expiresAt)
        } else parcel.writeInt(0)
        parcel.writeString(refreshToken)
        if (refreshExpiresIn != null) {
            parcel.writeInt(1)
            parcel.writeInt(refreshExpiresIn)
        } else parcel.writeInt(0)
        if (refreshExpiresAt != null) {
            parcel.writeInt(1)
            parcel.writeLong(refreshExpiresAt)
        } else parcel.writeInt(0)
    }

    /**
     * Each read here matches a write above, and a flag of 0 yields null without reading a value.
     */
    companion object CREATOR : Parcelable.Creator<SCBTokenSubResponseModel> {
        override fun createFromParcel(parcel: Parcel): SCBTokenSubResponseModel {
            return SCBTokenSubResponseModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<SCBTokenSubResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
