package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import io.realm.RealmObject

open class UserListRealmModel : RealmObject {

    /**
     * The only public way to create an instance. Both fields start empty and change only through
     * the setters.
     */
    constructor() : this("", "")
    private constructor(userId: String, userListName: String) {
        this.userId = userId
        this.userListName = userListName
    }

    var userId: String? = ""
    var userListName: String? = ""
    /**
     * The server id of the user who signed in, compared on each login to find a saved entry.
     */
    var loginUserId: String? = ""

    fun a(): String? = userId

    fun a(userId: String?) {
        this.userId = userId
    }

    fun b(userListName: String?) {
        this.userListName = userListName
    }

    fun d(): String? = userListName

}
