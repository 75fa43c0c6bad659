/*
 * Holds a QR code image URL and a response time string from a JSON reply, and lets the pair travel
 * in a Parcel.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class QRData(
    @SerializedName("qrCodeImageUrl")
    val qrCodeImageUrl : String?="",

    @SerializedName("rsDTTM")
    val rsDTTM : String?=""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qrCodeImageUrl)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QRData> {
        override fun createFromParcel(parcel: Parcel): QRData {
            // Both strings are read back in the order writeToParcel wrote them, and nulls pass
            // through because the properties are nullable.
            return QRData(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<QRData?> {
            return arrayOfNulls(size)
        }
    }


}
