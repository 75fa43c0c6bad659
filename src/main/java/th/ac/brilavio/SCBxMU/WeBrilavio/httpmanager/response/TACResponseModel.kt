/*
 * Wraps a Gson-parsed reply with three result strings, an optional MessageModelResponse and an
 * optional TACSubResponseModel, and moves it through a Parcel. Each nested model is preceded by an
 * int marker, 1 or 0, and CREATOR reads the markers and models back in writing order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class TACResponseModel(
        @SerializedName("resultCode")
    val resultCode: String?,
        @SerializedName("resultDescription")
    val resultDescription: String?,
        @SerializedName("developerMessage")
    val developerMessage: String?,
        @SerializedName("message")
    val message: MessageModelResponse?,
        @SerializedName("data")
    var data: TACSubResponseModel?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultCode)
        dest.writeString(resultDescription)
        dest.writeString(developerMessage)
        if (message != null) {
            dest.writeInt(1)
            message.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // The property is copied to a local because it is a var and cannot be smart-cast after the
        // null check; message needs no copy because it is a val.
        val data = this.data
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TACResponseModel> {
        override fun createFromParcel(`in`: Parcel): TACResponseModel? {
            // Arguments are evaluated left to right, so each readInt marker is consumed just
            // before the model it guards; for a null message the parcel holds only 0, and the next
            // int read is the data marker.
            return TACResponseModel(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if(`in`.readInt() != 0) {MessageModelResponse.CREATOR.createFromParcel(`in`)} else {null},
                    if(`in`.readInt() != 0) {TACSubResponseModel.CREATOR.createFromParcel(`in`)} else {null})
        }

        override fun newArray(size: Int): Array<TACResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
