/*
 * Holds a list of Invitee entries and an rsDTTM string from a JSON response and makes them
 * Parcelable. The Parcel holds an invitee count, then each Invitee written by its own
 * writeToParcel, then rsDTTM, and createFromParcel reads that same sequence back.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class KUContactData(
    @SerializedName("invitees")
    val invitees: List<Invitee>? = listOf(),
    @SerializedName("rsDTTM")
    val rsDTTM: String? = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null invitees list is written as a zero count and reads back as an empty list.
        parcel.writeInt(invitees?.size ?: 0)
        invitees?.forEach {
            it.writeToParcel(parcel,0)
        }
        parcel.writeString(rsDTTM)
    }

    companion object CREATOR : Parcelable.Creator<KUContactData> {
        override fun createFromParcel(parcel: Parcel): KUContactData {
            // The count says how many Invitee records to read. With 3, three Invitee reads run
            // before rsDTTM is read, so rsDTTM comes from the data after them.
            val size = parcel.readInt()
            val invitees = mutableListOf<Invitee>()
            repeat(size) {
                invitees += Invitee.CREATOR.createFromParcel(parcel)
            }
            return KUContactData(
                invitees = invitees.toList(),
                rsDTTM = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<KUContactData?> {
            return arrayOfNulls(size)
        }
    }
}
