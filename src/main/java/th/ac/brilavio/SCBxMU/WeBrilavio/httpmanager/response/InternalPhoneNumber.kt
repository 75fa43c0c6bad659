/*
 * Carries one phone entry from JSON: a display string and the list of numbers that can be dialled,
 * both parcelable so they can be passed between Android components.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class InternalPhoneNumber(
    @SerializedName("displayContact") var displayContact: String?="",
    @SerializedName("callableContacts") var callableContacts: List<String>?= listOf(),
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayContact)
        // A null list is written as a length of -1, and createStringArrayList returns null for it.
        // An empty list comes back empty.
        parcel.writeStringList(callableContacts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InternalPhoneNumber> {
        override fun createFromParcel(parcel: Parcel): InternalPhoneNumber {
            // The reads follow the write order: the string first, then the list.
            return InternalPhoneNumber(
                parcel.readString(),
                parcel.createStringArrayList(),
            )

        }

        override fun newArray(size: Int): Array<InternalPhoneNumber?> {
            return arrayOfNulls(size)
        }
    }

}
