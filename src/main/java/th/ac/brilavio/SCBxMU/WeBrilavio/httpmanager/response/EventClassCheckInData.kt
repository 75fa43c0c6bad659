/*
 * Holds the payload of a class check-in result. Gson fills each field from the JSON key named in
 * its SerializedName, and the Parcelable methods let the object pass between Android components.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, because the
 * parcel carries no field names.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class EventClassCheckInData(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("titleMsgTh")
    var titleMsgTh: String? = "",
    @SerializedName("msgTh")
    var msgTh: String? = "",
    @SerializedName("titleMsgEn")
    var titleMsgEn: String? = "",
    @SerializedName("msgEn")
    var msgEn: String? = "",
    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an Int, 1 or 0, and createFromParcel turns any non-zero Int
        // back into true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(titleMsgTh)
        parcel.writeString(msgTh)
        parcel.writeString(titleMsgEn)
        parcel.writeString(msgEn)
        parcel.writeString(rsDTTM)
    }

    companion object CREATOR : Parcelable.Creator<EventClassCheckInData> {
        override fun createFromParcel(parcel: Parcel): EventClassCheckInData {
            // Arguments are read by position in write order, so a null string that was written
            // comes back as null.
            return EventClassCheckInData(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EventClassCheckInData?> {
            return arrayOfNulls(size)
        }
    }
}
