/*
 * Holds a response's result code, two descriptions, an optional nested message and an optional
 * Boolean read by Gson, and flattens them into a Parcel so the object can pass between Android
 * components. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order,
 * so reordering or adding a field means changing both.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class AcceptResponseModel (
    @SerializedName("resultCode")
    val resultCode: String?,
    @SerializedName("resultDescription")
    val resultDescription: String?,
    @SerializedName("developerMessage")
    val developerMessage: String?,
    @SerializedName("message")
    val message: MessageModelResponse?,
    @SerializedName("data")
    var data: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Nullable values are prefixed with a presence flag
        if (message != null) {
            parcel.writeInt(1)
            // The nested message writes its own fields inline, so its CREATOR reads them back from
            // this same position in the stream.
            message.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Copied to a local val so the smart cast to Boolean holds, since a var property can't be
        // smart-cast.
        val data = this.data
        if (data != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (data) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AcceptResponseModel> {
        /**
         * Each nullable field reads its presence flag before the value: flag 1 then 0 gives false,
         * and flag 0 alone gives null.
         */
        override fun createFromParcel(parcel: Parcel): AcceptResponseModel {
            return AcceptResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<AcceptResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
