/*
 * Holds a result code, a description, a developer message, an optional MessageModelResponse and a
 * nullable skip flag that Gson reads from the data key. Both nullable members are written behind
 * an int presence flag, and the reader follows the writer field by field.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class SkipOnBoardResponseModel(
    @field:SerializedName("resultCode") val resultCode: String?,
    @field:SerializedName("resultDescription") val resultDescription: String?,
    @field:SerializedName("developerMessage") val developerMessage: String?,
    @field:SerializedName("message") val message: MessageModelResponse?,
    @field:SerializedName("data") var isSkip: Boolean?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // A message that is present writes 1 and then its own fields inline, while a null one
        // writes only 0, so the reader calls MessageModelResponse.createFromParcel only after a
        // nonzero flag.
        if (message != null) {
            parcel.writeInt(1)
            message.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (isSkip != null) {
            parcel.writeInt(1)
            // isSkip takes two ints when present: true is written as 1,1 and false as 1,0, while
            // null is a single 0.
            parcel.writeInt(if (isSkip == true) 1 else 0)
        } else parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<SkipOnBoardResponseModel> {
        override fun createFromParcel(parcel: Parcel): SkipOnBoardResponseModel {
            return SkipOnBoardResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) MessageModelResponse.createFromParcel(parcel) else null,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SkipOnBoardResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
