/*
 * Formats a staff member's contact details for StaffDetailContract's view. Phone numbers are
 * joined by UniversityFormatorUtils and stripped of newlines, and each e-mail list is joined by
 * the private companion helper. attachView must run before setPhoneNumbers or setEmails, because
 * both dereference the view with !! and throw NullPointerException while it is null.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Email
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PhoneNumber
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.StaffDetailContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils

class StaffDetailPresenterImpl : StaffDetailContract.StaffDetailPresenter {

    /**
     * Null until attachView runs and null again after detachView; all three setters read it
     * directly.
     */
    private var view: StaffDetailContract.StaffDetailView? = null

    override fun attachView(mvpView: StaffDetailContract.StaffDetailView) {
        this.view = mvpView
    }


    override fun detachView() {
        this.view = null
    }


    override fun setPhoneNumbers(phoneNumbers: List<PhoneNumber>) {
        // Newlines from the joined phone numbers are removed so the text shows on one line.
        view!!.showName(UniversityFormatorUtils.instance.joinDisplayContacts(phoneNumbers).replace("\n",""))
    }


    override fun setEmails(emails: ArrayList<Email>) {
        view!!.showPosition(joinDisplayContacts(emails))
    }



    override fun setEmailList(emailList: ArrayList<Email>) {
        // Unlike the two setters above, this uses a null check, so a call after detachView does
        // nothing.
        view?.showDepartment(joinDisplayContacts(emailList))
    }

    companion object {
        /**
         * A null list gives "". Otherwise entries are separated by " ,\n" with nothing after the
         * last, e.g. "a","b" gives "a ,\nb".
         */
        private fun joinDisplayContacts(emails: ArrayList<Email>?): String {
            var emailList = ""
            // count is raised before the check, so it runs from 1 to size and the separator is
            // skipped only on the last entry. A single entry "a" gives just "a", and an empty list
            // gives "".
            var count = 0
            if (emails != null) {
                emails.forEach { email ->
                    count++
                    emailList+= if (count < emails.size) {
                        email.displayContact + " ,\n"
                    } else {
                        email.displayContact
                    }
                }

            }

            return emailList
        }
    }
}
