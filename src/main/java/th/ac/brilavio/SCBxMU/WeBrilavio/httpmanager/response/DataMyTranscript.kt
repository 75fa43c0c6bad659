/*
 * Holds the rsDTTM string and the transcript URL read from JSON, and passes them between Android
 * components as a Parcelable.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataMyTranscript(
    @SerializedName("rsDTTM")
    var rsDTTM: String? = "",
    @SerializedName("transcriptUrl")
    var transcriptUrl: String? = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the order of constructor arguments in createFromParcel,
        // rsDTTM first and then transcriptUrl. Both are plain strings, so a swap would go
        // unnoticed.
        parcel.writeString(rsDTTM)
        parcel.writeString(transcriptUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataMyTranscript> {
        override fun createFromParcel(parcel: Parcel): DataMyTranscript {
            return DataMyTranscript(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DataMyTranscript?> {
            return arrayOfNulls(size)
        }
    }
}
