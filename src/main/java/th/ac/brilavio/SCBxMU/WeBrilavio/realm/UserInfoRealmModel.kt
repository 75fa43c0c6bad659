/*
 * Describes one person's record both as Gson-mapped JSON, through the @SerializedName keys, and as
 * a Realm row. Renaming a property therefore changes the database column, while the JSON key stays
 * fixed by its annotation. Values arrive through Gson's field reflection or through the overloaded
 * one-letter setters, and are read back through the one-letter getters.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class UserInfoRealmModel : RealmObject {
    /**
     * A no-argument instance ends up with userId 0; cardIssueDate, cardExpiryDate and
     * profileImageUrl null; and every other text field empty.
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

    @SerializedName("userId")
    var userId: Int = 0
    @SerializedName("titleNameTh")
    var titleNameTh: String? = ""
    @SerializedName("firstNameTh")
    var firstNameTh: String? = ""
    @SerializedName("lastNameTh")
    var lastNameTh: String? = ""
    @SerializedName("titleNameEn")
    var titleNameEn: String? = ""
    @SerializedName("firstNameEn")
    var firstNameEn: String? = ""
    @SerializedName("lastNameEn")
    var lastNameEn: String? = ""
    @SerializedName("cardIssueDate")
    var cardIssueDate: String? = ""
    @SerializedName("cardExpiryDate")
    var cardExpiryDate: String? = ""
    @SerializedName("profileImageUrl")
    var profileImageUrl: String? = ""
    @SerializedName("facultyCode")
    var facultyCode: String? = ""
    @SerializedName("facultyNameTh")
    var facultyNameTh: String? = ""
    @SerializedName("facultyNameEn")
    var facultyNameEn: String? = ""
    @SerializedName("majorNameTh")
    var majorNameTh: String? = ""
    @SerializedName("majorNameEn")
    var majorNameEn: String? = ""

    /**
     * Getters and setters that share a letter can touch different fields. a() and a(Int) both use
     * userId, but a(String?) writes titleNameTh, and d() reads titleNameTh while d(String?) writes
     * titleNameEn. a(null) resolves to the String? overload because Int cannot be null.
     */
    fun a(): Int = userId

    fun a(userId: Int) {
        this.userId = userId
    }

    fun a(titleNameTh: String?) {
        this.titleNameTh = titleNameTh
    }

    fun b(firstNameTh: String?) {
        this.firstNameTh = firstNameTh
    }

    fun c(lastNameTh: String?) {
        this.lastNameTh = lastNameTh
    }

    fun d(): String? = titleNameTh

    fun d(titleNameEn: String?) {
        this.titleNameEn = titleNameEn
    }

    fun e(): String? = firstNameTh

    fun e(firstNameEn: String?) {
        this.firstNameEn = firstNameEn
    }

    fun f(): String? = lastNameTh

    fun f(lastNameEn: String?) {
        this.lastNameEn = lastNameEn
    }

    fun g(): String? = titleNameEn

    fun g(cardIssueDate: String?) {
        this.cardIssueDate = cardIssueDate
    }

    fun h(): String? = firstNameEn

    fun h(cardExpiryDate: String?) {
        this.cardExpiryDate  = cardExpiryDate
    }

    fun i(): String? = lastNameEn

    fun i(profileImageUrl: String?) {
        this.profileImageUrl = profileImageUrl
    }

    fun j(): String? = cardIssueDate

    fun j(facultyCode: String?) {
        this.facultyCode = facultyCode
    }

    fun k(): String? = cardExpiryDate

    fun k(facultyNameTh: String?) {
        this.facultyNameTh = facultyNameTh
    }

    fun l(): String? = profileImageUrl

    fun l(facultyNameEn: String?) {
        this.facultyNameEn = facultyNameEn
    }

    fun m(): String? = facultyCode

    fun m(majorNameTh: String?) {
        this.majorNameTh = majorNameTh
    }

    fun n(): String? = facultyNameTh

    fun n(majorNameEn: String?) {
        this.majorNameEn = majorNameEn
    }

    fun o(): String? = facultyNameEn

    /**
     * p() and q() have no setters under the same letter; majorNameTh and majorNameEn are written
     * through m(String?) and n(String?).
     */
    fun p(): String? = majorNameTh

    fun q(): String? = majorNameEn

}
