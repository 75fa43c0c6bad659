/*
 * Runs the app's startup screen: it starts crash and analytics reporting, creates the notification
 * channels, applies the device language on first launch, and reads the advertising ID in the
 * background. It also asks SplashPresenter to check the session status and fetch remote config.
 * The presenter answers through the DataLoadView callbacks. A content-pages result or a broadcast
 * failure both show SplashScreenFragment, whose onSplashFinished then picks the terms screen, a
 * terms-status check or the main screen. The broadcast data and failure flag live in fields until
 * one of the navigation methods forwards them as intent extras.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.widget.FrameLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

import io.reactivex.functions.Consumer

import java.util.Locale
import java.util.concurrent.Callable

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.contract.SplashContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.fragment.SplashScreenFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.startup.SplashPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.TermFristLoginActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class SplashScreenActivity : BaseActivity(), SplashContract.DataLoadView, SplashScreenFragment.SplashScreenCallBack {

    private lateinit var context: Context
    /**
     * Hands the stored broadcast data, failure flag and isExpired to the main screen, then
     * finishes so the splash is not left on the back stack; isExpired is true only when called
     * from onLogoutRequested.
     */
    private fun openMainActivity(isExpired: Boolean) {
        val intent = Intent(context, UniversityMainActivity::class.java)
        intent.putExtra("dataBoardcast", boardcastData)
        intent.putExtra("isBoardcastFailure", boardcastFailure)
        intent.putExtra("isExpired", isExpired)
        startActivity(intent)
        finish()
    }

    private lateinit var analytics: FirebaseAnalytics

    private var boardcastData: ContentPagesResponse? = null
    private var boardcastFailure: Boolean = false

    private val termsSubject = io.reactivex.subjects.BehaviorSubject.create<TermsAndConditionResponse>()

    /**
     * Calls getAdvertisingIdInfo, which blocks and must not run on the main thread, so this
     * callable is subscribed on the io scheduler in onCreate; it keeps a reference to the activity
     * until the call returns.
     */
    private class AdvertisingIdCallable(private val activity: SplashScreenActivity) : Callable<String> {

        override fun call(): String {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(activity.getContext())
            return info.id
        }

    }
    private val presenter = SplashPresenter(this, this)


    /**
     * Stores the advertising ID in selectedValue only when it has non-whitespace characters; a
     * blank ID leaves the previously stored value untouched.
     */
    private object AdvertisingIdConsumer : Consumer<String> {

        override fun accept(o: String) {
            if (!o.isBlank() && o.isNotEmpty()) {
                UniversityPrefs.getInstance().selectedValue = o
            }
        }

    }

    /**
     * Failures reading the advertising ID are only printed, so startup continues without it.
     */
    private object AdvertisingIdErrorConsumer : Consumer<Throwable> {

        override fun accept(o: Throwable) {
            o.printStackTrace()
        }

    }

    /**
     * commitAllowingStateLoss lets the fragment be shown even when a presenter callback arrives
     * after the activity state was saved, where a plain commit would throw.
     */
    private fun showSplashFragment() {
        supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(ResourceIds.ViewIds.fl_splash_fragment).id, SplashScreenFragment(), "SplashScreenFragment")
                .commitAllowingStateLoss()
    }

    /**
     * Success path: the response may be null and is kept as is, the failure flag is cleared, and
     * the splash fragment is shown; onBoardcastFailure also shows the fragment, so startup
     * proceeds either way.
     */
    override fun onContentPagesLoaded(response: ContentPagesResponse?) {
        boardcastData = response
        boardcastFailure = false
        showSplashFragment()
    }

    /**
     * The notification count from the server is kept in the retryCount preference.
     */
    override fun onNotificationCountLoaded(response: NotificationCountResponseModel) {
        UniversityPrefs.getInstance().retryCount = response.data.notiCount
    }

    /**
     * Records the fetched terms version (empty string when the version name is null) as the
     * accepted version, then opens the first-login terms screen with the terms plus the broadcast
     * data and flag, and finishes the splash.
     */
    override fun onTermsLoaded(response: TermsAndConditionResponse) {
        UniversityPrefs.getInstance().setAcceptVersion(response.data.versionName ?: "")
                val intent = Intent(this@SplashScreenActivity, TermFristLoginActivity::class.java)
                intent.putExtra("dataTerm", response)
                intent.putExtra("dataBoardcast", boardcastData)
                intent.putExtra("isBoardcastFailure", boardcastFailure)
                startActivity(intent)
                finish()

    }

    override fun showProgressBar() {
        showProgress3()
    }

    /**
     * The user id argument is the stored login parsed as an Int only when it is non-empty and the
     * login flag is set, otherwise 0; a non-numeric stored login would make toInt throw. Content
     * pages are requested right after, and their result drives the splash fragment.
     */
    override fun fetchNotificationCount() {
        presenter.fetchNotificationData((UniversityPrefs.getInstance().getCurrentTimeStamp())
                , UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
                , UniversityPrefs.getInstance().getUserToken()
                , if (UniversityPrefs.getInstance().getCurrentUserLogin() != "" && UniversityPrefs.getInstance().isLoginFlag) UniversityPrefs.getInstance().getCurrentUserLogin().toInt() else 0)
        presenter.fetchContentPages()
    }

    /**
     * Dismissing the location error dialog also finishes the activity, ending startup.
     */
    override fun showLocationError() {
        showDialog(resources.getString(R.string.create_event_dialog_error_location_title),
                resources.getString(R.string.messenge_error_public_qr),
                MaterialDialog.SingleButtonCallback { dialog, which ->
                    dialog.dismiss()
                    finish()

                })
    }

    override fun onBoardcastFailure() {
        boardcastFailure = true
        showSplashFragment()
    }

    override fun getContext(): Context {
        return this
    }


    /**
     * With no connection the dialog's only button closes the splash, so the user cannot continue
     * without restarting.
     */
    override fun showNoInternetError() {
        showDialog(getString(R.string.common_sorry_university), getString(R.string.common_string_no_internet),
                MaterialDialog.SingleButtonCallback { dialog, which ->
                    dialog.dismiss()
                    finish()
                })
    }

    /**
     * Hides the progress shown in onSplashFinished before leaving for the main screen with
     * isExpired false.
     */
    override fun openHomeIfLoggedIn() {
        hideProgress()
        openMainActivity(false)
    }

    /**
     * Hides progress, then fetches the terms so onTermsLoaded opens the terms screen.
     */
    override fun proceedToTerms() {
        hideProgress()
        presenter.fetchTermsAndConditions()
    }

    override fun showErrorAndHide() {
        hideProgress()
        showUniversityError()
    }

    /**
     * Clears the local session: login flag off, pause preference off, retryCount set to 0 and
     * token emptied. It also subscribes to the "All" topic and then asks the Realm helper to sync
     * profiles.
     */
    override fun resetUserSession() {
        UniversityPrefs.getInstance().setLoginFlag(false)
        com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("All")
        UniversityPrefs.getInstance().setPausePref(false)
        UniversityPrefs.getInstance().retryCount = 0
        UniversityPrefs.getInstance().setUserTpken("")
        val realm8 = UniversityRealmUtils.getInstance()
        realm8.syncProfiles()
    }

    private fun showUniversityError() {
        showDialog(getString(R.string.common_sorry_university), getString(R.string.messenge_error_public_qr),
                MaterialDialog.SingleButtonCallback { dialog, which ->
                    dialog.dismiss()
                    finish()
                })
    }

    /**
     * With terms accepted and a logged-in user, shows progress and asks the presenter for the
     * terms status using timestamp, Android ID, token and X-Authorization. With terms accepted but
     * no login, it goes straight to the main screen. Without accepted terms, it fetches them,
     * which leads to onTermsLoaded.
     */
    override fun onSplashFinished() {
        if (UniversityPrefs.getInstance().isAcceptTerm) {
            if (UniversityPrefs.getInstance().isLoggedIn) {
                showProgress3()
                presenter.fetchTermsStatus(UniversityPrefs.getInstance().getCurrentTimeStamp(),
                        UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!),
                        UniversityPrefs.getInstance().getUserToken(),
                        UniversityPrefs.getInstance().getXAuthorization())
            } else {
                openMainActivity(false)
            }
        } else {
            presenter.fetchTermsAndConditions()
        }
    }

    /**
     * Opens the main screen with isExpired true, the only caller that passes true.
     */
    override fun onLogoutRequested() {
        openMainActivity(true);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        // Reporting is started before the rest of onCreate so that later failures in startup are
        // captured.
        AppCenter.start(application, "<APP_CENTER_SECRET>", Analytics::class.java, Crashes::class.java)
        analytics = FirebaseAnalytics.getInstance(context)
        setContentView(R.layout.splase_screen_activity_layout)
        setTransparentStatusBar()
        // Channels exist only from Android O. Each channel uses the same string for ID and visible
        // name and takes its description from the same index in channelDes. Creating a channel
        // that already exists does not duplicate it, so running this on every launch is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            val channels = arrayOf(getString(R.string.Calendar_channel_id)
                    , getString(R.string.Announcement_channel_id)
                    , getString(R.string.Feedback_channel_id)
                    , getString(R.string.Shareway_channel_id)
                    , getString(R.string.PollSurvey_channel_id))

            val channelDes = arrayOf(getString(R.string.Calendar_channel_des),
                    getString(R.string.Announcement_channel_des),
                    getString(R.string.Feedback_channel_des),
                    getString(R.string.Shareway_channel_des),
                    getString(R.string.PollSurvey_channel_des))


            val calendar_channel: NotificationChannel
            calendar_channel = NotificationChannel(channels[0], channels[0], NotificationManager.IMPORTANCE_HIGH)
            calendar_channel.description = channelDes[0]

            val announc_channel: NotificationChannel
            announc_channel = NotificationChannel(channels[1], channels[1], NotificationManager.IMPORTANCE_HIGH)
            announc_channel.description = channelDes[1]

            val feedback_channel: NotificationChannel
            feedback_channel = NotificationChannel(channels[2], channels[2], NotificationManager.IMPORTANCE_HIGH)
            feedback_channel.description = channelDes[2]

            val showway_channel: NotificationChannel
            showway_channel = NotificationChannel(channels[3], channels[3], NotificationManager.IMPORTANCE_HIGH)
            showway_channel.description = channelDes[3]

            val pollNsurvey_channel: NotificationChannel
            pollNsurvey_channel = NotificationChannel(channels[4], channels[4], NotificationManager.IMPORTANCE_HIGH)
            pollNsurvey_channel.description = channelDes[4]

            // All five channels use IMPORTANCE_HIGH; the system keeps any importance the user
            // later changes, since re-creating a channel does not override it.
            val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(calendar_channel)
            notificationManager.createNotificationChannel(announc_channel)
            notificationManager.createNotificationChannel(feedback_channel)
            notificationManager.createNotificationChannel(showway_channel)
            notificationManager.createNotificationChannel(pollNsurvey_channel)

        }

        // The Android ID lookup uses the application context holder with !!, so it throws if that
        // holder has no context yet.
        presenter.checkStatus(UniversityPrefs.getInstance().getCurrentTimeStamp(),
                UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!),
                UniversityPrefs.getInstance().getUserToken())

        presenter.fetchRemoteConfig()

        // Runs only while the first-launch flag is false and then sets it true, so later launches
        // keep the stored language. Only the language part of the system locale is used, dropping
        // any country. It becomes the JVM default and is saved as the language code before being
        // applied to the app and to the base context's resources.
        if (!UniversityPrefs.getInstance().isFirstLaunch) {
            val configuration = Configuration()
            val locale = Locale(Resources.getSystem().getConfiguration().locale.getLanguage())
            Locale.setDefault(locale)
            configuration.locale = locale
            UniversityPrefs.getInstance().setCodeLang(configuration.locale.getLanguage())
            UniversityPrefs.getInstance().setAppLocale(UniversityPrefs.getInstance().getCodeLang(), context)
            setLocale(locale)
            baseContext.resources.updateConfiguration(configuration, baseContext.resources.displayMetrics)
            UniversityPrefs.getInstance().setFirstLaunch(true)
        }

        // Read the advertising ID in the background and keep it in the preferences.
        io.reactivex.Observable.fromCallable(AdvertisingIdCallable(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(AdvertisingIdConsumer, AdvertisingIdErrorConsumer)
    }

    /**
     * The splash screen is tracked on every resume, not only on creation.
     */
    override fun onResume() {
        super.onResume()
        analyticUtils.trackScreen(this, Keys.ScreenNames.splashScreen)
    }
}
