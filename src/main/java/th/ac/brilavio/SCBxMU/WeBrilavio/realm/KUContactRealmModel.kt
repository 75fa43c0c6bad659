/*
 * Stores one contact as a Realm row and also lets it travel between Android components as a
 * Parcelable. writeToParcel pushes thirteen stored fields through the letter getters in a fixed
 * order. The companion's creator reads them back in that same order into the full constructor, so
 * the two lists must change together. Kotlin properties, one-letter accessors and the alias
 * properties at the end all read and write the same backing fields. isInvited and email are not
 * part of the parcel.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@SuppressLint("ParcelCreator")
open class KUContactRealmModel : RealmObject, Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<KUContactRealmModel> = KUContactRealmModelCreator()

        class KUContactRealmModelCreator : Parcelable.Creator<KUContactRealmModel> {
            // Returns size empty slots; for example, size 3 gives [null, null, null].
            override fun newArray(size: Int): Array<KUContactRealmModel?> {
                return arrayOfNulls(size)
            }


            // Reads values in exactly the order writeToParcel wrote them: five strings, then one
            // int turned back into isKUContact (any non-zero value means true), then seven
            // strings. Reordering either side shifts every later field. isInvited is never read,
            // so a copy made here always has it false.
            override fun createFromParcel(source: Parcel): KUContactRealmModel {
                return KUContactRealmModel(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString())
            }
        }
    }

    /**
     * Realm primary key, so it must be unique among stored contacts; the migration creates this
     * column with PRIMARY_KEY.
     */
    @PrimaryKey var contactID: String? = ""
    var contactName: String? = ""
    var contactEmail: String? = ""
    var contactPhone: String? = ""
    var contactPhoto: String? = ""
    var isKUContact: Boolean = false
    var kuFirstNameTh: String? = ""
    var kuFirstNameEn: String? = ""
    var kuLastNameTh: String? = ""
    var kuLastNameEn: String? = ""
    var kuProfileImageUrl: String? = ""
    var kuUserId: String? = ""
    var kuStudentCode: String? = ""

    /** Whether the contact was already invited to the event being edited; not stored. */
    var isInvited: Boolean = false

    /** The contact's e-mail, empty when it has none. */
    val email: String
        get() = contactEmail ?: ""

    /**
     * Realm needs a public no-argument constructor to create instances itself. This one fills
     * every text field with an empty string and sets isKUContact to false.
     */
    constructor() : this("", "", "", "", "", false, "", "", "", "", "", "", "")

    /**
     * Every parameter has a default, so callers can name only the fields they know. A null passed
     * in is assigned as given rather than replaced by the empty-string default.
     */
    constructor(contactID: String? = "",
                contactName: String? = "",
                contactEmail: String? = "",
                contactPhone: String? = "",
                contactPhoto: String? = "",
                isKUContact: Boolean = false,
                kuFirstNameTh: String? = "",
                kuFirstNameEn: String? = "",
                kuLastNameTh: String? = "",
                kuLastNameEn: String? = "",
                kuProfileImageUrl: String? = "",
                kuUserId: String? = "",
                kuStudentCode: String? = "") {
        this.contactID  = contactID
        this.contactName = contactName
        this.contactEmail = contactEmail
        this.contactPhone = contactPhone
        this.contactPhoto = contactPhoto
        this.isKUContact = isKUContact
        this.kuFirstNameTh = kuFirstNameTh
        this.kuFirstNameEn = kuFirstNameEn
        this.kuLastNameTh = kuLastNameTh
        this.kuLastNameEn = kuLastNameEn
        this.kuProfileImageUrl = kuProfileImageUrl
        this.kuUserId = kuUserId
        this.kuStudentCode = kuStudentCode
    }

    /**
     * The one-letter accessors do not pair by letter. a() reads contactID and a(String?) writes
     * it, but d() reads contactName while d(String?) writes contactPhone, and a(Boolean) writes
     * isKUContact. Check the body before calling one.
     */
    fun a(): String? = contactID

    fun a(contactID: String?) {
        this.contactID = contactID
    }

    fun a(isKUContact: Boolean) {
        this.isKUContact = isKUContact
    }

    fun b(contactName: String?) {
        this.contactName = contactName
    }

    fun c(contactEmail: String?) {
        this.contactEmail = contactEmail
    }

    fun d(): String?  = contactName

    fun d(contactPhone: String?) {
        this.contactPhone = contactPhone
    }

    override fun describeContents(): Int {
        return 0
    }

    fun e(): String? = contactEmail

    fun e(contactPhoto: String?) {
        this.contactPhoto = contactPhoto
    }

    fun f(): String? = contactPhone

    fun f(kuFirstNameTh: String?) {
        this.kuFirstNameTh =  kuFirstNameTh
    }

    fun g(): String? = contactPhoto

    fun g(kuFirstNameEn: String?) {
        this.kuFirstNameEn = kuFirstNameEn
    }

    fun h(): Boolean = isKUContact

    fun h(kuLastNameTh: String?) {
        this.kuLastNameTh  = kuLastNameTh
    }

    fun i(): String? = kuFirstNameTh

    fun i(kuLastNameEn: String?) {
        this.kuLastNameEn = kuLastNameEn
    }

    fun j(): String? = kuFirstNameEn

    fun j(kuProfileImageUrl: String?) {
        this.kuProfileImageUrl = kuProfileImageUrl
    }

    fun k(): String? = kuLastNameTh

    fun k(kuUserId: String?) {
        this.kuUserId = kuUserId
    }

    fun l(): String? = kuLastNameEn

    fun l(kuStudentCode: String?) {
        this.kuStudentCode = kuStudentCode
    }

    fun m(): String? = kuProfileImageUrl


    fun n(): String? = kuUserId

    fun o(): String? = kuStudentCode

    /**
     * Writes through the letter getters in the order createFromParcel reads them. isKUContact is
     * written as the int 1 or 0, and isInvited is not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(a())
        dest.writeString(d())
        dest.writeString(e())
        dest.writeString(f())
        dest.writeString(g())
        dest.writeInt((if (h() == true) 1 else 0))
        dest.writeString(i())
        dest.writeString(j())
        dest.writeString(k())
        dest.writeString(l())
        dest.writeString(m())
        dest.writeString(n())
        dest.writeString(o())

    }

    // calendar: the names the invitee picker reads the same fields by
    var name: String
        get() = contactName ?: ""
        set(value) { contactName = value }
    /**
     * These read-only aliases return the backing field unchanged, null included, whereas name and
     * email turn a null into an empty string.
     */
    val phoneNumber: String?
        get() = contactPhone
    val department: String?
        get() = contactPhoto
    val isFavorite: Boolean
        get() = isKUContact
    val firstNameTh: String?
        get() = kuFirstNameTh
    val firstNameEn: String?
        get() = kuFirstNameEn
    val lastNameTh: String?
        get() = kuLastNameTh
    val lastNameEn: String?
        get() = kuLastNameEn
    /**
     * url reads and writes kuProfileImageUrl, so setting it also changes what m() returns and what
     * gets parceled.
     */
    var url: String?
        get() = kuProfileImageUrl
        set(value) { kuProfileImageUrl = value }
    val faculty: String?
        get() = kuUserId
    val userId: String?
        get() = kuUserId
}
