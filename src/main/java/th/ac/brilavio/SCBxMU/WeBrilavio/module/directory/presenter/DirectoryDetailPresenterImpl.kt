/*
 * Turns a person's email and phone contact lists into single display strings for the detail view.
 * The view is held between attachView and detachView, but neither formatter reads it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Email
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PhoneNumber
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.PersonDetailContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils

class DirectoryDetailPresenterImpl : PersonDetailContract.PersonDetailPresenter {


    private var view: PersonDetailContract.PersonDetailView? = null

    override fun attachView(mvpView: PersonDetailContract.PersonDetailView) {
        this.view = mvpView
    }

    override fun detachView() {
        this.view = null
    }

    /**
     * Puts " ,\n" between display contacts and nothing after the last one. Emails a, b, c give "a
     * ,\nb ,\nc", and an empty list gives "".
     */
    override fun formatEmails(emails: ArrayList<Email>): String {
        var emailList = ""
        var count = 0
        emails.forEach { email ->
            count++
            emailList+= if (count < emails.size) {
                email.displayContact + " ,\n"
            } else {
                email.displayContact
            }
        }

        return emailList
    }
    override fun formatPhoneNumbers(phoneNumbers: ArrayList<PhoneNumber>): String {
        var phones = UniversityFormatorUtils.instance.joinDisplayContacts(phoneNumbers)
        // Removes every newline from the joined text, so the phone contacts come out as one line.
        phones = phones.replace("\n","")
        return phones
    }
}
