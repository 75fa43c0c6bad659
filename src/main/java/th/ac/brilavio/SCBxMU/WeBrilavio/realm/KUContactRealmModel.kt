package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject
import io.realm.l

/**
 * Android finds the parcel creator through the CREATOR field below, so the lint check for a
 * missing creator is silenced here.
 */
@SuppressLint("ParcelCreator")
open class KUContactRealmModel : RealmObject, Parcelable, l {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<KUContactRealmModel> = KUContactRealmModelCreator()

        class KUContactRealmModelCreator : Parcelable.Creator<KUContactRealmModel> {
            override fun newArray(size: Int): Array<KUContactRealmModel?> {
                return arrayOfNulls(size)
            }


            // Reads must follow the exact order of writeToParcel: five strings, one int for the
            // flag, then seven strings. Any shift puts every later value into the wrong field.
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

    private var contactID: String? = ""
    private var contactName: String? = ""
    private var contactEmail: String? = ""
    private var contactPhone: String? = ""
    private var contactPhoto: String? = ""
    private var isKUContact: Boolean = false
    private var kuFirstNameTh: String? = ""
    private var kuFirstNameEn: String? = ""
    private var kuLastNameTh: String? = ""
    private var kuLastNameEn: String? = ""
    private var kuProfileImageUrl: String? = ""
    private var kuUserId: String? = ""
    private var kuStudentCode: String? = ""

    /**
     * A no-argument constructor lets instances be created with every text field empty and the flag
     * false.
     */
    constructor() : this("", "", "", "", "", false, "", "", "", "", "", "", "")

    /**
     * Every field is nullable, and a null passed here is stored unchanged. The "" defaults only
     * apply when an argument is left out.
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

    override fun a(): String? = contactID

    fun a(contactID: String?) {
        this.contactID = contactID
    }

    override fun a(isKUContact: Boolean) {
        this.isKUContact = isKUContact
    }

    override fun b(contactName: String?) {
        this.contactName = contactName
    }

    override fun c(contactEmail: String?) {
        this.contactEmail = contactEmail
    }

    override fun d(): String?  = contactName

    override fun d(contactPhone: String?) {
        this.contactPhone = contactPhone
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun e(): String? = contactEmail

    override fun e(contactPhoto: String?) {
        this.contactPhoto = contactPhoto
    }

    override fun f(): String? = contactPhone

    override fun f(kuFirstNameTh: String?) {
        this.kuFirstNameTh =  kuFirstNameTh
    }

    override fun g(): String? = contactPhoto

    override fun g(kuFirstNameEn: String?) {
        this.kuFirstNameEn = kuFirstNameEn
    }

    override fun h(): Boolean = isKUContact

    override fun h(kuLastNameTh: String?) {
        this.kuLastNameTh  = kuLastNameTh
    }

    override fun i(): String? = kuFirstNameTh

    override fun i(kuLastNameEn: String?) {
        this.kuLastNameEn = kuLastNameEn
    }

    override fun j(): String? = kuFirstNameEn

    override fun j(kuProfileImageUrl: String?) {
        this.kuProfileImageUrl = kuProfileImageUrl
    }

    override fun k(): String? = kuLastNameTh

    override fun k(kuUserId: String?) {
        this.kuUserId = kuUserId
    }

    override fun l(): String? = kuLastNameEn

    override fun l(kuStudentCode: String?) {
        this.kuStudentCode = kuStudentCode
    }

    override fun m(): String? = kuProfileImageUrl


    override fun n(): String? = kuUserId

    override fun o(): String? = kuStudentCode

    /**
     * The write order here is the read order in createFromParcel, so a new field must be added at
     * the same position in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(a())
        dest.writeString(d())
        dest.writeString(e())
        dest.writeString(f())
        dest.writeString(g())
        // Written as 1 or 0 because the flag is read back with readInt.
        dest.writeInt((if (h() == true) 1 else 0))
        dest.writeString(i())
        dest.writeString(j())
        dest.writeString(k())
        dest.writeString(l())
        dest.writeString(m())
        dest.writeString(n())
        dest.writeString(o())

    }
}
