/*
 * Shows one directory person's Thai and English names, emails and phone numbers, and wires the
 * email, call and back controls to throttled click streams. The Directory comes in as a parcelable
 * argument from newInstance, is read in onCreate, and is then used by onViewCreated and the two
 * pick methods. The presenter turns the email and phone lists into display text. A blank result
 * disables the matching icon and shows a default string instead. Emails, calls and dialogs are all
 * handed to the host UniversityDirectoryActivity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog.OnPhoneCallListener
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.PersonDetailContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter.DirectoryDetailPresenterImpl
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class PersonDetailFragment : BaseMvpFragment<PersonDetailContract.PersonDetailView, PersonDetailContract.PersonDetailPresenter>(), PersonDetailContract.PersonDetailView {

  companion object {
    /**
     * The key "directory" must match the key read back in onCreate.
     */
    fun newInstance(directory: Directory) = PersonDetailFragment().apply {
      arguments = Bundle().apply { putParcelable("directory", directory) }
    }
  }

  lateinit var activityDirec: UniversityDirectoryActivity

  private var directory: Directory? = null
  private var presenter: PersonDetailContract.PersonDetailPresenter = DirectoryDetailPresenterImpl()

  override fun createPresenter() = presenter

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)

    // The cast throws ClassCastException under any other host activity. The back control and both
    // call callbacks reach the activity through this field.
    activityDirec = baseActivity as UniversityDirectoryActivity

    // A saved-state bundle that holds "directory" takes priority over the original arguments. If
    // neither holds it, directory stays null.
    directory =
      savedInstanceState?.getParcelable<Directory>("directory") ?: arguments?.getParcelable<Directory>("directory")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_directory_detail_person, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val nameOfPeopleValueTh = requireView().findViewById<TextView>(ViewIds.tv_name_of_people_value_th)
    nameOfPeopleValueTh.text = directory?.nameTh
    val nameOfPeopleValueEng = requireView().findViewById<TextView>(ViewIds.tv_name_of_people_value_en)
    nameOfPeopleValueEng.text = directory?.nameEn

    // The names above tolerate a null directory, but this `!!` throws if neither source supplied
    // one.
    val email = directory!!.emails

    val formatEmails = presenter.formatEmails(email)
    val phoneNumber = directory!!.phoneNumbers

    val internalPhoneNumbers = directory!!.internalPhoneNumbers
    val context = this.context

    val formatPhoneNumbers = presenter.formatPhoneNumbers(phoneNumber)

    val uiEnableEmailDirectory =
      requireView().findViewById<ImageView>(ViewIds.imv_email_directory)
    val edtPersonEmail =
      requireView().findViewById<EditText>(ViewIds.edt_person_email)


    // isBlank also counts whitespace-only text. In that case the email icon is disabled and the
    // field shows the default string rather than empty text.
    if (formatEmails.isBlank()) {
      RxView.enabled(uiEnableEmailDirectory).accept(false)

      edtPersonEmail.setText(resources.getString(R.string.text_default_directory_location))
    }
    else {
      RxView.enabled(uiEnableEmailDirectory).accept(true)

      edtPersonEmail.setText(formatEmails)
    }

    val uiEnablePhoneDirectory = requireView().findViewById<ImageView>(ViewIds.imv_call_directory)
    val edtPersonPhone = requireView().findViewById<EditText>(ViewIds.edt_person_phone)

    if (formatPhoneNumbers.isBlank()) {
      RxView.enabled(uiEnablePhoneDirectory).accept(false)
      edtPersonPhone.setText(resources.getString(R.string.text_default_directory_location))
    }
    else {
      RxView.enabled(uiEnablePhoneDirectory).accept(true)
      edtPersonPhone.setText(formatPhoneNumbers)
    }

    val imvEmailDirectory =
      requireView().findViewById<ImageView>(ViewIds.imv_email_directory)

    // throttleFirst passes the first click and drops further clicks for 500 ms. A quick double tap
    // therefore triggers a single email request.
    RxView.clicks(imvEmailDirectory)
      .throttleFirst(500, TimeUnit.MILLISECONDS)
      .subscribe(Consumer { this.pickEmailContacts() })


    val imvCallDirectory =
      requireView().findViewById<ImageView>(ViewIds.imv_call_directory)

    RxView.clicks(imvCallDirectory)
      .throttleFirst(500, TimeUnit.MILLISECONDS)
      .subscribe(Consumer { this.pickPhoneContacts() })


    /**
     * back step to back page
     */

    val tvBackStepPerson = requireView().findViewById<TextView>(ViewIds.tv_back_step_person)



    // This back control only asks the activity to show its progress bar.
    RxView.clicks(tvBackStepPerson)
      .throttleFirst(500, TimeUnit.MILLISECONDS)
      .subscribe(Consumer { activityDirec.showProgressBar() })


  }

  /**
   * Flattens every callableContacts entry of every email into one list and passes it to sendEmail
   * tagged "Staff_select". Nothing happens when directory is null or has no emails.
   */
  private fun pickEmailContacts() {
    if (directory != null) {
      if (directory!!.emails.isNotEmpty()) {
        val emails = ArrayList<String>()
        val size = directory!!.emails.size
        for (i in 0 until size) {
          val callableContactsSize = directory!!.emails[i].callableContacts.size
          for (j in 0 until callableContactsSize) {
            emails.add(directory!!.emails[i].callableContacts[j])
          }
        }
        activityDirec.sendEmail(emails, "Staff_select")
      }
    }
  }

  /**
   * Flattens callable contacts the same way as pickEmailContacts. More than one number opens the
   * multi-select dialog, and exactly one opens the single-number dialog. For example, two phone
   * entries holding one and two contacts give three numbers, so the multi-select dialog opens. If
   * the entries hold no contacts at all, the list is empty and callableContacts[0] throws
   * IndexOutOfBoundsException.
   */
  private fun pickPhoneContacts() {
    if (directory != null) {
      if (directory!!.phoneNumbers.isNotEmpty()) {
        val callableContacts = ArrayList<String>()
        val size = directory!!.phoneNumbers.size
        for (i in 0 until size) {
          val callableContactsSize = directory!!.phoneNumbers[i].callableContacts.size
          for (j in 0 until callableContactsSize) {
            callableContacts.add(directory!!.phoneNumbers[i].callableContacts[j])
          }
        }
        if (callableContacts.size > 1) {
          activityDirec.showMultiSelectCallDialog(
            callableContacts, false, MultiContactCallback(this)
          )
        }
        else {
          activityDirec.showEmergencyCallDialog(
            callableContacts[0], false, SingleContactCallback(this)
          )
        }
      }
    }
  }

  /**
   * Passes the chosen number to the activity's callPhone tagged "Staff_select", and ignores
   * cancel. It keeps the fragment only to reach activityDirec.
   */
  internal class MultiContactCallback(
    private val fragment: PersonDetailFragment,
  ) : OnPhoneCallListener {

    override fun onCall(phoneNumber: String) {
      fragment.activityDirec.callPhone(phoneNumber, "Staff_select")
    }

    override fun onCancel() {

    }
  }

  /**
   * Behaves the same as MultiContactCallback but serves the single-number dialog.
   */
  internal class SingleContactCallback(
    private val fragment: PersonDetailFragment,
  ) : OnPhoneCallListener {

    override fun onCall(phoneNumber: String) {
      fragment.activityDirec.callPhone(phoneNumber, "Staff_select")
    }

    override fun onCancel() {

    }
  }
}
