/*
 * Declares the presenter and view sides of a contact-selection screen: the presenter loads friends
 * or drops one, and the view edits its list by appending contacts, removing an item by position,
 * removing the loading item or refreshing everything.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel

class ContactSelectContract {

    interface ContactSearchPresenter : MvpPresenter<ContactSearchView> {
        /**
         * Both the invitee list and the search count are nullable, so an implementation has to
         * handle either being absent.
         */
        fun loadFriends(invitees: ArrayList<KUContactRealmModel?>?, searchCount: Int?)
        fun unfriend(invitee: KUContactRealmModel, selectedCount: Int)
    }

    interface ContactSearchView : MvpView {
        fun removeLoadingItem()
        fun appendContacts(selectedContacts: ArrayList<KUContactRealmModel>)
        fun refreshList()
        fun removeContactAt(selectedCount: Int)
        fun getContext(): Context
    }
}
