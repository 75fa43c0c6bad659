/*
 * Builds the drawer and the notification inbox, wires the drawer's buttons through throttled
 * RxBinding click streams, and answers MainPresenter's callbacks for notifications, logout, the
 * profile picture, content pages and terms. Session state is read from UniversityPrefs and the
 * stored Realm profile, and resetLoginState redraws the drawer from them on create, on resume,
 * after login and logout, and when a fragment is popped. The inbox rows are owned here and shared
 * with NotificationAdapter. They are paged by item offset, retried three times in a row on
 * failure, and cleared on logout.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.activity.UniversityMapActivity
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationV2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationV2ResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.activity.UniversityAboutActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.fragment.LoginUniversityFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.contract.MainContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.notification.NotificationAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.presenter.MainPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.view.SettingFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserProfileRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils
import android.net.Uri
import io.reactivex.Observable
import java.security.MessageDigest
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.LocalizedLink
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesDes
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu.DirectMainFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu.DirectMainNewsFragment

/**
 * The main screen: the home content, and on its right edge the drawer with the profile, the
 * notifications inbox (paged, open and delete), settings, about, and log in or out. Login and
 * settings fragments open over the home content.
 */
class UniversityMainActivity : BaseActivity(), MainContract.MainView, LoginUniversityFragment.onLoginCallBackClick,
        DirectMainNewsFragment.BoardCast {

    /**
     * Attached in onCreate and detached in onDestroy. Its answers arrive through the
     * MainContract.MainView overrides below.
     */
    val mainPresenter = MainPresenter()

    /** The same presenter, under the name the notification adapter uses. */
    val presenter: MainPresenter
        get() = mainPresenter

    override val context: Context
        get() = this

    /**
     * Calls getUserProfile on every access instead of keeping a value, so it follows a profile
     * stored after login.
     */
    val userProfile: UserProfileRealmModel?
        get() = UniversityRealmUtils.getInstance().getUserProfile()

    /**
     * Holds every click subscription made in onCreate, and all of them are disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    private lateinit var notificationAdapter: NotificationAdapter
    /**
     * Shared by reference with the adapter as its dataItem, so clearing or appending here changes
     * the adapter's rows once it is notified. Entries may be null.
     */
    private val notifications = ArrayList<NotificationV2?>()
    /**
     * Registered for "updateProfileInMain" in onCreate and unregistered in onDestroy.
     */
    private val refreshReceiver = ActivityRefreshReceiver(this)
    /**
     * Counts notification loads that failed in a row. It is reset when a page arrives and by
     * reloadNotifications.
     */
    private var loadRetries = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_university_main)
        mainPresenter.attachView(this)

        val drawer = findViewById<DrawerLayout>(ViewIds.drawer)
        drawer.addDrawerListener(DrawerToggleListener(this, this, drawer))
        // Locked closed, so the user cannot swipe the drawer open, while openDrawer can still open
        // it in code.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val list = findViewById<RecyclerView>(ViewIds.rc_list_noti)
        list.layoutManager = LinearLayoutManager(this)
        notificationAdapter = NotificationAdapter(list)
        notificationAdapter.main = this
        notificationAdapter.dataItem = notifications
        // Paging requests from the adapter go through loadMoreNotifications, which asks from the
        // current row count.
        notificationAdapter.loadMoreListener = object : NotificationAdapter.LoadMoreListener {
            override fun onLoadMore() {
                loadMoreNotifications()
            }
        }
        list.adapter = notificationAdapter

        // Each button takes only the first click in any 500 ms window, so a double tap does not
        // run its action twice.
        disposables.add(RxView.clicks(findViewById<ImageButton>(ViewIds.imb_open_drawer))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ openDrawer() }, ErrorLogConsumer))
        disposables.add(RxView.clicks(findViewById<Button>(ViewIds.btn_drawer_setting))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(OpenSettingsConsumer(this), StackTraceConsumer))
        disposables.add(RxView.clicks(findViewById<Button>(ViewIds.btn_drawer_about))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(AboutSelectConsumer(this), StackTraceConsumer))
        disposables.add(RxView.clicks(findViewById<Button>(ViewIds.btn_drawer_login))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map(ExtractValueFunction)
                .subscribe(ToggleDrawerConsumer(this), ErrorLogConsumer, NoOpAction))
        // The profile picture reacts only for a signed-in user, and only once the camera
        // permission request answers. Its granted flag goes to RefreshOnTrueConsumer.
        disposables.add(RxView.clicks(findViewById<View>(ViewIds.imv_drawer_profile))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter { UniversityPrefs.getInstance().isLoggedIn }
                .flatMap { RxPermissions(this).request(Manifest.permission.CAMERA) }
                .subscribe(RefreshOnTrueConsumer(this), ErrorLogConsumer))

        // Local broadcasts reach only this app's receivers, and this one listens for profile
        // updates while the activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, IntentFilter("updateProfileInMain"))

        val extras = intent.extras
        // Content pages in the extras are stored. Without them, a flagged broadcast failure makes
        // the presenter fetch the pages instead.
        val contentPages: ContentPagesResponse? = extras?.getParcelable("dataBoardcast")
        if (contentPages != null) {
            UniversityPrefs.getInstance().contentPages = contentPages
        } else if (extras?.getBoolean("isBoardcastFailure") == true) {
            mainPresenter.loadContentPages()
        }
        if (extras?.getBoolean("isExpired") == true) {
            showDialog(getString(R.string.session_login_title), getString(R.string.session_login_message))
        }
        // A push notification's link opens in the in-app browser.
        val urlNoti = extras?.getString("urlNoti")
        // A blank or missing link is ignored. Otherwise the browser opens on top while the main
        // screen is still built beneath it.
        if (!urlNoti.isNullOrBlank()) {
            val webIntent = Intent(this, UniversityNewWebViewActivity::class.java)
            webIntent.putExtra("University_URL", urlNoti)
            startActivity(webIntent)
        }

        // landingmain: the home screen in the content area
        if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the fragment manager restores the fragment
            // already in the container, and replacing it would lose that fragment's state.
            supportFragmentManager.beginTransaction()
                    .replace(ViewIds.content_container, DirectMainFragment.newInstance(contentPages, extras?.getBoolean("isBoardcastFailure") ?: false), "DirectMainFragment")
                    .commit()
        }

        resetLoginState()
        loadNotificationCount()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from login or settings shows the current profile and language.
        resetLoginState()
    }

    override fun onDestroy() {
        // Teardown runs before super.onDestroy, so no click or broadcast reaches the presenter
        // after it is detached.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
        disposables.dispose()
        mainPresenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed() {
        DrawerToggleConsumer(this).accept(Unit)
    }

    fun callSuperOnBackPressed() {
        // A login or settings fragment on the back stack is popped first, and the drawer is
        // redrawn. Only with an empty stack does back leave the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            popCurrentFragment()
        } else {
            super.onBackPressed()
        }
    }

    // region Progress

    fun showProgress() = showProgress3()

    fun showProgressBar() = showProgress3()

    // endregion

    // region Drawer and notifications

    fun openDrawer() {
        // The drawer sits on the END edge, which is the right side in a left-to-right layout.
        findViewById<DrawerLayout>(ViewIds.drawer).openDrawer(GravityCompat.END)
    }

    fun closeDrawer() {
        findViewById<DrawerLayout>(ViewIds.drawer).closeDrawer(GravityCompat.END)
    }

    /** Reloads the inbox from its first page, and the unread count. */
    fun loadNotifications() {
        // Clearing the rows makes the next request's offset 0, so loading starts again at the
        // first page.
        notifications.clear()
        notificationAdapter.notifyDataSetChanged()
        loadMoreNotifications()
        loadNotificationCount()
    }

    fun reloadNotifications() {
        // A deliberate reload gets a new retry budget.
        loadRetries = 0
        loadNotifications()
    }

    /** Empties the inbox while the drawer is closed, so it is fresh on the next opening. */
    fun hideNotificationList() {
        // Unlike loadNotifications, this makes no request and leaves the badge as it is.
        notifications.clear()
        notificationAdapter.notifyDataSetChanged()
    }

    private fun loadMoreNotifications() {
        // No request is made for a guest: the empty state shows the log-in prompt instead.
        if (!UniversityPrefs.getInstance().isLoggedIn) {
            hideProgress()
            showNotificationState()
            return
        }
        // Marks the adapter as loading while this page is pending. The offset counts only non-null
        // rows; for example, 20 rows shown with pageSize 20 asks for items from offset 20.
        notificationAdapter.isLoading = true
        // The list is asked for by item offset: the rows already shown.
        mainPresenter.loadNotifications(notifications.count { it != null }, UniversityPrefs.getInstance().pageSize)
    }

    private fun loadNotificationCount() {
        // A guest's badge is set to zero without a request.
        if (UniversityPrefs.getInstance().isLoggedIn) {
            mainPresenter.loadNotificationCount()
        } else {
            showNotificationCount(0)
        }
    }

    private fun showNotificationCount(count: Int) {
        // The count is also saved to UniversityPrefs as retryCount.
        UniversityPrefs.getInstance().retryCount = count
        val badge = findViewById<TextView>(ViewIds.tv_noti_count)
        badge.text = count.toString()
        // The badge hides at zero. For example, 3 shows "3" and 0 hides it.
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    private fun showNotificationState() {
        val empty = findViewById<TextView>(ViewIds.tv_no_notification)
        // The text depends on the session, and it is visible only while the list is empty.
        empty.setText(if (UniversityPrefs.getInstance().isLoggedIn) R.string.main_no_notification else R.string.main_login_for_notification)
        empty.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onNotificationLoaded(response: NotificationV2ResponseModel) {
        hideProgress()
        // A page arrived, so the run of failures starts again from zero.
        loadRetries = 0
        val page = response.data?.notifications.orEmpty()
        // Pages are appended, so rows build up until loadNotifications or logout clears them. With
        // pageSize 20, a page of 7 leaves isLoading true and paging ends, while a full page of 20
        // sets it false.
        notifications.addAll(page)
        // A short page is the last one: no further load is asked for.
        notificationAdapter.isLoading = page.size < UniversityPrefs.getInstance().pageSize
        notificationAdapter.notifyDataSetChanged()
        showNotificationState()
        // The count is fetched again after each page, keeping the badge in step with the rows just
        // read.
        loadNotificationCount()
    }

    override fun onNotificationLoadFailed() {
        hideProgress()
        // Retries the same offset at once. Three retries are allowed in a row, so the fourth
        // failure in a row shows the error dialog.
        if (loadRetries < MAX_RETRIES) {
            loadRetries++
            loadMoreNotifications()
        } else {
            showDismissableDialog(getString(R.string.common_sorry_university), getString(R.string.main_notification_error), NoOpCallbackB())
        }
    }

    override fun onNotificationCountLoaded(response: NotificationCountResponseModel) {
        showNotificationCount(response.data.notiCount)
    }

    override fun onNotificationDeleteSuccess() {
        // After a delete, only the empty state and the badge are refreshed, and no rows are
        // reloaded.
        showNotificationState()
        loadNotificationCount()
    }

    override fun onNotificationDeleteError() {
        showDismissableDialog(getString(R.string.common_sorry_university), getString(R.string.main_notification_delete_error), NoOpCallbackM())
        // After a failed delete, the whole inbox reloads from the first page.
        loadNotifications()
    }

    // endregion

    // region Login, logout and profile

    fun showLoginFragment() {
        // Added to the back stack, so back or popCurrentFragment returns to the home content.
        supportFragmentManager.beginTransaction()
                .replace(ViewIds.content_container, LoginUniversityFragment(), "LoginUniversityFragment")
                .addToBackStack("LoginUniversityFragment")
                .commit()
    }

    override fun onLoggedIn() {
        resetLoginState()
        // Each attached fragment is handed to FragmentRefreshConsumer in turn.
        Observable.fromIterable(supportFragmentManager.fragments).subscribe(FragmentRefreshConsumer)
        loadNotificationCount()
        mainPresenter.loadContentPages()
    }

    fun showLogoutDialog() {
        showConfirmDialog(getString(R.string.main_logout_title), getString(R.string.main_logout_message),
                getString(R.string.main_logout_ok), getString(R.string.main_cancel),
                LogoutDialogCallback(this), NoOpDialogCallback)
    }

    /** Shows the drawer's profile and login button for the current session. */
    fun resetLoginState() {
        val loggedIn = UniversityPrefs.getInstance().isLoggedIn
        // A guest never sees a stored profile, even if one is still in Realm, and a signed-in user
        // with no stored profile is shown as a guest.
        val profile = if (loggedIn) userProfile else null
        val name = findViewById<TextView>(ViewIds.tv_drawer_name)
        val code = findViewById<TextView>(ViewIds.tv_drawer_code)
        if (profile != null) {
            // The name follows the app's language setting.
            name.text = if (UniversityPrefs.getInstance().isEnglish()) "${profile.firstNameEn} ${profile.lastNameEn}"
                        else "${profile.firstNameTh} ${profile.lastNameTh}"
            code.text = profile.studentCode
            code.visibility = View.VISIBLE
        } else {
            name.setText(R.string.main_guest)
            code.visibility = View.GONE
        }
        // The same button reads log in or log out, depending on the session.
        findViewById<Button>(ViewIds.btn_drawer_login).setText(if (loggedIn) R.string.main_logout else R.string.main_login)
        showNotificationState()
    }

    override fun onLogoutSuccess() {
        hideProgress()
        closeDrawer()
        // Logout empties the inbox and zeroes the badge without a request.
        notifications.clear()
        notificationAdapter.notifyDataSetChanged()
        resetLoginState()
        showNotificationCount(0)
    }

    override fun onLogoutError() {
        hideProgress()
        // The session stays as it was, and the drawer is not redrawn.
        showDismissableDialog(getString(R.string.common_sorry_university), getString(R.string.main_logout_error), NoOpCallbackV())
    }

    /** Opens the camera for a new profile picture, when the device has a camera app. */
    fun launchCameraSafe() {
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Without an app for the capture intent nothing starts, where startActivityForResult would
        // otherwise throw ActivityNotFoundException.
        if (camera.resolveActivity(packageManager) != null) {
            startActivityForResult(camera, REQUEST_CAMERA)
        }
    }

    override fun onProfileImageUpdated() {
        resetLoginState()
    }

    override fun onProfileImageUpdateError() {
        showDismissableDialog(getString(R.string.common_sorry_university), getString(R.string.main_profile_image_error), NoOpCallbackA())
    }

    // endregion

    // region Fragments over the home content

    /** Closes the fragment shown over the home content (login, settings). */
    fun popCurrentFragment() {
        // popBackStack is queued, not run at once, and the drawer is redrawn from prefs right
        // away.
        supportFragmentManager.popBackStack()
        resetLoginState()
    }

    /** Shows the settings fragment over the home content. */
    fun showSettingFragment() {
        closeDrawer()
        supportFragmentManager.beginTransaction()
                .replace(ViewIds.content_container, SettingFragment(), "SettingFragment")
                .addToBackStack("SettingFragment")
                .commit()
    }

    // endregion

    // region Answers of the server

    override fun onContentPagesLoaded(response: ContentPagesResponse) {
        // Only stored here, and nothing on screen is redrawn by this call.
        UniversityPrefs.getInstance().contentPages = response
    }

    override fun onContentLoadError() {
        showDismissableDialog(getString(R.string.common_sorry_university), getString(R.string.main_content_error), NoOpCallbackA())
    }

    override fun onServerError() {
        // A server error is shown with the no-internet message.
        showNoInternet()
    }

    fun showNoInternet() {
        hideProgress()
        showDismissableDialog(getString(R.string.common_sorry_university), getString(R.string.common_string_no_internet), NoOpCallbackA())
    }

    /** Terms, privacy and consent as the signed-in user answered them: shown on the about screen. */
    override fun onTermsLoaded(response: TermsAndConditionResponse) {
        hideProgress()
        openAbout(response)
    }

    override fun onTermsLoadError() {
        hideProgress()
        showDismissableDialog(getString(R.string.common_sorry_university), getString(R.string.main_content_error), NoOpCallbackA())
    }

    /** The current terms for a guest: shown on the about screen. */
    override fun onTermsAgreed(response: TermsAndConditionResponse) {
        hideProgress()
        // A guest's terms reach the same about screen as a signed-in user's.
        openAbout(response)
    }

    override fun onTermsAgreedError() {
        hideProgress()
        showDismissableDialog(getString(R.string.common_sorry_university), getString(R.string.main_content_error), NoOpCallbackA())
    }

    private fun openAbout(terms: TermsAndConditionResponse) {
        closeDrawer()
        val about = Intent(this, UniversityAboutActivity::class.java)
        about.putExtra("termData", terms)
        startActivity(about)
    }

    override fun onTileLoadComplete() {
        hideProgress()
    }

    override fun onTileLoadError() {
        hideProgress()
    }

    // endregion

    // map:
    /** The home's map tile: the campus map slides up over the home screen. */
    fun openMap() {
        startActivity(Intent(this, UniversityMapActivity::class.java))
        // The custom transition applies to the activity start just made.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_in)
    }

    // landingmain: what the home screen's tiles and broadcasts call
    fun showLoading() = showProgress3()

    fun hideLoading() = hideProgress()

    /** A tile's page in the in-app browser; [from] names the source for analytics, [authorization] is sent as the header when given. */
    fun openWebView(link: LocalizedLink, from: String, authorization: String?) {
        val intent = Intent(this, UniversityNewWebViewActivity::class.java)
        // The title is the link's name in the current language.
        intent.putExtra("menu_title", if (UniversityPrefs.getInstance().isEnglish()) link.nameEn else link.nameTh)
        intent.putExtra("University_URL", link.externalUrl)
        intent.putExtra("WEBVIEW_FROM", from)
        // An empty or null authorization adds no header extra.
        if (!authorization.isNullOrEmpty()) intent.putExtra("Authorization", authorization)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
    }

    fun getPassValue(menu: MenuData): String = Companion.getPassValue(menu)

    /** The hex digest of [text] by [algorithm] (e.g. "SHA-256"). */
    fun hash(text: String, algorithm: String): String =
            MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** A deep-link tile: its app when installed, else the app's store page. */
    fun openDeepLink(menu: MenuData) {
        // The installed check picks the app link or the store link, and either one opens through
        // ACTION_VIEW with whatever app handles it.
        val url = if (UniversityPrefs.getInstance().isPackageInstalled(menu.packageNameAndroid ?: "", this)) menu.urlAndroid else menu.storeUrlAndroid
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** A broadcast page: a web address opens in the in-app browser, any other link shows the page's detail. */
    override fun onBoardcastSelected(data: ContentPagesDes?) {
        // Only links that start with "http", https included, open in the browser. Null data or a
        // null link goes to the detail screen, and the empty authorization given here adds no
        // header.
        if (data?.externalUrl?.startsWith("http") == true) {
            openWebView(LocalizedLink(data.titleTH, data.titleEN, data.externalUrl, ""), "BUNDLE_WEBVIEW_BROADCAST", "")
        } else {
            startActivity(Intent(this, ContentPageDetailActivity::class.java).putExtra("content_data", data))
            overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
        }
    }

    companion object {
        /** The parameter kind the tile's page takes (the tile's paramType). */
        fun getPassValue(menu: MenuData): String = menu.paramType ?: ""

        /**
         * Retries after a failed notification load. Three retries mean four attempts in a row
         * before the error dialog shows.
         */
        private const val MAX_RETRIES = 3
        /**
         * The request code of the camera capture started by launchCameraSafe.
         */
        const val REQUEST_CAMERA = 30
    }
}
