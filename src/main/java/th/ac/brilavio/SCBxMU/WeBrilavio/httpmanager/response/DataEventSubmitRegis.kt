/*
 * Holds the result of an event registration submit, filled by Gson from the JSON keys named in
 * each SerializedName, and lets it pass between Android components as a Parcelable. The Parcel
 * constructor reads one int flag and then six strings in the exact order writeToParcel writes
 * them. CREATOR sends each read to that constructor.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataEventSubmitRegis(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("titleMsgTh")
    var titleMsgTh: String? = "",
    @SerializedName("titleMsgEn")
    var titleMsgEn: String? = "",
    @SerializedName("msgTh")
    var msgTh: String? = "",
    @SerializedName("msgEn")
    var msgEn: String? = "",
    @SerializedName("placeName")
    var placeName: String? = "",
    @SerializedName("rsDTTM")
    var rsDTTM: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(titleMsgTh)
        parcel.writeString(titleMsgEn)
        parcel.writeString(msgTh)
        parcel.writeString(msgEn)
        parcel.writeString(placeName)
        // Adding or moving a field means changing this sequence and the Parcel constructor
        // together, or later strings land in the wrong properties.
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataEventSubmitRegis> {
        override fun createFromParcel(parcel: Parcel): DataEventSubmitRegis {
            return DataEventSubmitRegis(parcel)
        }

        override fun newArray(size: Int): Array<DataEventSubmitRegis?> {
            return arrayOfNulls(size)
        }
    }
}
