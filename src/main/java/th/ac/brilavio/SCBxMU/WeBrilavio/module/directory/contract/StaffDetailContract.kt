/*
 * Declares the presenter and view pair for a staff member's detail. The view shows name, position
 * and department, and the presenter receives email and phone lists.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Email
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PhoneNumber

class StaffDetailContract {
    interface StaffDetailView : MvpView {
        fun showName(name: String)
        fun showPosition(name: String)
        fun showDepartment(name: String)
    }
    interface StaffDetailPresenter : MvpPresenter<StaffDetailView> {
        fun setEmails(emails: ArrayList<Email>)
        /**
         * Takes a read-only List, unlike the ArrayList that both email setters take.
         */
        fun setPhoneNumbers(phoneNumbers: List<PhoneNumber>)
        fun setEmailList(emails: ArrayList<Email>)
    }
}
