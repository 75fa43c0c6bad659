/*
 * Hosts the calendar screen: it inflates the layout, titles the toolbar from the cached main-menu
 * JSON, and places a CalendarFragment in content_container under the tag "KuCalendarFragment". It
 * is also the DataLoadView of a SplashPresenter, which it asks for remote config only when it is
 * the task root. The presenter reports broadcast content or a failure through the callbacks, and
 * onBackPressed at task root hands that result to UniversityMainActivity. A delete-event action,
 * from the launching intent or from a later one, shows an "event not found" dialog. The companion
 * flag tracks whether an instance is between onStart and onStop.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_ku_calendar.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ScreenNames
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.CalendarFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.YearLevelFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.contract.SplashContract.DataLoadView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.startup.SplashPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class KuCalendarActivity : BaseActivity(), DataLoadView {

    /**
     * The activity is passed as both constructor arguments, and the presenter's results come back
     * through the DataLoadView overrides below.
     */
    private val presenter = SplashPresenter(this, this)

    /**
     * The latest broadcast result and its failure flag are read only in onBackPressed at task
     * root; they stay null and false if the presenter never reports.
     */
    private var boardcastData: ContentPagesResponse? = null
    private var boardcastFailure: Boolean = false

    /**
     * Set only in onCreate, on first creation, when an action is present and the intent carries an
     * "event" extra.
     */
    private var actionCode: String? = null
    var optionsMenu: Menu? = null
    /**
     * Shown again when backing out of YearLevelFragment; while it is null, the safe call does
     * nothing.
     */
    var filterMenuItem: MenuItem? = null
    var fromMain = false

    /**
     * Shows the public-QR error dialog instead of a progress indicator, and confirming it closes
     * this screen.
     */
    override fun showProgressBar() {
        showDialog(getString(R.string.common_sorry_university),
                getString(R.string.messenge_error_public_qr),
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                    finish()
                })
    }

    /**
     * A notification-count request is answered by loading content pages, whose result lands in
     * onContentPagesLoaded.
     */
    override fun fetchNotificationCount() {
        presenter.fetchContentPages()
    }

    override fun openHomeIfLoggedIn() {

    }

    override fun proceedToTerms() {

    }

    override fun showLocationError() {

    }

    override fun getContext(): Context =
        this

    override fun showNoInternetError() {
        showDialog(getString(R.string.common_sorry_university),
                getString(R.string.common_string_no_internet),
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                    finish()
                })
    }

    override fun showErrorAndHide() {

    }

    override fun resetUserSession() {

    }

    /*
     * Mark boardcast data failue as happened.
     */
    override fun onBoardcastFailure() {
        boardcastFailure = true
    }

    override fun onNotificationCountLoaded(
            response: NotificationCountResponseModel) {
    }

    override fun onTermsLoaded(response: TermsAndConditionResponse) {

    }

    override fun onContentPagesLoaded(
            response: ContentPagesResponse?) {
        // A successful load clears any earlier failure, so the pair reflects whichever callback
        // came last.
        boardcastData = response
        boardcastFailure = false
    }

    private fun showCalendarFragment() {
        // The tag must match the lookup in onOptionsItemSelected, and replace drops any fragment
        // already in the container.
        supportFragmentManager.beginTransaction()
                .replace(content_container.id, CalendarFragment(), "KuCalendarFragment")
                .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Rebuilds the calendar fragment when request 99 returns OK, so it shows fresh data.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            showCalendarFragment()
        }
    }

    override fun onBackPressed() {
        // As task root there is no screen behind this one, so the main activity is opened with the
        // stored broadcast result.
        if (isTaskRoot) {
            val intent = Intent(this, UniversityMainActivity::class.java)
            intent.putExtra("dataBoardcast", boardcastData)
            intent.putExtra("isBoardcastFailure", boardcastFailure)
            startActivity(intent)
            finish()
        } else {
            val fragment = supportFragmentManager.findFragmentById(content_container.id)
            if (fragment is YearLevelFragment) {
                filterMenuItem?.isVisible = true
                // Flag 0 pops the entries above the one named CalendarYearLevelFragment and keeps
                // that entry.
                supportFragmentManager.popBackStack("CalendarYearLevelFragment", 0)
            } else {
                val resultIntent = Intent()
                // The caller always gets RESULT_OK when this screen is closed this way. It is set
                // first, as super.onBackPressed may already finish the activity.
                setResult(Activity.RESULT_OK, resultIntent)
                super.onBackPressed()
                finish()
                overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromMain = intent.getBooleanExtra("fromMain", false)
        // When not opened from the main screen, a missing action or ACTION_DELETE_EVENT shows the
        // dialog at once, even before the layout is set. Any other action keeps actionCode for the
        // check after the fragment is added.
        if (!fromMain) {
            if (this@KuCalendarActivity.intent.action != null) {
                if ("ACTION_DELETE_EVENT" == this@KuCalendarActivity.intent.action) {
                    showEventNotFound()
                } else if (savedInstanceState == null && intent.hasExtra("event")) {
                    actionCode = intent.getStringExtra("actionCode")
                }
            } else {
                showEventNotFound()
            }
        }
        setContentView(R.layout.activity_ku_calendar)
        setSupportActionBar(toolbar)
        val toolbarTitle = tv_app_bar_name
        val gson = Gson()
        val prefs = UniversityPrefs.instance
        // The !! on data throws if the cached JSON has no data object.
        val mainMenu = gson.fromJson<MainMenuResponse>(prefs.mainMenuFullList2, MainMenuResponse::class.java)
        val menuData = mainMenu.data!!.menus.firstOrNull { it.id == 2 }
        // Uses the English or Thai name of the menu entry with id 2, and leaves the title empty
        // when that entry is absent.
        toolbarTitle!!.text = if (menuData != null) if (isEnglish()) menuData.nameEn else menuData.nameTh else null
        setupDarkToolbarWithListener(toolbar, BackClickListener(this))
        showCalendarFragment()
        // This runs after the fragment is added, so the dialog appears over the calendar.
        if ("ACTION_DELETE_EVENT" == actionCode) {
            showEventNotFound()
        }
        // This matches onBackPressed, which only uses the broadcast result at task root.
        if (isTaskRoot) {
            presenter.fetchRemoteConfig()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        this.menuInflater.inflate(R.menu.my_right_side_menu, optionsMenu)
        return super.onCreateOptionsMenu(optionsMenu)
    }

    /**
     * Only the new intent's actionCode extra is checked; getIntent is not replaced.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val extras = intent?.extras
        val actionExtra = extras?.getString("actionCode")
        if ("ACTION_DELETE_EVENT" == actionExtra) showEventNotFound()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_menu -> {
                val jeng = supportFragmentManager.findFragmentByTag("KuCalendarFragment")
                // The dialog opens only after the fragment has loaded eventTypeResponse. Posting
                // it to a Handler defers it until the current menu callback returns, and the item
                // is reported handled either way.
                if (jeng is CalendarFragment && jeng.eventTypeResponse != null) {
                    val activity = jeng.baseActivity
                    if (activity != null) {
                        Handler().post(BaseActivity.ShowEventTypeDialogTask(activity,
                                jeng.eventTypes as ArrayList<android.os.Parcelable>, jeng as MultiPurposeDialog.OnEventTypesSelectedListener))
                    }
                }
                return true
            }
            else -> {
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The !! throws if the base class has not set analyticUtils by onResume.
        analyticUtils!!.trackScreen(this, ScreenNames.calendarScreen)
    }

    private fun showEventNotFound() {
        val title = getString(R.string.text_title_event_not_found)
        val message = getString(R.string.text_desc_event_not_found)
        // The listener is created but the dialog is shown without it
        object : MultiPurposeDialog.OnErrorOkListener { override fun onOk() { fromMain = false } }
        showDismissableDialog(title, message)
    }

    override fun onStart() {
        super.onStart()
        // The companion field is shared by all instances, so isStarted reflects the most recent
        // start or stop of any of them.
        started = true
    }

    override fun onStop() {
        super.onStop()
        started = false
    }

    /**
     * An Rx consumer that makes each emitted MenuItem visible; other element types fail the cast.
     */
    class MenuItemVisibleConsumer<T> : Consumer<T> {
        @Throws(Exception::class)
        override fun accept(t: T) {
            (t as MenuItem).isVisible = true
        }

        companion object {
            /**
             * Typed as Any? so one shared instance serves streams of any element type.
             */
            val Instance = MenuItemVisibleConsumer<Any?>()
        }
    }

    /**
     * Routes the toolbar back arrow through onBackPressed, so it behaves like the hardware back
     * key.
     */
    private class BackClickListener internal constructor(internal val mKuCalendarActivity: KuCalendarActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            this.mKuCalendarActivity.onBackPressed()
        }
    }

    companion object {
        private var started: Boolean = false

        val isStarted: Boolean
            get() = started
    }

}
