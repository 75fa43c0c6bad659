package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.`as`

open class UserInfoRealmModel : RealmObject, `as` {
    /**
     * All eleven arguments are empty text, while the numeric userId starts at 0.
     */
    constructor() : this("", "", "", "", "", "", "", "", "", "", "")
    private constructor(
        userId: String?,
        titleNameTh: String?,
        firstNameTh: String?,
        lastNameTh: String?,
        titleNameEn: String?,
        firstNameEn: String?,
        lastNameEn: String?,
        cardIssueDate: String?,
        cardExpiryDate: String?,
        profileImageUrl: String?,
        facultyCode: String?) {
        // The calls below go through the overloaded setters by position, so each value lands in
        // the field that the setter with that letter writes.
        a(0)
        a(userId)
        b(titleNameTh)
        c(firstNameTh)
        d(lastNameTh)
        e(titleNameEn)
        f(firstNameEn)
        g(null)
        h(null)
        i(null)
        j(lastNameEn)
        k(cardIssueDate)
        l(cardExpiryDate)
        m(profileImageUrl)
        n(facultyCode)
    }

    /**
     * Unlike the other fields here, userId is an Int, with a default of 0.
     */
    @SerializedName("userId")
    private var userId: Int = 0
    @SerializedName("titleNameTh")
    private var titleNameTh: String? = ""
    @SerializedName("firstNameTh")
    private var firstNameTh: String? = ""
    @SerializedName("lastNameTh")
    private var lastNameTh: String? = ""
    @SerializedName("titleNameEn")
    private var titleNameEn: String? = ""
    @SerializedName("firstNameEn")
    private var firstNameEn: String? = ""
    @SerializedName("lastNameEn")
    private var lastNameEn: String? = ""
    @SerializedName("cardIssueDate")
    private var cardIssueDate: String? = ""
    @SerializedName("cardExpiryDate")
    private var cardExpiryDate: String? = ""
    @SerializedName("profileImageUrl")
    private var profileImageUrl: String? = ""
    @SerializedName("facultyCode")
    private var facultyCode: String? = ""
    @SerializedName("facultyNameTh")
    private var facultyNameTh: String? = ""
    @SerializedName("facultyNameEn")
    private var facultyNameEn: String? = ""
    @SerializedName("majorNameTh")
    private var majorNameTh: String? = ""
    @SerializedName("majorNameEn")
    private var majorNameEn: String? = ""

    override fun a(): Int = userId

    override fun a(userId: Int) {
        this.userId = userId
    }

    override fun a(titleNameTh: String?) {
        this.titleNameTh = titleNameTh
    }

    override fun b(firstNameTh: String?) {
        this.firstNameTh = firstNameTh
    }

    override fun c(lastNameTh: String?) {
        this.lastNameTh = lastNameTh
    }

    override fun d(): String? = titleNameTh

    override fun d(titleNameEn: String?) {
        this.titleNameEn = titleNameEn
    }

    override fun e(): String? = firstNameTh

    override fun e(firstNameEn: String?) {
        this.firstNameEn = firstNameEn
    }

    override fun f(): String? = lastNameTh

    override fun f(lastNameEn: String?) {
        this.lastNameEn = lastNameEn
    }

    override fun g(): String? = titleNameEn

    override fun g(cardIssueDate: String?) {
        this.cardIssueDate = cardIssueDate
    }

    override fun h(): String? = firstNameEn

    override fun h(cardExpiryDate: String?) {
        this.cardExpiryDate  = cardExpiryDate
    }

    override fun i(): String? = lastNameEn

    override fun i(profileImageUrl: String?) {
        this.profileImageUrl = profileImageUrl
    }

    override fun j(): String? = cardIssueDate

    override fun j(facultyCode: String?) {
        this.facultyCode = facultyCode
    }

    override fun k(): String? = cardExpiryDate

    override fun k(facultyNameTh: String?) {
        this.facultyNameTh = facultyNameTh
    }

    override fun l(): String? = profileImageUrl

    override fun l(facultyNameEn: String?) {
        this.facultyNameEn = facultyNameEn
    }

    override fun m(): String? = facultyCode

    override fun m(majorNameTh: String?) {
        this.majorNameTh = majorNameTh
    }

    override fun n(): String? = facultyNameTh

    override fun n(majorNameEn: String?) {
        this.majorNameEn = majorNameEn
    }

    override fun o(): String? = facultyNameEn

    override fun p(): String? = majorNameTh

    override fun q(): String? = majorNameEn

}
