package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A directory phone number: the text shown to the user and the numbers that can be dialled from
 * it. Same shape as InternalPhoneNumber and FaxNumber.
 */
@SuppressLint("ParcelCreator")
data class PhoneNumber(
    @SerializedName("displayContact") var displayContact: String = "",
    @SerializedName("callableContacts") var callableContacts: List<String> = listOf()
) : Parcelable {

    /**
     * displayContact is written before callableContacts, and createFromParcel reads them in that
     * order. The list comes back as a new ArrayList.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayContact)
        // A null list round-trips as null through writeStringList / createStringArrayList.
        parcel.writeStringList(callableContacts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhoneNumber> {
        override fun createFromParcel(parcel: Parcel): PhoneNumber {
            return PhoneNumber(parcel.readString(), parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<PhoneNumber?> {
            return arrayOfNulls(size)
        }
    }
}
