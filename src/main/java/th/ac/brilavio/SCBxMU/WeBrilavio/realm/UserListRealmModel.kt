package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import io.realm.RealmObject
import io.realm.aq

open class UserListRealmModel : RealmObject, aq {

    /**
     * The only public way to create an instance. Both fields start empty and change only through
     * the setters.
     */
    constructor() : this("", "")
    private constructor(userId: String, userListName: String) {
        this.userId = userId
        this.userListName = userListName
    }

    private var userId: String? = ""
    private var userListName: String? = ""

    override fun a(): String? = userId

    fun a(userId: String?) {
        this.userId = userId
    }

    override fun b(userListName: String?) {
        this.userListName = userListName
    }

    override fun d(): String? = userListName

}
