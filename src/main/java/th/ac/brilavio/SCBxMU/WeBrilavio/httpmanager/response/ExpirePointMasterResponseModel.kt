/*
 * Wraps the expire-point API result so it can be parceled: status strings, an optional message and
 * an optional ExpirePointResponseModel. Each nested object is preceded by an int flag, 1 when
 * present and 0 when null. createFromParcel reads that flag before deciding whether to rebuild the
 * object.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class ExpirePointMasterResponseModel(@SerializedName("resultCode") val resultCode: String?,
                                     @SerializedName("resultDescription") val resultDescription: String?,
                                     @SerializedName("developerMessage") val developerMessage: String?,
                                     @SerializedName("message") val message: MessageModelResponse?,
                                     @SerializedName("data") var data: ExpirePointResponseModel?):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Example: if message is null and data is present, the parcel gets the three strings, then
        // 0, then 1 followed by data's own fields.
        if (message != null) {
            parcel.writeInt(1)
            message.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (data != null) {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpirePointMasterResponseModel> {
        /**
         * Kotlin evaluates arguments left to right, so the reads below consume the parcel in
         * exactly the order writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel): ExpirePointMasterResponseModel {
            return ExpirePointMasterResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt()!=0)MessageModelResponse.createFromParcel(parcel) else null,
                if(parcel.readInt()!=0)ExpirePointResponseModel.createFromParcel(parcel) else null)
            }

        override fun newArray(size: Int): Array<ExpirePointMasterResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
