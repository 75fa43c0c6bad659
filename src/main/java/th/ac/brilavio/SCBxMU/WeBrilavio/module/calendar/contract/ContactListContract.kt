/*
 * Declares the presenter and view sides of a contact-list screen: the presenter exposes
 * fetchContacts, and the view receives the loaded contacts as grouped lists of
 * KUContactRealmModel, hears check toggles per contact and supplies a Context.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel

class ContactListContract {

    interface Presenter : MvpPresenter<ContactListView> {
        fun fetchContacts()
    }
    interface ContactListView : MvpView {
        fun onContactsLoaded(contactsList: ArrayList<ArrayList<KUContactRealmModel>>)
        fun onContactChecked(model: KUContactRealmModel, checked: Boolean)
        fun showProgressBar()
        fun getContext(): Context
    }
}
