/*
 * Holds the number of points due to expire, with its date and message text. It parcels them with a
 * presence flag for the nullable point count.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class ExpirePointResponseModel(@SerializedName("expirePoint") var expirePoint: Int?,
                               @SerializedName("expireDtm") var expireDtm: String?,
                               @SerializedName("expireMsg") var expireMsg: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An Int cannot be written as null, so a flag comes first: an expirePoint of 150 writes 1
        // then 150, while null writes only 0.
        if (expirePoint != null) {
            parcel.writeInt(1)
            parcel.writeInt(expirePoint!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(expireDtm)
        parcel.writeString(expireMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpirePointResponseModel> {
        override fun createFromParcel(parcel: Parcel): ExpirePointResponseModel {
            return ExpirePointResponseModel(
                if(parcel.readInt()!=0)parcel.readInt() else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExpirePointResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
