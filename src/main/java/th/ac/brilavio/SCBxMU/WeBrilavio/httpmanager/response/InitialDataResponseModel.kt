/*
 * Wraps the initial-data response: a result code and descriptions, plus an optional message and an
 * optional data block, parsed by Gson and made Parcelable. Each nested object is written as a 1
 * marker followed by its own fields, or as a lone 0 when it is null. Reading checks the marker and
 * then hands the parcel to that class's CREATOR.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class InitialDataResponseModel(
    @SerializedName("resultCode")
    val resultCode: String?,
    @SerializedName("resultDescription")
    val resultDescription: String?,
    @SerializedName("developerMessage")
    val developerMessage: String?,
    @SerializedName("message")
    val message: MessageModelResponse?,
    @SerializedName("data")
    var data: InitDataResponseSubModel?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        message?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<InitialDataResponseModel> {
        override fun createFromParcel(parcel: Parcel): InitialDataResponseModel {
            // Positional arguments are read left to right, which matches the write order: three
            // strings, then the message marker and body, then the data marker and body.
            return InitialDataResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) MessageModelResponse.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) InitDataResponseSubModel.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<InitialDataResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
