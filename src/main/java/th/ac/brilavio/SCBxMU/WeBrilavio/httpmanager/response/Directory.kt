/*
 * Models one directory entry from an API response: Thai and English names for the entry, its
 * campus, faculty and major, lists of emails, websites, phone, internal phone and fax numbers, and
 * a type object. Gson fills the fields by their SerializedName keys, and because every constructor
 * parameter has a default, keys missing from the JSON keep empty strings or empty lists. Parceling
 * is written by hand: writeToParcel and CREATOR.createFromParcel must walk the fields in exactly
 * the same order, since a Parcel carries no field names.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

@SuppressLint("ParcelCreator")
data class Directory(
    @SerializedName("nameTh") var nameTh: String = "",
    @SerializedName("nameEn") var nameEn: String = "",
    @SerializedName("campusNameTh") var campusNameTh: String = "",
    @SerializedName("campusNameEn") var campusNameEn: String = "",
    @SerializedName("facultyNameTh") var facultyNameTh: String = "",
    @SerializedName("facultyNameEn") var facultyNameEn: String = "",
    @SerializedName("majorNameTh") var majorNameTh: String = "",
    @SerializedName("majorNameEn") var majorNameEn: String = "",
    @SerializedName("emails") var emails: ArrayList<Email> = arrayListOf(),
    @SerializedName("websites") var websites: ArrayList<Email> = arrayListOf(),
    @SerializedName("phoneNumbers") var phoneNumbers: ArrayList<PhoneNumber> = arrayListOf(),
    @SerializedName("internalPhoneNumbers") var internalPhoneNumbers: List<InternalPhoneNumber> = emptyList(),
    @SerializedName("faxNumbers") var faxNumbers: List<FaxNumber> = emptyList(),
    @SerializedName("directoryType") var directoryType: DirectoryTypeSub = DirectoryTypeSub(),
) : Parcelable {

    /**
     * The layout is eight strings, then five lists each written as an Int count followed by its
     * items, then directoryType. Adding or reordering a field here without the same change in
     * createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameTh)
        parcel.writeString(nameEn)
        parcel.writeString(campusNameTh)
        parcel.writeString(campusNameEn)
        parcel.writeString(facultyNameTh)
        parcel.writeString(facultyNameEn)
        parcel.writeString(majorNameTh)
        parcel.writeString(majorNameEn)
        // The count tells the reader how many items follow: an empty list writes only 0, and two
        // emails write 2 and then two Email records.
        parcel.writeInt(emails!!.size)
        emails!!.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(websites!!.size)
        websites!!.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(phoneNumbers!!.size)
        phoneNumbers!!.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(internalPhoneNumbers!!.size)
        internalPhoneNumbers!!.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(faxNumbers!!.size)
        faxNumbers!!.forEach {
            it.writeToParcel(parcel, 0)
        }
        // Written last, so it is read last by DirectoryTypeSub.createFromParcel.
        directoryType!!.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Directory> {
        // Lists are stored as a count followed by the items, without per-item null markers
        override fun createFromParcel(parcel: Parcel): Directory {
            // Each list is rebuilt by reading its count, presizing an ArrayList to that count and
            // calling the item creator that many times. Email items get their creator through
            // parcelableCreator, and the other item types through their CREATOR directly.
            return Directory(
                nameTh = parcel.readString(),
                nameEn = parcel.readString(),
                campusNameTh = parcel.readString(),
                campusNameEn = parcel.readString(),
                facultyNameTh = parcel.readString(),
                facultyNameEn = parcel.readString(),
                majorNameTh = parcel.readString(),
                majorNameEn = parcel.readString(),
                emails = parcel.readInt().let { size ->
                    ArrayList<Email>(size).apply { repeat(size) { add(parcelableCreator<Email>().createFromParcel(parcel)) } }
                },
                websites = parcel.readInt().let { size ->
                    ArrayList<Email>(size).apply { repeat(size) { add(parcelableCreator<Email>().createFromParcel(parcel)) } }
                },
                phoneNumbers = parcel.readInt().let { size ->
                    ArrayList<PhoneNumber>(size).apply { repeat(size) { add(PhoneNumber.CREATOR.createFromParcel(parcel)) } }
                },
                internalPhoneNumbers = parcel.readInt().let { size ->
                    ArrayList<InternalPhoneNumber>(size).apply { repeat(size) { add(InternalPhoneNumber.CREATOR.createFromParcel(parcel)) } }
                },
                faxNumbers = parcel.readInt().let { size ->
                    ArrayList<FaxNumber>(size).apply { repeat(size) { add(FaxNumber.CREATOR.createFromParcel(parcel)) } }
                },
                directoryType = DirectoryTypeSub.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for Parcel's array reading.
         */
        override fun newArray(size: Int): Array<Directory?> {
            return arrayOfNulls(size)
        }
    }
}
