/*
 * Shows the app's about screen with its version and three throttled items: terms, privacy and
 * consent. Each item has a listener that either opens its screen at once with the cached
 * termsResponse, or stores a page name in UniversityPrefs.aboutType and asks the presenter for
 * fresh terms. In the second case the presenter's showTerms callback reads aboutType to choose the
 * screen. termsResponse comes from the launch intent or the saved state under "termData".
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_university_about.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.c.TermsPresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.b.TermsContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class UniversityAboutActivity : BaseActivity(), TermsContract.TermsView {

    override fun showTerms(response: TermsAndConditionResponse) {
        hideProgress()

        // The page chosen before the terms were loaded decides which screen opens
        when (UniversityPrefs.getInstance().aboutType) {
            "ABOUT_TERM" -> {
                val intent = Intent(this, UniversityTermAndPrivacyActivity::class.java)
                intent.putExtra("ABOUT_TERM", response.data as Parcelable?)
                startActivity(intent)
            }
            "ABOUT_PRIVACY" -> {
                val intent = Intent(this, UniversityTermAndPrivacyActivity::class.java)
                intent.putExtra("ABOUT_PRIVACY", response.data as Parcelable?)
                startActivity(intent)
            }
            else -> {
                // Every aboutType other than the two above, null included, falls through to the
                // consent screen, so a page name set without a matching branch opens consent.
                var intent = Intent(this, UniversityConsentActivity::class.java)
                intent.putExtra("ABOUT_CONSENT", response.data as Parcelable?)
                startActivity(intent)
            }
        }

    }

    override fun showProgressBar() {
        hideProgress()
    }

    override fun getContext(): Context = this

    /**
     * This is the cached terms the listeners send when the user is not logged in. It stays null if
     * neither the intent nor the saved state carried "termData".
     */
    var termsResponse: TermsAndConditionResponse? = null
    val presenter: TermsPresenterImpl = TermsPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is linked before any click can reach the presenter, so loadTermsAndConditions
        // always has a view to call back.
        presenter.view = this
        setContentView(R.layout.activity_university_about)
        setTransparentStatusBar()

        // On first launch the data comes from the intent. After a recreation it comes from the
        // bundle written by onSaveInstanceState under the same key.
        termsResponse = if (savedInstanceState == null) {
            intent.extras?.getParcelable("termData")
        } else {
            savedInstanceState.getParcelable("termData")
        }

        setSupportActionBar(toolbar)
        setupLightToolbar(toolbar)
        tv_toolbar_about.text = getString(R.string.text_default_about)


        tv_about_current_version.text = "${packageManager.getPackageInfo(packageName, 0).versionName}"

        // throttleFirst passes the first click and then drops clicks for 500 ms. A double tap at 0
        // and 300 ms therefore starts only one load or one activity.
        RxView.clicks(imv_about_term)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(TermClickListener(this@UniversityAboutActivity))

        RxView.clicks(imv_about_privacy)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(PrivacyClickListener(this@UniversityAboutActivity))

        RxView.clicks(imv_consent)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(ConsentClickListener(this@UniversityAboutActivity))

    }

    override fun onResume() {
        super.onResume()

        analyticUtils.trackScreen(this, Keys.ScreenNames.aboutScreen)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate, or the cached terms are lost on recreation.
        outState.putParcelable("termData", termsResponse)
    }

}
