package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.au

open class UserProfileRealmModel : RealmObject, au {


    /**
     * Argument positions must match the private constructor: both list parameters, the 13th and
     * the 24th, get fresh empty RealmLists and every text field gets "".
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
     * userInfoRealmModels comes before studentCode in this list, but is assigned after gender. The
     * order of assignments does not matter, since each writes its own field.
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
        // The parameter profileImage is stored in profileImageUrl.
        this.profileImageUrl = profileImage

    }

    private var propertyName: String? = ""
    private var facultyName: String? = ""

    private var facultyNameTh: String? = ""
    private var facultyNameEn: String? = ""
    private var majorNameEn: String? = ""
    private var majorNameTh: String? = ""
    private var isTacAccepted: String? = ""
    private var libraryId: String? = ""
    private var isMyDealAccepted: String? = ""
    private var gender: String? = ""
    private var uid: String? = ""
    private var studentCode: String? = ""
    /**
     * Starts as an empty list rather than null, and the setter below may still store null.
     */
    private var userInfoList: RealmList<UserInfoRealmModel>? = RealmList()

    private var cardImageUrl: String? = ""
    private var userName: String? = ""
    private var isSharewayAccepted: String? = ""
    private var titleNameTh: String? = ""
    private var titleNameEn: String? = ""
    private var firstNameTh: String? = ""
    private var lastNameTh: String? = ""
    private var firstNameEn: String? = ""
    private var lastNameEn: String? = ""
    /**
     * A list of plain strings, matched by the migration step that adds emails with a String
     * element type.
     */
    private var emails: RealmList<String>? = RealmList()
    private var cardIssueDate: String? = ""
    private var cardExpiryDate: String? = ""
    private var profileImageUrl: String? = ""
    private var majorName: String? = ""

    override fun a(): String? = propertyName

    fun a(propertyName: String?) {
        this.propertyName = propertyName
    }

    override fun b(facultyName: String?) {
        this.facultyName = facultyName
    }

    override fun c(majorName: String?) {
        this.majorName = majorName
    }

    override fun d(): String? = facultyName

    override fun d(facultyNameTh: String?) {
        this.facultyNameTh = facultyNameTh
    }

    override fun e(): String? = majorName

    override fun e(facultyNameEn: String?) {
        this.facultyNameEn = facultyNameEn
    }

    override fun f(): String? = facultyNameTh

    override fun f(majorNameEn: String?) {
        this.majorNameEn = majorNameEn
    }

    override fun g(): String? = facultyNameEn

    override fun g(majorNameTh: String?) {
        this.majorNameTh = majorNameTh
    }

    override fun h(): String? = majorNameEn

    override fun h(isTacAccepted: String?) {
        this.isTacAccepted = isTacAccepted
    }

    override fun i(): String? = majorNameTh

    override fun i(libraryId: String?) {
        this.libraryId = libraryId
    }

    override fun j(): String? = isTacAccepted

    override fun j(isMyDealAccepted: String?) {
        this.isMyDealAccepted = isMyDealAccepted
    }

    override fun k(): String? = libraryId

    override fun k(gender: String?) {
        this.gender = gender
    }

    override fun l(): String? = isMyDealAccepted

    override fun l(uid: String?) {
        this.uid = uid
    }

    override fun m(): String? = gender

    override fun m(studentCode: String?) {
        this.studentCode = studentCode
    }

    override fun n(): String? = uid

    override fun n(cardImageUrl: String?) {
        this.cardImageUrl = cardImageUrl
    }

    override fun o(userName: String?) {
        this.userName = userName
    }

    override fun p(): String? = studentCode

    override fun p(isSharewayAccepted: String?) {
        this.isSharewayAccepted = isSharewayAccepted
    }

    override fun q(): String? = cardImageUrl

    override fun q(titleNameTh: String?) {
        this.titleNameTh = titleNameTh
    }

    override fun r(): String? = userName

    override fun r(titleNameEn: String?) {
        this.titleNameEn = titleNameEn
    }

    override fun s(): String? = isSharewayAccepted

    override fun s(firstNameTh: String?) {
        this.firstNameTh = firstNameTh
    }

    override fun t(): String? = titleNameTh

    override fun t(lastNameTh: String?) {
        this.lastNameTh = lastNameTh
    }

    override fun u(): String? = titleNameEn

    override fun u(firstNameEn: String?) {
        this.firstNameEn = firstNameEn
    }

    override fun v(): String? = firstNameTh

    override fun v(lastNameEn: String?) {
        this.lastNameEn = lastNameEn
    }

    override fun w(): String? = lastNameTh

    override fun w(cardIssueDate: String?) {
        this.cardIssueDate = cardIssueDate
    }

    override fun x(): String? = firstNameEn

    override fun x(cardExpiryDate: String?) {
        this.cardExpiryDate = cardExpiryDate
    }

    override fun y(): String? = lastNameEn

    override fun y(profileImageUrl: String?) {
        this.profileImageUrl = profileImageUrl
    }

    override fun z(): RealmList<String>? = emails

    /**
     * This overload of b takes a list, so it is resolved apart from b(String?), which sets
     * facultyName.
     */
    override fun b(emails: RealmList<String>?) {
        this.emails = emails
    }

    override fun A(): String? = cardIssueDate

    override fun B(): String? = cardExpiryDate

    override fun C(): String? = profileImageUrl

    override fun o(): RealmList<UserInfoRealmModel>? = userInfoList

    /**
     * Not an override, unlike most setters here, and it may store null in place of the list.
     */
    fun a(userInfoList: RealmList<UserInfoRealmModel>?) {
        this.userInfoList = userInfoList
    }
}
