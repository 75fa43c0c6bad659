/*
 * Top-level poll response that carries ApiError's result code and messages alongside a
 * PollInfoData payload, and can be parcelled as a whole. The three header fields go first, and the
 * PollInfoData layout follows inline.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.ac.brilavio.SCBxMU.WeBrilavio.base.ApiError

@SuppressLint("ParcelCreator")
data class PollInfoResponse(
    @SerializedName("resultCode")
    override var resultCode: Int = 0,
    @SerializedName("resultDescription")
    override var resultDescription: String? = "",
    @SerializedName("developerMessage")
    override var developerMessage: String? = "",
    @SerializedName("data")
    var data: PollInfoData = PollInfoData()
) : ApiError() , Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * The order must match createFromParcel: the code, two nullable strings, then the data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(resultCode)
            writeString(resultDescription)
            writeString(developerMessage)
            data.writeToParcel(this, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PollInfoResponse> {
        override fun createFromParcel(parcel: Parcel): PollInfoResponse {
            // Unlike in the nested classes, the two message strings get no empty default here, so
            // a null that was written stays null after reading.
            return PollInfoResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                PollInfoData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PollInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

}
