package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Email
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PhoneNumber

class StaffDetailContract {
    /**
     * Each show method takes one already formatted string to display.
     */
    interface StaffDetailView : c_2 {
        fun showName(name: String)
        fun showPosition(name: String)
        fun showDepartment(name: String)
    }
    /**
     * Emails arrive through setEmails and setEmailList; phone numbers come as a plain List, not
     * ArrayList.
     */
    interface StaffDetailPresenter : a_2<StaffDetailView> {
        fun setEmails(emails: ArrayList<Email>)
        fun setPhoneNumbers(phoneNumbers: List<PhoneNumber>)
        fun setEmailList(emails: ArrayList<Email>)
    }
}
