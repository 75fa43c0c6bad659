/*
 * Shows either the terms-and-conditions or the privacy-policy document passed in the launching
 * Intent, in English or Thai according to a stored setting, along with its acceptance message and
 * accepted date. It also lets the user withdraw consent by unchecking a checkbox. onCreate picks
 * the document and language, renders HTML into a WebView, sets the checkbox from the stored
 * acceptance flag and subscribes DeconsentCallback to later changes. Unchecking opens a
 * confirm/cancel dialog. For a logged-in user, confirming posts a withdrawal request whose result
 * reaches this activity through the presenter's view field, which is set in onCreate and cleared
 * in onDestroy.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.TermAndConditionNameVersionRequests
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptTermResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermAndConditionData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.c.AcceptTermPresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.b.AcceptTermContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.activity.SplashScreenActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

/**
 * Acts as the presenter's view, so the withdrawal request's outcome arrives through
 * onAcceptSuccess or onAcceptError.
 */
class UniversityTermAndPrivacyActivity : BaseActivity() ,AcceptTermContract.AcceptTermView{


    /**
     * Runs after the withdrawal request succeeds. It clears the stored acceptance flag, then the
     * session and local data, and restarts at the splash screen.
     */
    override fun onAcceptSuccess() {
        hideProgress()
        UniversityPrefs.settings!!.setAcceptTerm(false)

        // Clear the signed-in state before going back to the splash screen
        val prefs = UniversityPrefs.settings!!
        prefs.setAccessToken("")
        prefs.setLoggedIn(false)
        UniversityRealmUtils.getInstance().clearAllData()
        UniversityPrefs.settings!!.clearUserData()
        goToSplash()
    }

