/*
 * Holds the result fields of a landing-deal reply, mapped by Gson through the SerializedName keys,
 * and flattens them into an Android Parcel. writeToParcel emits three strings, then a flagged
 * optional message, then the nested sub-data. CREATOR reads them back in exactly that order, so
 * any change to one method must be mirrored in the other.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class LandingDealResponse(
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("message")
    var message: MessageModelResponse?,
    @SerializedName("data")
    var data: LandingDealSubDataResponse?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Presence flag: 1 when message follows, 0 when it is null
        val message = this.message
        if (message != null) {
            parcel.writeInt(1)
            message.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // No presence flag is written for data, so it must be non-null here (the !! throws
        // otherwise), and the reader always rebuilds one.
        data!!.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LandingDealResponse> {
        override fun createFromParcel(parcel: Parcel): LandingDealResponse {
            // Kotlin evaluates these arguments left to right, which is what keeps the reads
            // aligned with the write order of the fields.
            return LandingDealResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) MessageModelResponse.CREATOR.createFromParcel(parcel) else null,
                LandingDealSubDataResponse.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<LandingDealResponse?> {
            return arrayOfNulls(size)
        }
    }
}
