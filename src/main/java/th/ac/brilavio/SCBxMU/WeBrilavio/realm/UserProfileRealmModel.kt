/*
 * Holds the signed-in user's profile as one Realm row. It covers Thai and English names, faculty
 * and major, card dates and images, acceptance flags kept as text, a list of e-mail strings and a
 * nested list of UserInfoRealmModel records. Only the no-argument constructor is public, so
 * instances start empty and are filled through properties or the one-letter setters. Getters and
 * setters that share a letter usually touch different fields, and userId, facultyCode and rsDTTM
 * have no letter accessors at all.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import io.realm.RealmList
import io.realm.RealmObject

open class UserProfileRealmModel : RealmObject {


    /**
     * Realm creates instances through this public no-argument constructor. Every text field starts
     * as an empty string and both lists start as new empty RealmLists rather than null.
     */
    constructor() : this("",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        RealmList(),
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        RealmList(),
        "",
        "",
        "")

    /**
     * Assigns each argument to the property of the same name, with two exceptions:
     * userInfoRealmModels goes into userInfoList and profileImage goes into profileImageUrl.
     * userId, facultyCode and rsDTTM keep their declared empty defaults.
     */
    private constructor(
        propertyName: String?,
        facultyName: String?,
        majorName: String?,
        facultyNameTh: String?,
        facultyNameEn: String?,
        majorNameEn: String?,
        majorNameTh: String?,
        isTacAccepted: String?,
        libraryId: String?,
        isMyDealAccepted: String?,
        gender: String?,
        uid: String?,
        userInfoRealmModels: RealmList<UserInfoRealmModel>,
        studentCode: String?,
        cardImageUrl: String?,
        userName: String?,
        isSharewayAccepted: String?,
        titleNameTh: String?,
        titleNameEn: String?,
        firstNameTh: String?,
        lastNameTh: String?,
        firstNameEn: String?,
        lastNameEn: String?,
        emails: RealmList<String>?,
        cardIssueDate: String?,
        cardExpiryDate: String?,
        profileImage: String?
    ) {
        this.propertyName = propertyName
        this.facultyName = facultyName
        this.majorName = majorName
        this.facultyNameTh = facultyNameTh
        this.facultyNameEn = facultyNameEn
        this.majorNameEn = majorNameEn
        this.majorNameTh = majorNameTh
        this.isTacAccepted = isTacAccepted
        this.libraryId = libraryId
        this.isMyDealAccepted = isMyDealAccepted
        this.gender = gender
        this.userInfoList = userInfoRealmModels
        this.uid = uid
        this.studentCode = studentCode
        this.cardImageUrl = cardImageUrl
        this.userName = userName
        this.isSharewayAccepted = isSharewayAccepted
        this.titleNameTh = titleNameTh
        this.titleNameEn = titleNameEn
        this.firstNameTh = firstNameTh
        this.lastNameTh = lastNameTh
        this.firstNameEn = firstNameEn
        this.lastNameEn = lastNameEn
        this.emails = emails
        this.cardIssueDate = cardIssueDate
        this.cardExpiryDate = cardExpiryDate
        this.profileImageUrl = profileImage

    }

    var propertyName: String? = ""
    var facultyName: String? = ""

    var facultyNameTh: String? = ""
    var facultyNameEn: String? = ""
    var majorNameEn: String? = ""
    var majorNameTh: String? = ""
    /**
     * isTacAccepted, isMyDealAccepted and isSharewayAccepted are kept as String, not Boolean,
     * matching the text columns the migration adds for them.
     */
    var isTacAccepted: String? = ""
    var libraryId: String? = ""
    var isMyDealAccepted: String? = ""
    var gender: String? = ""
    var uid: String? = ""
    /**
     * The server id of the signed-in user this profile belongs to.
     */
    var userId: String? = ""
    var studentCode: String? = ""
    /**
     * Links to UserInfoRealmModel rows; a(RealmList) writes it and o() reads it.
     */
    var userInfoList: RealmList<UserInfoRealmModel>? = RealmList()

    var cardImageUrl: String? = ""
    var userName: String? = ""
    var isSharewayAccepted: String? = ""
    var titleNameTh: String? = ""
    var titleNameEn: String? = ""
    var firstNameTh: String? = ""
    var lastNameTh: String? = ""
    var firstNameEn: String? = ""
    var lastNameEn: String? = ""
    /**
     * A Realm list of plain strings, written by b(RealmList<String>?) and read by z().
     */
    var emails: RealmList<String>? = RealmList()
    var cardIssueDate: String? = ""
    var cardExpiryDate: String? = ""
    var profileImageUrl: String? = ""
    var majorName: String? = ""
    // login: the profile's faculty code and the server time of the profile answer, as the sign-in stores them
    var facultyCode: String? = ""
    var rsDTTM: String? = ""

    /**
     * Letters do not pair by field. a() and a(String?) both use propertyName, but d() reads
     * facultyName while d(String?) writes facultyNameTh, and o() returns userInfoList while
     * o(String?) writes userName.
     */
    fun a(): String? = propertyName

    /**
     * A bare a(null) matches both a(String?) and a(RealmList<UserInfoRealmModel>?), so Kotlin
     * rejects it as ambiguous; give the null an explicit type. b(null) has the same problem
     * because of the emails overload of b.
     */
    fun a(propertyName: String?) {
        this.propertyName = propertyName
    }

    fun b(facultyName: String?) {
        this.facultyName = facultyName
    }

    fun c(majorName: String?) {
        this.majorName = majorName
    }

    fun d(): String? = facultyName

    fun d(facultyNameTh: String?) {
        this.facultyNameTh = facultyNameTh
    }

    fun e(): String? = majorName

    fun e(facultyNameEn: String?) {
        this.facultyNameEn = facultyNameEn
    }

    fun f(): String? = facultyNameTh

    fun f(majorNameEn: String?) {
        this.majorNameEn = majorNameEn
    }

    fun g(): String? = facultyNameEn

    fun g(majorNameTh: String?) {
        this.majorNameTh = majorNameTh
    }

    fun h(): String? = majorNameEn

    fun h(isTacAccepted: String?) {
        this.isTacAccepted = isTacAccepted
    }

    fun i(): String? = majorNameTh

    fun i(libraryId: String?) {
        this.libraryId = libraryId
    }

    fun j(): String? = isTacAccepted

    fun j(isMyDealAccepted: String?) {
        this.isMyDealAccepted = isMyDealAccepted
    }

    fun k(): String? = libraryId

    fun k(gender: String?) {
        this.gender = gender
    }

    fun l(): String? = isMyDealAccepted

    fun l(uid: String?) {
        this.uid = uid
    }

    fun m(): String? = gender

    fun m(studentCode: String?) {
        this.studentCode = studentCode
    }

    fun n(): String? = uid

    fun n(cardImageUrl: String?) {
        this.cardImageUrl = cardImageUrl
    }

    fun o(userName: String?) {
        this.userName = userName
    }

    fun p(): String? = studentCode

    fun p(isSharewayAccepted: String?) {
        this.isSharewayAccepted = isSharewayAccepted
    }

    fun q(): String? = cardImageUrl

    fun q(titleNameTh: String?) {
        this.titleNameTh = titleNameTh
    }

    fun r(): String? = userName

    fun r(titleNameEn: String?) {
        this.titleNameEn = titleNameEn
    }

    fun s(): String? = isSharewayAccepted

    fun s(firstNameTh: String?) {
        this.firstNameTh = firstNameTh
    }

    fun t(): String? = titleNameTh

    fun t(lastNameTh: String?) {
        this.lastNameTh = lastNameTh
    }

    fun u(): String? = titleNameEn

    fun u(firstNameEn: String?) {
        this.firstNameEn = firstNameEn
    }

    fun v(): String? = firstNameTh

    fun v(lastNameEn: String?) {
        this.lastNameEn = lastNameEn
    }

    fun w(): String? = lastNameTh

    fun w(cardIssueDate: String?) {
        this.cardIssueDate = cardIssueDate
    }

    fun x(): String? = firstNameEn

    fun x(cardExpiryDate: String?) {
        this.cardExpiryDate = cardExpiryDate
    }

    fun y(): String? = lastNameEn

    fun y(profileImageUrl: String?) {
        this.profileImageUrl = profileImageUrl
    }

    fun z(): RealmList<String>? = emails

    fun b(emails: RealmList<String>?) {
        this.emails = emails
    }

    /**
     * A(), B() and C() continue the getters after z(). They read the card dates and
     * profileImageUrl, whose setters are w, x and y.
     */
    fun A(): String? = cardIssueDate

    fun B(): String? = cardExpiryDate

    fun C(): String? = profileImageUrl

    fun o(): RealmList<UserInfoRealmModel>? = userInfoList

    fun a(userInfoList: RealmList<UserInfoRealmModel>?) {
        this.userInfoList = userInfoList
    }
}
