package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The "data" of the bank's authorize reply: callbackData is the deep link that the app opens with a
 * VIEW intent to continue in the bank app or the browser.
 */
@SuppressLint("ParcelCreator")
data class CallbackData(
    @SerializedName("callbackData") val callbackData: String? = ""
) : Parcelable {

    /**
     * One string only. A null deep link comes back as null after the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callbackData)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android reads that static field when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CallbackData> {
        override fun createFromParcel(parcel: Parcel): CallbackData {
            return CallbackData(parcel.readString())
        }

        override fun newArray(size: Int): Array<CallbackData?> {
            return arrayOfNulls(size)
        }
    }
}
