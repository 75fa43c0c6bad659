package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel

/**
 * Contract for the contact list screen.
 */
class ContactListContract {

    interface Presenter : a_2<c_2>
    interface View : c_2 {
        /**
         * Contacts arrive grouped, one inner list per group.
         */
        fun showContacts(contactsList: ArrayList<ArrayList<KUContactRealmModel>>)
        fun showEmpty()
    }
}
