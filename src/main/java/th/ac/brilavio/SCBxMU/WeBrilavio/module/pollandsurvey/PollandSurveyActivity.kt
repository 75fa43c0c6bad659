/*
 * Hosts the poll and survey screen. On creation it resolves menu data, sets a localized title and
 * toolbar, and places the poll fragment under a fixed tag. It also serves as the presenter's
 * data-load view, though only content-page results are stored. The shared tag lets the result
 * handler find the fragment and reload polls. The fragment is rebuilt on restart or from a dialog
 * callback.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.android.synthetic.main.activity_polland_survey.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment.PollandSurveyFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.contract.SplashContract.DataLoadView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.startup.SplashPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PollandSurveyActivity : BaseActivity(), DataLoadView {
    private val presenter: SplashPresenter = SplashPresenter(this, this)
    private var menuData: MenuData? = null
    private var contentPages: ContentPagesResponse? = null
    /**
     * Set true by proceedToTerms and cleared once content pages arrive.
     */
    private var loading = false


    /**
     * Replaces the container's content with a new fragment instance; the tag must match the one
     * looked up in onActivityResult, or reloads are skipped.
     */
    private fun showPollFragment() {
        supportFragmentManager.beginTransaction().replace(
            content_container_poll.id,
            PollandSurveyFragment.newInstance(),
            "PollAndSurveyFragment"
        ).commit()
    }

    override fun onContentPagesLoaded(contentPages: ContentPagesResponse?) {
        this.contentPages = contentPages
        loading = false
    }

    override fun onNotificationCountLoaded(notificationCount: NotificationCountResponseModel) {

    }

    override fun onTermsLoaded(terms: TermsAndConditionResponse) {

    }

    override fun showProgressBar() {

    }

    /**
     * Starts a content-page request through the presenter; the result is kept by
     * onContentPagesLoaded.
     */
    override fun fetchNotificationCount() {
        presenter.fetchContentPages()
    }

    override fun onBoardcastFailure() {
    }

    override fun proceedToTerms() {
        loading = true
    }

    override fun getContext(): Context {
        return this
    }

    override fun showNoInternetError() {
    }

    override fun showErrorAndHide() {
    }

    override fun showLocationError() {
    }

    override fun openHomeIfLoggedIn() {
    }

    override fun resetUserSession() {
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3321 with RESULT_OK reloads; if no fragment has the tag, nothing
        // happens, and the cast assumes the tagged fragment is a PollandSurveyFragment.
        when (requestCode) {
            3321 -> {
                if (RESULT_OK == resultCode) {
                    val frag =
                        supportFragmentManager.findFragmentByTag("PollAndSurveyFragment")
                    if (frag != null)
                        (frag as PollandSurveyFragment).reloadPolls()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity reads menu data from the saved bundle and a fresh one from the
        // launching intent; either may yield null.
        this.menuData = if (savedInstanceState == null) {
            intent.getParcelableExtra("menuData")
        } else {
            savedInstanceState.getParcelable("menuData")
        }
        setContentView(R.layout.activity_polland_survey)
        UniversityPrefs.getInstance().pollSubmitted = true
        setSupportActionBar(toolbar_poll)

        // English uses the stored code and other languages use the stored label; an empty value
        // falls back to the default poll title.
        tv_title_poll_survey.text = if (isEnglish()) {
            if (UniversityPrefs.getInstance().selectedCode.isNotEmpty()) UniversityPrefs.getInstance().selectedCode
            else getString(R.string.tv_poll_and_survey)
        } else {
            if (UniversityPrefs.getInstance().selectedLabel.isNotEmpty()) UniversityPrefs.getInstance().selectedLabel
            else getString(R.string.tv_poll_and_survey)
        }

        // Calls the superclass back handling directly, bypassing this class's override, so the
        // slide-down transition is repeated here.
        setupDarkToolbarWithListener(toolbar_poll, View.OnClickListener {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
        })

        // The title lives in the custom text view; this needs setSupportActionBar above, or the
        // non-null assertion throws.
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        showPollFragment()

        // Remote config is fetched only when this activity is the root of its task.
        if (isTaskRoot) {
            presenter.fetchRemoteConfig()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        println("onNewIntent $intent")
    }

    /**
     * On each restart the fragment is replaced with a fresh instance, so the list is rebuilt.
     */
    override fun onRestart() {
        super.onRestart()
        showPollFragment()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Dialog button callback that rebuilds the poll fragment; because it is nested, it can call
     * the private showPollFragment.
     */
    class FragmentRefreshCallback(private val activity: PollandSurveyActivity) :
        MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            activity.showPollFragment()
        }
    }
}