    /**
     * Only hides the progress indicator and shows an error dialog. The stored acceptance flag and
     * login state are left as they were.
     */
    override fun onAcceptError() {
        hideProgress()
        val title = getString(R.string.common_sorry_university)
        val description = getString(R.string.error_message_calendar_common)
        showDismissableDialog(title,description)
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to this
     * screen or other screens once the session is cleared.
     */
    private fun goToSplash() {
        val intent = Intent(applicationContext, SplashScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }



    /**
     * Assigned only when the Intent carries "ABOUT_TERM" or "ABOUT_PRIVACY". One of the two is
     * required, otherwise the first read of data in onCreate throws.
     */
    lateinit var data: TermAndConditionData
    /**
     * Also selects the screen name that onResume tracks and the branch used in the withdrawal
     * request.
     */
    var showingTerm: Boolean = false //Show Term is true, false = Policy
    override fun getContext(): Context {
        return this
    }

    /**
     * The network callbacks reach the activity only through this presenter's view field.
     */
    val presenter = AcceptTermPresenterImpl()

    /**
     * These three fields are nullable because they are filled through safe calls on the document's
     * nested data.
     */
    private var contentText: String? = ""
    private var acceptMessage: String? = ""
    private var acceptedDate: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.view = this
        // "ABOUT_TERM" is checked first, so if both extras are present the terms are shown.
        if (intent.hasExtra("ABOUT_TERM")) {
            data = intent.getParcelableExtra("ABOUT_TERM")
            showingTerm = true
        } else if (intent.hasExtra("ABOUT_PRIVACY")) {
            data = intent.getParcelableExtra("ABOUT_PRIVACY")
            showingTerm = false
        }
        setContentView(R.layout.activity_university_term_and_privacy)
        setLightStatusBar()
        setSupportActionBar(findViewById(R.id.toolbar))
        val mToolBar = findViewById<Toolbar>(R.id.toolbar)
        setupDarkToolbar(mToolBar)

        // In English the date comes from a single formatDateTimeAmPm call. In Thai,
        // formatDateTimeAmPm and formatTimeAmPm are called separately and joined with a space.
        if (UniversityPrefs.settings!!.isEnglish()) {
            if (showingTerm) {
                contentText = data.termAndConditionData?.termAndConditionEn
                acceptMessage = data.termAndConditionData?.acceptMessageEn
                acceptedDate = UniversityFormatorUtils.getInstance().formatDateTimeAmPm(data.termAndConditionData?.acceptedDTTM.toString())
                findViewById<TextView>(R.id.tv_toolbar_about_term).text = data.termAndConditionData.termAndConditionNameEn
            } else {
                contentText = data.privacyPolicyData?.privacyPolicyEn
                acceptMessage = data.privacyPolicyData?.acceptMessageEn
                acceptedDate = UniversityFormatorUtils.getInstance().formatDateTimeAmPm(data.privacyPolicyData?.acceptedDTTM.toString())
                findViewById<TextView>(R.id.tv_toolbar_about_term).text = data.privacyPolicyData.privacyPolicyNameEn
            }
        } else {
            if (showingTerm) {
                contentText = data.termAndConditionData?.termAndConditionTh
                acceptMessage = data.termAndConditionData?.acceptMessageTh
                findViewById<TextView>(R.id.tv_toolbar_about_term).text = data.termAndConditionData.termAndConditionNameTh
                acceptedDate = StringBuilder().append(UniversityFormatorUtils.getInstance().formatDateTimeAmPm(data.termAndConditionData?.acceptedDTTM)).append(" ").append(UniversityFormatorUtils.getInstance().formatTimeAmPm(data.termAndConditionData?.acceptedDTTM)).toString()

            } else {
                contentText = data.privacyPolicyData?.privacyPolicyTh
                acceptMessage = data.privacyPolicyData?.acceptMessageTh
                findViewById<TextView>(R.id.tv_toolbar_about_term).text = data.privacyPolicyData.privacyPolicyNameTh
                acceptedDate = StringBuilder().append(UniversityFormatorUtils.getInstance().formatDateTimeAmPm(data.privacyPolicyData?.acceptedDTTM)).append(" ").append(UniversityFormatorUtils.getInstance().formatTimeAmPm(data.privacyPolicyData.acceptedDTTM)).toString()

            }
        }
        findViewById<TextView>(R.id.tv_term).text = acceptMessage
        // The HTML is the document body, then a line break, then the accepted date in a coloured
        // font. The base URL is null.
        findViewById<WebView>(R.id.wv_term_con_description).loadDataWithBaseURL(null, "$contentText<br><font color='#253988'> $acceptedDate </font> ", "text/html", "UTF-8", null)
        // Sets the checkbox from the stored flag before the subscription below exists, so this
        // initial state never opens the dialog.
        if(UniversityPrefs.settings!!.isAcceptTerm2()){
            RxCompoundButton.checked(findViewById<CheckBox>(R.id.cb_accept_term_decon)).accept(true)
        }else{
            RxCompoundButton.checked(findViewById<CheckBox>(R.id.cb_accept_term_decon)).accept(false)
        }
        // skipInitialValue drops the current state emitted on subscribe; without it, an unchecked
        // box would open the dialog straight away. throttleFirst delivers only the first change in
        // each 500 ms window, so rapid toggling opens one dialog.
        RxCompoundButton.checkedChanges(findViewById<CheckBox>(R.id.cb_accept_term_decon))
                .skipInitialValue()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(DeconsentCallback<Boolean>(this))
    }

    /**
     * Clearing the view makes a response that arrives after destruction fall through the
     * presenter.view?. calls silently.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    /**
     * Tracks the screen on every resume, not just the first time the screen opens.
     */
    override fun onResume() {
        super.onResume()
        if (showingTerm) {
            analyticUtils.trackScreen(this, Keys.ScreenNames.termAndConditionScreen)
        } else {
            analyticUtils.trackScreen(this, Keys.ScreenNames.privacyPolicyScreen)
            }
    }

    /**
     * A nested, non-inner class, so it reaches the activity only through the reference passed to
     * its constructor.
     */
    class DeconsentCallback<T>(private val activity: UniversityTermAndPrivacyActivity) : Consumer<T> {

        @Throws(Exception::class)
        override fun accept(t: T) {
            // Only unchecking reacts. For example, t=false opens the dialog, while t=true
            // (re-checking) is ignored and sends nothing.
            if(t  == false){
                val message = activity.getString(R.string.common_warning)
                val description = activity.getString(R.string.deconsent_message_dialog)
                showDeconsentDialog(message, description)
            }
        }

        /**
         * Confirm either withdraws on the server or only locally, depending on login state. Cancel
         * restores the checkbox.
         */
        private fun showDeconsentDialog(title: String, description: String) {
            val callback = object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    dialog.dismiss()
                    if (UniversityPrefs.settings!!.isLoggedIn()) {
                        // The progress indicator shown here is hidden in both onAcceptSuccess and
                        // onAcceptError.
                        activity.showProgress3()
                        val presenter = activity.presenter
                        val isTerm = activity.showingTerm
                        val token = UniversityPrefs.settings!!.getAccessToken()
                        val androidId = UniversityPrefs.settings!!.getAndroidId(AppContextHolder.getInstance().context!!)
                        val userId = UniversityPrefs.settings!!.getUserId()
                        val sessionId = UniversityPrefs.settings!!.getSessionId()
                        // Withdraws acceptance of both the terms and the privacy policy
                        val requests = TermAndConditionNameVersionRequests()
                        if (isTerm) {
                            requests.acceptTermAndConditionData.acceptFlag = "N"
                            requests.acceptPrivacyPolicyData.acceptFlag = "N"
                        } else {
                            requests.acceptPrivacyPolicyData.acceptFlag = "N"
                            requests.acceptTermAndConditionData.acceptFlag = "N"
                        }
                        // The version name, version number and the three IDs come from stored
                        // preferences, not from the document shown on screen.
                        requests.acceptVersionName = UniversityPrefs.settings!!.getVersionName("TERM_NAME_TERM_CONDITION")
                        requests.acceptVersionNo = UniversityPrefs.settings!!.getVersionNo("VERSION_NAME_TERM_CONDITION")
                        requests.acceptTermAndConditionData.termAndConditionId = UniversityPrefs.settings!!.getTermAndConditionId()
                        requests.acceptPrivacyPolicyData.privacyPolicyId = UniversityPrefs.settings!!.getPrivacyPolicyId()
                        requests.acceptConsentData.consentChoiceIds = ""
                        requests.acceptConsentData.consentId = UniversityPrefs.settings!!.getConsentId()
                        // observeOn moves both outcomes to the main thread, where they call into
                        // the activity's UI.
                        UniversityHttpManager.getInstance().termAndConditionApi
                                ?.postAcceptTerm(androidId, "MU", "007", UniversityPrefs.currentTimestamp(), token, sessionId, requests)
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe(Consumer<AcceptTermResponse> { presenter.view?.onAcceptSuccess() },
                                        Consumer<Throwable> { presenter.view?.onAcceptError() })
                    } else {
                        // When not logged in, no request is sent. Only the local acceptance flag
                        // is cleared before restarting.
                        UniversityPrefs.settings!!.setAcceptTerm(false)
                        activity.goToSplash()
                    }
                }
            }

            // Resets the checkbox to the stored flag. For example, with the flag true the box is
            // checked again, and the resulting true event is ignored by accept. With the flag
            // false, the box is already unchecked, so no event fires.
            val cancelCallback = object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    dialog.dismiss()
                    RxCompoundButton.checked(activity.findViewById<CheckBox>(R.id.cb_accept_term_decon)).accept(UniversityPrefs.settings!!.isAcceptTerm2())
                }
            }

            // The dialog cannot be cancelled or dismissed by touching outside it, so the only ways
            // out are the two buttons, and each one resolves the checkbox state. Any exception
            // while building or showing the dialog is only printed, and the checkbox stays
            // unchecked.
            try {
                MaterialDialog.Builder(activity)
                        .title(title)
                        .content(description)
                        .positiveText(activity.getString(R.string.text_default_button_confirm))
                        .negativeText(activity.getString(R.string.dialog_logout_cancel))
                        .positiveColor(ContextCompat.getColor(activity, R.color.nav_button))
                        .negativeColor(ContextCompat.getColor(activity, R.color.nav_button))
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .onPositive(callback)
                        .onNegative(cancelCallback)
                        .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


}
