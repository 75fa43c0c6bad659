package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Email
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PhoneNumber

class PersonDetailContract {
    /**
     * Turns emails and phone numbers into single display strings for the person screen.
     */
    interface PersonDetailPresenter : a_2<PersonDetailView> {
        fun formatEmails(emails: ArrayList<Email>): String
        fun formatPhoneNumbers(phoneNumbers: ArrayList<PhoneNumber>): String
    }

    interface PersonDetailView : c_2
}
