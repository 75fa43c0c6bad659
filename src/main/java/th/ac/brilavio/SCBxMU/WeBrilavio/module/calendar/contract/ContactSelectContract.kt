package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel

/**
 * Contract for picking invitees from the contacts.
 */
class ContactSelectContract {

    interface Presenter : a_2<View> {
        /**
         * searchCount may be null.
         */
        fun loadContacts(invitees: ArrayList<KUContactRealmModel>, searchCount: Int?)
        /**
         * Selects or deselects one contact; the count is passed so the view can update its total.
         */
        fun toggleContact(invitee: KUContactRealmModel, selectedCount: Int)
    }

    interface View : c_2 {
        fun onSearchStarted()
        fun showContacts(selectedContacts: ArrayList<KUContactRealmModel>)
        fun showEmpty()
        fun updateSelectedCount(selectedCount: Int)
    }
}
