/*
 * Holds one term-and-condition record, with Thai and English text, names and accept messages, that
 * Gson fills from the JSON keys given in SerializedName and that can travel between Android
 * components as a Parcelable. writeToParcel stores the id as an int and then eight strings, and
 * the CREATOR companion reads them back in that same order, so adding, removing or reordering a
 * field must change both sides together.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class TermAndCondition(

    @SerializedName("termAndConditionId")
    var termAndConditionId: Int = 0,

    @SerializedName("acceptedDTTM")
    var acceptedDTTM: String? = "",

    @SerializedName("termAndConditionEn")
    var termAndConditionEn: String? = "",

    @SerializedName("termAndConditionTh")
    var termAndConditionTh: String? = "",

    @SerializedName("termAndConditionNameTh")
    var termAndConditionNameTh: String? = "",

    @SerializedName("termAndConditionNameEn")
    var termAndConditionNameEn: String? = "",

    @SerializedName("acceptMessageTh")
    var acceptMessageTh: String? = "",

    @SerializedName("acceptMessageEn")
    var acceptMessageEn: String? = "",

    @SerializedName("acceptFlag")
    var acceptFlag: String? = ""

): Parcelable {
    /**
     * The nine writes must match the reads in createFromParcel one for one; TermAndConditionData
     * also calls that reader partway through its own parcel, so a mismatch shifts every field read
     * after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(termAndConditionId)
        parcel.writeString(acceptedDTTM)
        parcel.writeString(termAndConditionEn)
        parcel.writeString(termAndConditionTh)
        parcel.writeString(termAndConditionNameTh)
        parcel.writeString(termAndConditionNameEn)
        parcel.writeString(acceptMessageTh)
        parcel.writeString(acceptMessageEn)
        parcel.writeString(acceptFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TermAndCondition> {
        /**
         * A null parcel throws NullPointerException at the first read, and a string written as
         * null comes back as null.
         */
        override fun createFromParcel(parcel: Parcel?): TermAndCondition {
            return TermAndCondition(
                parcel!!.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        }
        override fun newArray(size: Int): Array<TermAndCondition?> {
            return arrayOfNulls(size)
        }
    }
}
