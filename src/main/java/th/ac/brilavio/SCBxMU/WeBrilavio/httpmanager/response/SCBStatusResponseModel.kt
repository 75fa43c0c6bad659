/*
 * Holds a numeric code and a description from a Gson-parsed status object and makes them
 * Parcelable. A flag carries the nullable code, since writeInt takes only a non-null Int.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class SCBStatusResponseModel(
    @SerializedName("code") val code: Int?,
    @SerializedName("description") val description: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the code; a missing code is written as the flag 0 only
        if (code != null) {
            parcel.writeInt(1)
            parcel.writeInt(code)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<SCBStatusResponseModel> {
        override fun createFromParcel(parcel: Parcel): SCBStatusResponseModel {
            return SCBStatusResponseModel(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SCBStatusResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
