package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Reply of the my-QR-code service: the result code (20000 on success) and the QR image data. It is
 * handed to the QR and barcode pages as the "dataItem" parcelable.
 */
@SuppressLint("ParcelCreator")
data class MyQRCodeResponse(
    @SerializedName("resultCode")
    var resultCode: Int = 0,
    @SerializedName("resultDescription")
    var resultDescription: String? = "",
    @SerializedName("developerMessage")
    var developerMessage: String? = "",
    @SerializedName("data")
    var data: QRData? = QRData()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeString(resultDescription)
        parcel.writeString(developerMessage)
        // Nullable data is prefixed with a presence flag
        val data = this.data
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyQRCodeResponse> {
        override fun createFromParcel(parcel: Parcel): MyQRCodeResponse {
            return MyQRCodeResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) QRData.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<MyQRCodeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
