/*
 * Wraps a knowledge API reply. resultCode, resultDescription and developerMessage override the
 * matching properties of ApiError, and data holds a DataListKnow payload. When parceled, the three
 * header values are written first and data writes its own fields after them, and createFromParcel
 * reads the header and then hands the rest of the Parcel to DataListKnow.createFromParcel.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class KnowledgeResponse(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    var data: DataListKnow = DataListKnow(),
) : ApiError(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        data!!.writeToParcel(parcel,0)
    }

    companion object CREATOR : Parcelable.Creator<KnowledgeResponse> {
        override fun createFromParcel(parcel: Parcel): KnowledgeResponse {
            return KnowledgeResponse(
                resultCode = parcel.readInt(),
                resultDescription = parcel.readString(),
                developerMessage = parcel.readString(),
                data = DataListKnow.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<KnowledgeResponse?> {
            return arrayOfNulls(size)
        }
    }

}
