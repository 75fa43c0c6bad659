/*
 * Displays one directory entry that is handed in as a parcelable, and turns its contact lists into
 * actions. onCreate recovers the entry and the host activity, and onCreateView attaches the
 * presenter. onViewCreated fills the Thai and English titles, passes the phone, email and website
 * lists to the presenter, and wires throttled clicks on the call, web and email icons. Each click
 * flattens every callableContacts string of its list: phones and websites go through
 * showCallOptions to a choice dialog on the activity, and emails go straight to the activity's
 * sendEmail. The contract's view methods showName, showPosition and showDepartment fill three
 * fields and enable or disable the matching icons.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView as RxViewHelper
import com.jakewharton.rxbinding2.widget.RxTextView as RxTextHelper
import io.reactivex.functions.Consumer as ResultConsumer
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ParamKeys
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.StaffDetailContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter.StaffDetailPresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * Acts as the MVP view and also owns its presenter. The host must be a
 * UniversityDirectoryActivity, because dialogs, calls, email and the progress bar are all routed
 * through that activity's methods.
 */
class UniversityStaffDetailFragment : BaseMvpFragment<StaffDetailContract.StaffDetailView, StaffDetailContract.StaffDetailPresenter>(), StaffDetailContract.StaffDetailView {

    /**
     * Created with the fragment and returned by createPresenter, so createPresenter and the direct
     * calls below use the same instance.
     */
    private val presenter: StaffDetailContract.StaffDetailPresenter = StaffDetailPresenterImpl()

    override fun createPresenter(): StaffDetailContract.StaffDetailPresenter = presenter

    /**
     * Set in onCreate by casting baseActivity; a host of another type throws ClassCastException
     * there, and every use below assumes the field is set.
     */
    lateinit var activityDirec: UniversityDirectoryActivity
    /**
     * Stays null only if neither the arguments nor the saved state hold "dataDetail".
     * onViewCreated and the click handlers dereference it with !!, so the fragment has to be built
     * through newInstance.
     */
    var directory: Directory? = null

    companion object {
        /**
         * The key "dataDetail" written here must match the key read in onCreate, or the entry
         * stays null.
         */
        fun newInstance(directory: Directory) = UniversityStaffDetailFragment().apply {
            arguments = Bundle().apply { putParcelable("dataDetail", directory) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate so the field is ready before any view callback or click handler needs
        // it.
        activityDirec = baseActivity as UniversityDirectoryActivity
        // Arguments are read on first creation; after recreation the saved bundle is used,
        // falling back to the arguments when it does not hold "dataDetail".
        if (savedInstanceState == null) {
            directory = arguments?.getParcelable("dataDetail")
        } else directory = savedInstanceState.getParcelable<Directory>("dataDetail") ?: arguments?.getParcelable<Directory>("dataDetail")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_directory_detail_staff, container, false)
        // Attaching here and detaching in onDestroyView keeps the presenter bound only while
        // getView() is non-null, which the show methods rely on when they call getView()!!.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is already inflated at this point, so getView()!! is non-null; both titles come
        // straight from the entry without a blank check.
        getView()!!.findViewById<TextView>(R.id.tv_faculty_title_th).text = directory!!.nameTh
        getView()!!.findViewById<TextView>(R.id.tv_faculty_title_en).text = directory!!.nameEn
                // The lists are handed to the presenter before any click is wired; the click
                // handlers below read the same lists from directory again rather than from the
                // presenter.
                presenter.setPhoneNumbers(directory!!.phoneNumbers)
                presenter.setEmails(directory!!.emails)
                presenter.setEmailList(directory!!.websites)

        // The inner check can never pass once the id equals 2
        val actionNameSelect =
                if (directory?.directoryType?.id == 2) {
                    // With the outer check on id 2, the label is "FacultyProgram_select" for id 2
                    // and "Institution_select" for any other id or a missing type; showCallOptions
                    // repeats the same selection.
                    if (directory?.directoryType?.id == 3) ({ "EmegencyCall_select" }).toString()
                    else "FacultyProgram_select"
                }
                else "Institution_select"

        // throttleFirst lets the first tap through and drops further taps for 500 ms after it, so
        // taps at 0, 200 and 600 ms give two emissions, at 0 and 600. Here the back icon only
        // shows the activity's progress bar.
        RxViewHelper.clicks(getView()!!.findViewById(R.id.tv_detail_staff_back))
            .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : ResultConsumer<Any> {
                override fun accept(o: Any) {
                    activityDirec.showProgressBar()
                }
            })
        RxViewHelper.clicks(getView()!!.findViewById(R.id.imv_call_directory))
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : ResultConsumer<Any> {
                    override fun accept(o: Any) {
                        // The nested loops flatten the phone entries in order. For example, two
                        // entries with contacts ["1","2"] and ["3"] give ["1","2","3"], which
                        // showCallOptions then uses with isWebsite false.
                        val numbers = ArrayList<String>()
                        for (i in 0 until directory!!.phoneNumbers.size) {
                            for (j in 0 until  directory!!.phoneNumbers.get(i).callableContacts.size) {
                                numbers.add(directory!!.phoneNumbers.get(i).callableContacts.get(j))
                            }
                        }
                                showCallOptions(numbers, false)
                    }
                })

