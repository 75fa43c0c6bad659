package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.content.Context
import android.provider.ContactsContract
import io.realm.Realm
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.inviteeEmail
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UniversityContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserInfoRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserProfileRealmModel

/**
 * The app's Realm helper: one Realm on the default configuration that UniversityApplication sets,
 * shared by every screen, and the reads and writes of the signed-in user's stored data.
 */
class UniversityRealmUtils private constructor() {

    companion object {
        /**
         * The lazy delegate is synchronized by default, so concurrent first calls still build one
         * instance.
         */
        val instance: UniversityRealmUtils by lazy { UniversityRealmUtils() }

        /** Kotlin callers' accessor form; on the JVM the property getter already holds getInstance(). */
        @JvmName("obtain")
        fun getInstance(): UniversityRealmUtils = instance

        /** Another accessor form some callers use; the same single instance. */
        fun getInstance8(): UniversityRealmUtils = instance
    }

    /**
     * The getter below is the only writer of this field. It holds whatever Realm the last open
     * produced, or null.
     */
    private var sharedRealm: Realm? = null

    /**
     * The shared Realm, opened on first use and opened again if it was closed. It is null while
     * Realm has no default configuration, that is before UniversityApplication.onCreate has run.
     */
    val realm: Realm?
        get() = synchronized(this) {
            // A null field gives a null isClosed, and null != false, so both the never-opened case
            // and the closed case open again.
            if (sharedRealm?.isClosed != false) {
                // If the open fails, the field stays null and the next read of realm tries again.
                sharedRealm = try {
                    Realm.getDefaultInstance()
                } catch (e: IllegalStateException) {
                    // A null here turns every realm?.… call below into a silent no-op instead of a
                    // crash.
                    null
                }
            }
            sharedRealm
        }

    /**
     * The signed-in user's stored profile, or null when none is stored. Login adds a profile
     * without removing older ones, so the one saved last is taken.
     */
    val userProfile: UserProfileRealmModel?
        get() = realm?.where(UserProfileRealmModel::class.java)?.findAll()?.lastOrNull()

    /** Callers' function form of [userProfile]. */
    @JvmName("findUserProfile")
    fun getUserProfile(): UserProfileRealmModel? = userProfile

    /**
     * Run when the session ends (logout, expired session, reset at start): deletes the signed-in
     * user's data, that is the profile, its advisors and the contacts. The list of users who have
     * signed in on this device and the recent places stay.
     */
    fun syncProfiles() {
        // All four deletes run in one transaction, so a failure part way leaves the session data
        // whole rather than half removed.
        realm?.executeTransaction { realm ->
            realm.delete(UserProfileRealmModel::class.java)
            realm.delete(UserInfoRealmModel::class.java)
            realm.delete(KUContactRealmModel::class.java)
            realm.delete(UniversityContactRealmModel::class.java)
        }
    }

    /** Deletes everything stored in the Realm, for a user who withdraws consent. */
    fun clearAllData() {
        // deleteAll also removes the device's user list and recent places, which syncProfiles
        // keeps.
        realm?.executeTransaction { realm -> realm.deleteAll() }
    }

    /** Stores the new profile picture address on the signed-in user's profile, if one is stored. */
    fun updateProfileImage(profileImageUrl: String) {
        // A stored profile is a managed object and may only be changed inside a write transaction.
        // With no profile stored, the transaction commits with no change.
        realm?.executeTransaction { getUserProfile()?.profileImageUrl = profileImageUrl }
    }

    // myclassinfo: the class info screen's header

    /** The signed-in user's profile picture address, or "" when none is stored. */
    val profileText: String
        get() = userProfile?.profileImageUrl ?: ""

    /** The signed-in user's faculty and major in the app's language, or "" when none is stored. */
    fun extractTermServiceProfileText(context: android.content.Context): String {
        // With no profile stored, the header gets an empty string rather than a null.
        val profile = userProfile ?: return ""
        // Faculty and major are joined by one space, for example "Science Biology".
        return if (UniversityPrefs.getInstance().isEnglish()) "${profile.facultyNameEn} ${profile.majorNameEn}"
        else "${profile.facultyNameTh} ${profile.majorNameTh}"
    }
    // qr: the signed-in user's user name (the card and my QR code need one)
    fun getUserName(): String? = getUserProfile()?.userName
    // calendar:
    /**
     * The device's contacts that have an e-mail address, read by loadContacts; saveInvitee marks
     * those the server knows as university users. Kept in memory for the invitee picker.
     */
    var universities: ArrayList<KUContactRealmModel> = arrayListOf()

    /** Reads the device's contacts (READ_CONTACTS), one entry per contact e-mail address. */
    fun loadContacts(context: Context) {
        // The list is built apart and assigned whole at the end, so a failed read leaves the
        // earlier list in place.
        val list = arrayListOf<KUContactRealmModel>()
        // The order here fixes the column indexes read below: 0 is the contact id, 1 the name, 2
        // the e-mail address.
        val projection = arrayOf(ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS)
        // use closes the cursor even if reading throws. A null cursor skips the block, leaving
        // universities empty.
        context.contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, null, null, null)?.use {
            // A contact with two e-mail addresses gives two entries, one per address.
            while (it.moveToNext()) list.add(KUContactRealmModel(it.getString(0), it.getString(1), it.getString(2)))
        }
        universities = list
    }

    /** Marks each contact whose e-mail the server returned as a university user, with its profile. */
    fun saveInvitee(response: inviteeEmail) {
        // A response with no invitee list marks nothing.
        for (profile in response.data.invitees ?: arrayListOf()) {
            // Addresses match ignoring case, and every entry with that address is marked,
            // duplicates included.
            universities.filter { it.contactEmail.equals(profile.email, true) }.forEach {
                it.isKUContact = true
                it.kuUserId = profile.userId
                it.kuFirstNameEn = profile.firstNameEn
                it.kuFirstNameTh = profile.firstNameTh
                it.kuLastNameEn = profile.lastNameEn
                it.kuLastNameTh = profile.lastNameTh
                it.kuProfileImageUrl = profile.profileImageUrl
            }
        }
    }

    /** The contacts from index from up to (not including) to. */
    fun getUniversityPage(from: Int, to: Int): List<KUContactRealmModel> =
            universities.subList(from, minOf(to, universities.size))

    /** The signed-in user's id, as the invitee lists name users. */
    val userEmail: String?
        get() = userProfile?.userId

    // landingmain: MyDeal terms on the home screen
    fun isMyDealAccepted(): Boolean? = userProfile?.isMyDealAccepted?.let { it == "Y" }

    /** After the MyDeal terms are accepted on the server, the stored profile records it. */
    fun refreshProfile() {
        // "Y" is the value isMyDealAccepted reads as accepted.
        realm?.executeTransaction { getUserProfile()?.isMyDealAccepted = "Y" }
    }
}
