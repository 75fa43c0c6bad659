/*
 * Pairs a status with a token payload from a Gson-parsed response and writes both to a Parcel,
 * with data declared var so it can be reassigned after parsing. Each nested object goes out as a
 * 1/0 presence flag plus, when present, its own parcel body.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class SCBTokenResponseModel(
    @SerializedName("status") val status: SCBStatusResponseModel?,
    @SerializedName("data") var data: SCBTokenSubResponseModel?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        status?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<SCBTokenResponseModel> {
        override fun createFromParcel(parcel: Parcel): SCBTokenResponseModel {
            return SCBTokenResponseModel(
                if (parcel.readInt() != 0) SCBStatusResponseModel.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) SCBTokenSubResponseModel.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<SCBTokenResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