        // Same flattening over the websites list, but with isWebsite true, so the chosen entry
        // opens in the web view instead of being dialled.
        RxViewHelper.clicks(getView()!!.findViewById(R.id.imv_web_directory))
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : ResultConsumer<Any> {
                    override fun accept(o: Any) {
                        val numbers = ArrayList<String>()
                        for (i in 0 until directory!!.websites.size) {
                            for (j in 0 until  directory!!.websites.get(i).callableContacts.size) {
                                numbers.add(directory!!.websites.get(i).callableContacts.get(j))
                            }
                        }
                        showCallOptions(numbers, true)
                    }
                })

        // Emails skip showCallOptions; the flattened addresses and the label computed above go
        // directly to the activity's sendEmail.
        RxViewHelper.clicks(getView()!!.findViewById(R.id.imv_email_directory))
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : ResultConsumer<Any> {
                    override fun accept(o: Any) {
                        val numbers = ArrayList<String>()
                        for (i in 0 until directory!!.emails.size) {
                            for (j in 0 until  directory!!.emails.get(i).callableContacts.size) {
                                numbers.add(directory!!.emails.get(i).callableContacts.get(j))
                            }
                        }
                        activityDirec.sendEmail(numbers, actionNameSelect)
                    }
                })

    }

    /**
     * Chooses the dialog by list size. More than one entry opens the multi-select dialog;
     * otherwise the single-entry dialog is shown with list[0], so the list must hold at least one
     * entry. Both listeners do the same work in onCall: a website is normalised, logged to
     * analytics and opened in UniversityNewWebViewActivity, and anything else is passed to
     * callPhone with the event label.
     */
    fun showCallOptions(list: ArrayList<String>, isWebsite: Boolean) {

        // The inner check can never pass once the id equals 2
        val eventName: String =
                if (directory?.directoryType?.id == 2) {
                    if (directory?.directoryType?.id == 3) ({ "EmegencyCall_select" }).toString()
                    else "FacultyProgram_select"
                }
                else "Institution_select"
        if (list.size > 1) {
            activityDirec.showMultiSelectCallDialog(list, isWebsite, object : MultiPurposeDialog.OnPhoneCallListener {
                override fun onCall(number: String) {
                    if (isWebsite){
                        var finalNumber = number
                        if(!number.contains("https")&&!number.contains("http"))
                            finalNumber = "http://$number"
                        val webViewIntent = Intent(activityDirec, UniversityNewWebViewActivity::class.java)
                        val preferences = UniversityPrefs.instance
                        // The web view title follows the app language setting, taking nameEn or
                        // nameTh of the entry's type; with no type, the extra holds null.
                        val nameWebviewInMenuTitle = if (preferences.isEnglish()) directory?.directoryType?.nameEn else directory?.directoryType?.nameTh
                        webViewIntent.putExtra("menu_title", nameWebviewInMenuTitle)
                        webViewIntent.putExtra("University_URL", finalNumber)
                        webViewIntent.putExtra("WEBVIEW_FROM", "BUNDLE_WEBVIEW_DIRECTORY")
                        // The event is logged with the normalised URL before the activity is
                        // started, using the label picked at the top of this method.
                        UniversityAnalyticUtils.instance.logEvent(
                                eventName,
                                hashMapOf(
                                        Pair(ParamKeys.contactTypeName, "Website"),
                                        Pair(ParamKeys.contactCallable, finalNumber)
                                )
                        )
                        activityDirec.startActivity(webViewIntent)
                    } else activityDirec.callPhone(number, eventName)
                }

                // Cancelling the dialog has no effect in this class.
                override fun onCancel() {
                }


            })
        }
        else {
            val number = list[0]
            // Same handler body as in the multi-select branch, so any change to the URL handling
            // or logging has to be made in both places.
            activityDirec.showEmergencyCallDialog(number, isWebsite, object : MultiPurposeDialog.OnPhoneCallListener {
                override fun onCall(number: String) {
                    if (isWebsite){
                        var finalNumber = number
                        if(!number.contains("https")&&!number.contains("http"))
                            finalNumber = "http://$number"
                        val webViewIntent = Intent(activityDirec, UniversityNewWebViewActivity::class.java)
                        val preferences = UniversityPrefs.instance
                        val nameWebviewInMenuTitle = if (preferences.isEnglish()) directory?.directoryType?.nameEn else directory?.directoryType?.nameTh
                        webViewIntent.putExtra("menu_title", nameWebviewInMenuTitle)
                        webViewIntent.putExtra("University_URL", finalNumber)
                        webViewIntent.putExtra("WEBVIEW_FROM", "BUNDLE_WEBVIEW_DIRECTORY")
                        UniversityAnalyticUtils.instance.logEvent(
                                eventName,
                                hashMapOf(
                                        Pair(ParamKeys.contactTypeName, "Website"),
                                        Pair(ParamKeys.contactCallable, finalNumber)
                                )
                        )
                        activityDirec.startActivity(webViewIntent)
                    } else activityDirec.callPhone(number, eventName)
                }

                override fun onCancel() {
                }


            })
        }
    }

    /**
     * Writes the value into ed_faculty_tel, using "N/A" for a blank or whitespace-only value.
     * imv_call_directory is enabled only when the value is not blank, so a blank value leaves the
     * call icon disabled.
     */
    override fun showName(name: String) {
                if (name.isBlank())
                        getView()!!.findViewById<EditText>(R.id.ed_faculty_tel).setText("N/A")
                else {
                    getView()!!.findViewById<EditText>(R.id.ed_faculty_tel).setText(name)
                }

        RxViewHelper.enabled(getView()!!.findViewById(R.id.imv_call_directory))
            .accept(!name.isBlank())
    }

    /**
     * Same pattern for ed_faculty_email and imv_email_directory.
     */
    override fun showPosition(name: String) {
                if (name.isBlank())
                        getView()!!.findViewById<EditText>(R.id.ed_faculty_email).setText("N/A")
                else{
                    getView()!!.findViewById<EditText>(R.id.ed_faculty_email).setText(name)
                }

        RxViewHelper.enabled(getView()!!.findViewById(R.id.imv_email_directory))
            .accept(!name.isBlank())
    }

    /**
     * Same pattern for edt_web_directory_detail and imv_web_directory, except the text is set
     * through the RxTextView consumer instead of setText.
     */
    override fun showDepartment(name: String) {
                if (name.isBlank())
                RxTextHelper.text(getView()!!.findViewById<EditText>(R.id.edt_web_directory_detail)).accept("N/A")
                else{
                RxTextHelper.text(getView()!!.findViewById<EditText>(R.id.edt_web_directory_detail)).accept(name)
                }

        RxViewHelper.enabled(getView()!!.findViewById(R.id.imv_web_directory))
            .accept(!name.isBlank())
    }
}
