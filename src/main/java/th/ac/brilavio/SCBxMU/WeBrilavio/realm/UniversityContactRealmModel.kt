/*
 * Holds a Realm row that groups KUContactRealmModel contacts in listContact, next to an idTable
 * number and a total count.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import io.realm.RealmList
import io.realm.RealmObject

open class UniversityContactRealmModel : RealmObject {

    var idTable: Int = 0
    /**
     * total is set on its own through b(Int). It is not derived from the size of listContact.
     */
    var total: Int = 0
    var listContact: RealmList<KUContactRealmModel>? = RealmList()

    constructor() : this(RealmList())

    private constructor(_listContact: RealmList<KUContactRealmModel>) {
        this.idTable = 0
        this.total = 0
        this.listContact = _listContact
    }

    fun a(): Int {
        return idTable
    }

    fun a(idTable: Int) {
        this.idTable = idTable
    }

    fun a(listContact: RealmList<KUContactRealmModel>?) {
        this.listContact = listContact
    }

    fun b(total: Int) {
        this.total = total
    }

    fun d(): Int {
        return total
    }

    fun e(): RealmList<KUContactRealmModel>? {
        return listContact
    }


}
