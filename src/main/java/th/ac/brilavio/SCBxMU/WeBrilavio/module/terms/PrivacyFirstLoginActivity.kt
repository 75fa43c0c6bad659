/*
 * Shows a privacy policy in the user's chosen language and lets the user continue to the consent
 * screen only after ticking a checkbox. The policy, consent, content-page data and
 * broadcast-failure flag come in as intent extras. They are written to the saved-instance bundle
 * under the same keys. The consent, content pages and flag are then passed on unchanged to
 * ConsentFirstLoginActivity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import java.io.Serializable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_privacy_first_login.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Consent
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PrivacyPolicy
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PrivacyFirstLoginActivity : BaseActivity() {
    private var privacyPolicy: PrivacyPolicy? = null

    var consent: Consent? = null
    var contentPages: ContentPagesResponse? = null
    var broadcastFailure: Boolean? = false


    private var privacyText: String? = ""
    private var acceptMessage: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the data comes from the launching intent. After recreation it comes
        // from the bundle filled by onSaveInstanceState, which uses the same four keys.
        if (savedInstanceState == null) {
            privacyPolicy = intent.getParcelableExtra("policy")
            consent = intent.getParcelableExtra("consent")
            contentPages = intent.getParcelableExtra("dataBoardcast")
            broadcastFailure = intent.getBooleanExtra("isBoardcastFailure", false)
        } else {
            privacyPolicy = savedInstanceState.getParcelable("policy")
            consent = savedInstanceState.getParcelable("consent")
            contentPages = savedInstanceState.getParcelable<ContentPagesResponse>("dataBoardcast")
            broadcastFailure = savedInstanceState.getBoolean("isBoardcastFailure")

        }
        setContentView(R.layout.activity_privacy_first_login)
        setLightStatusBar()
        setSupportActionBar(toolbar)
        setupDarkToolbar(toolbar)
        val btnNext = btn_accept_privacy as Button
        // Starts disabled. RxBinding's checkedChanges emits the checkbox's current state on
        // subscription and on every change, so the button is enabled only while the box is
        // checked.
        btnNext.isEnabled = false
        RxCompoundButton.checkedChanges(cb_accept_privacy as CheckBox).subscribe {
            btnNext.isEnabled = it
        }
        // The language flag picks the English or Thai fields. Both message fields are set as side
        // effects, and the branch's last expression becomes the title, which is an empty string
        // when the policy is null.
        tv_title_privacy.text = if (UniversityPrefs.getInstance().isEnglish) {
            privacyText = privacyPolicy?.privacyPolicyEn
            acceptMessage = privacyPolicy?.acceptMessageEn
            privacyPolicy?.privacyPolicyNameEn ?: ""
        } else {
            privacyText = privacyPolicy?.privacyPolicyTh
            acceptMessage = privacyPolicy?.acceptMessageTh
            privacyPolicy?.privacyPolicyNameTh ?: ""

        }
        tv_cb_privacy.text = acceptMessage

        val webview = webview_policy as WebView
        webview.loadDataWithBaseURL(null, privacyText, "text/html", "UTF-8", null)
        // throttleFirst lets the first click through and ignores further clicks for 500 ms, so a
        // double tap starts the consent screen once.
        RxView.clicks(btn_accept_privacy).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            val consentIntent = Intent(this, ConsentFirstLoginActivity::class.java)
            consentIntent.putExtra("consent", consent as Parcelable?)
            consentIntent.putExtra("dataBoardcast", contentPages as Parcelable?)
            // The nullable Boolean goes through the Serializable overload of putExtra.
            consentIntent.putExtra("isBoardcastFailure", broadcastFailure as Serializable?)
            startActivity(consentIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        analyticUtils.trackScreen(this, Keys.ScreenNames.directoryScreen)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("policy", privacyPolicy as Parcelable?)
        outState.putParcelable("consent", consent as Parcelable?)
        outState.putParcelable("dataBoardcast", contentPages as Parcelable?)
        // Bundle.putBoolean needs a non-null value, so a null flag is stored as false.
        outState.putBoolean("isBoardcastFailure", broadcastFailure ?: false)
    }

}
