/*
 * Models an earn-and-burn point API reply in which every field may be null: the result code,
 * description and developer message as strings, an optional MessageModelResponse and an optional
 * EarnAndBurnPointResponseModel payload. Parceling writes the three strings and then each nested
 * model behind a presence flag. The creator reads the flags and models back in that same order and
 * delegates to each nested model's own CREATOR.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class EarnAndBurnPointMasterResponseModel(
    @SerializedName("resultCode") val resultCode: String?,
    @SerializedName("resultDescription") val resultDescription: String?,
    @SerializedName("developerMessage") val developerMessage: String?,
    @SerializedName("message") val message: MessageModelResponse?,
    @SerializedName("data") var data: EarnAndBurnPointResponseModel?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultCode)
        dest.writeString(resultDescription)
        dest.writeString(developerMessage)
        // Each nested model is preceded by 1 when present and 0 when null
        val message = this.message
        if (message != null) {
            dest.writeInt(1)
            message.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        val data = this.data
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, 0)
            // Returning early means the trailing 0 flag is written only when data is null.
            return
        }
        dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<EarnAndBurnPointMasterResponseModel> {
        override fun createFromParcel(parcel: Parcel): EarnAndBurnPointMasterResponseModel {
            // Each flag is read just before its model, in argument order. A 1 followed by message
            // bytes yields a message, while a lone 0 yields null and moves straight on to the data
            // flag.
            return EarnAndBurnPointMasterResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) EarnAndBurnPointResponseModel.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<EarnAndBurnPointMasterResponseModel?> {
            return arrayOfNulls(size)
        }
    }


}
