/*
 * Shows the terms and conditions at first login and leads on to the privacy policy screen. The
 * terms response arrives as an intent extra or from the saved bundle. Its English or Thai fields
 * fill the title and web view, and its term, privacy and consent ids are written to
 * UniversityPrefs. An underlined link opens the policy screen with only the policy. The accept
 * button, enabled only while the checkbox is checked, forwards the policy, consent, content pages
 * and broadcast-failure flag to PrivacyFirstLoginActivity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_term_frist_login.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PrivacyPolicy
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.contract.FirstLoginContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.presenter.FirstLoginPresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UnderLineTextView

class TermFristLoginActivity : BaseActivity(), FirstLoginContract.FirstLoginView {
    var termsResponse: TermsAndConditionResponse? = null
    /**
     * Not read here; it is only forwarded to the next screen and saved across recreation.
     */
    var contentPages: ContentPagesResponse? = null
    var broadcastFailure = false

    /**
     * Returns the activity itself as the Context required by the FirstLoginView contract.
     */
    override fun getContext(): Context {
        return this
    }

    var termsText: String? = ""
    var acceptMessage: String? = ""
    var privacyPolicyText :String?= ""
    private val presenter = FirstLoginPresenterImpl(this, this)
    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start reads the intent; a recreation reads the keys written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            broadcastFailure = intent.getBooleanExtra("isBoardcastFailure", false)
            contentPages = intent.getParcelableExtra("dataBoardcast")
            termsResponse = intent.getParcelableExtra("dataTerm")

        } else {
            broadcastFailure = savedInstanceState.getBoolean("isBoardcastFailure", false)

            contentPages = savedInstanceState.getParcelable<ContentPagesResponse>("dataBoardcast")

            termsResponse = savedInstanceState.getParcelable("dataTerm")

        }
        setContentView(R.layout.activity_term_frist_login)
        setLightStatusBar()
        setSupportActionBar(toolbar)
        // The toolbar title is hidden because the terms name is shown in tv_title_terms_conditions
        // instead.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val btnNext = btn_accept_terms as Button
        btnNext.isEnabled = false

        // Observable.just emits the response once and synchronously, so this block finishes during
        // onCreate, before the checkbox and accept-button subscriptions below are set up.
        Observable.just<TermsAndConditionResponse>(termsResponse).subscribe { response ->

            tv_title_terms_conditions.text = if (UniversityPrefs.getInstance().isEnglish) {
                termsText = response.data.termAndConditionData.termAndConditionEn
                acceptMessage = response.data.termAndConditionData.acceptMessageEn
                privacyPolicyText = response.data.privacyPolicyData.privacyPolicyEn
                response.data.termAndConditionData.termAndConditionNameEn
            } else {
                termsText = response.data.termAndConditionData.termAndConditionTh
                acceptMessage = response.data.termAndConditionData.acceptMessageTh
                privacyPolicyText = response.data.privacyPolicyData.privacyPolicyTh

                response.data.termAndConditionData.termAndConditionNameTh
            }
            // These ids are written on every onCreate, including after recreation, so the
            // preferences hold the ids of the terms most recently shown.
            UniversityPrefs.getInstance().setTermId(response.data.termAndConditionData.termAndConditionId)
            UniversityPrefs.getInstance().setPrivacyId(response.data.privacyPolicyData.privacyPolicyId)
            UniversityPrefs.getInstance().setConsentId(response.data.consentData.consentId)
            val webview = webview as WebView
            webview.loadDataWithBaseURL(null, termsText, "text/html", "UTF-8", null)
            // accept pushes the string resource into the link's text once, the same as setting the
            // text directly.
            RxTextView.text(tv_terms_conditions as UnderLineTextView).accept(getString(R.string.common_privacy_policy))
            // Unlike the accept button, this link sends only the policy extra, so the policy
            // screen opened here gets no consent, content pages or failure flag.
            RxView.clicks(tv_terms_conditions as UnderLineTextView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                val policyIntent = Intent(this, PrivacyFirstLoginActivity::class.java)
                policyIntent.putExtra("policy", response.data.privacyPolicyData as Parcelable?)
                startActivity(policyIntent)
            }


        }
        RxCompoundButton.checkedChanges(cb_accept_term as CheckBox).subscribe {
            btnNext.isEnabled = it
        }
        RxView.clicks(btn_accept_terms).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            // Stays null when the response or its privacy data is missing, in which case a null
            // policy extra is sent.
            var dataTerm: PrivacyPolicy? = null
            if (termsResponse != null) {
                if ( termsResponse?.data?.privacyPolicyData  != null) {
                    dataTerm =  termsResponse?.data?.privacyPolicyData
                }
            }
            val privacyIntent = Intent(this, PrivacyFirstLoginActivity::class.java)
            privacyIntent.putExtra("policy", dataTerm as Parcelable?)
            privacyIntent.putExtra("consent", termsResponse?.data?.consentData as Parcelable?)
            privacyIntent.putExtra("dataBoardcast", contentPages as Parcelable?)
            // The flag is sent as a plain boolean here, while PrivacyFirstLoginActivity forwards
            // it through the Serializable overload.
            privacyIntent.putExtra("isBoardcastFailure", broadcastFailure)
            startActivity(privacyIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        analyticUtils.trackScreen(this, Keys.ScreenNames.termAndConditionScreen)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys must match the ones read in the else branch of onCreate.
        outState.putBoolean("isBoardcastFailure", broadcastFailure)
        outState.putParcelable("dataBoardcast", contentPages)
        outState.putParcelable("dataTerm", termsResponse)
    }

}
