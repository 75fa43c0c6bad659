/*
 * Declares the presenter and view pair for a person's detail. The view adds nothing to MvpView,
 * and the presenter turns email and phone lists into single strings.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Email
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PhoneNumber

class PersonDetailContract {
    interface PersonDetailPresenter : MvpPresenter<PersonDetailView> {
        fun formatEmails(emails: ArrayList<Email>): String
        fun formatPhoneNumbers(phoneNumbers: ArrayList<PhoneNumber>): String
    }

    interface PersonDetailView : MvpView
}
