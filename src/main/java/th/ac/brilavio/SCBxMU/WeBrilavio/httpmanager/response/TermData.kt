/*
 * Carries Thai and English agreement text and an rsDTTM string from JSON through Gson, and across
 * Android components as a Parcelable, writing the three strings in one order and reading them back
 * in that same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class TermData(

    @SerializedName("agreementTH")
    val agreementTH: String? = "",

    @SerializedName("agreementEN")
    val agreementEN: String? = "",

    @SerializedName("rsDTTM")
    val rsDTTM: String? = ""

): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agreementTH)
        parcel.writeString(agreementEN)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TermData> {
        /**
         * A null parcel throws NullPointerException, and a string written as null is read back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel?): TermData? {
            return TermData(
                parcel!!.readString(),
                parcel.readString(),
                parcel.readString()
            )

        }
        override fun newArray(size: Int): Array<TermData?> {
            return arrayOfNulls(size)
        }
    }
}
