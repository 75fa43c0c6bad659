/*
 * Shows the splash layout, waits two seconds, then either finishes the splash, refreshes the
 * stored session through the presenter, or offers an app update. Control runs from the timer
 * started in onViewCreated: when it completes, the installed version code is compared with the
 * stored current version code and the force-update flag. The presenter reports back through the
 * SplashContract.View2 methods, and most outcomes end by notifying the host through
 * SplashScreenCallBack. The presenter is attached in onCreateView and detached, with the timer
 * disposed, in onDestroyView.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import mvp.core.base.ui.contract.MvpPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.activity.SplashScreenActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.contract.SplashContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.presenter.SplashPresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class SplashScreenFragment : BaseMvpFragment<SplashContract.View2, MvpPresenter<SplashContract.View2>>(), SplashContract.View2 {

    /**
     * The host activity must implement this, because onAttach casts its context to it.
     */
    interface SplashScreenCallBack {
        fun onSplashFinished()
        fun onLogoutRequested()
    }

    /**
     * Created with the fragment and also returned from createPresenter, so the base class and this
     * fragment work with one instance.
     */
    val presenter: SplashContract.Presenter = SplashPresenterImpl()

    private var callback: SplashScreenCallBack? = null

    /**
     * Held so onDestroyView can cancel a pending delay; otherwise its completion could run after
     * the view is gone and touch baseActivity.
     */
    private var splashDelay: Disposable? = null

    override fun createPresenter(): MvpPresenter<SplashContract.View2> {
        return presenter
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // Unchecked cast: a host that does not implement SplashScreenCallBack, or a null context,
        // throws here.
        callback = context as SplashScreenCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.splash_screen_layout_fragment, container, false)
        // Paired with detachView in onDestroyView, so the presenter holds this view only while the
        // view exists.
        presenter.attachView(this)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed before detaching so no completion can call presenter.loadData against a
        // detached presenter.
        splashDelay?.dispose()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // timer emits a single 0L after two seconds and then completes; the tick goes to
        // SplashDelayLogger and the completion Action below makes the decision on the main thread.
        splashDelay = io.reactivex.Observable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SplashDelayLogger, object : Consumer<Any?> {
                    // If the timer fails, the error is printed and the splash still finishes so
                    // the user is not left on this screen.
                    override fun accept(throwable: Any?) {
                        throwable.let {
                            it as Throwable
                            it.printStackTrace()
                            finishSplash()
                        }
                    }
                }, object : io.reactivex.functions.Action {

                    override fun run() {
                        // Example: installed 12, stored 12 passes this check; a non-blank
                        // userToken then triggers a token refresh, a blank one finishes the splash
                        // directly.
                        if (getVersionCode()
                                >= UniversityPrefs.getInstance().currentAppVersionCode.toInt()) {
                            if (UniversityPrefs.getInstance().userToken.isNotBlank()) {
                                presenter.loadData()
                            } else {
                                finishSplash()
                            }
                        } else {
                            // Reached only when the installed code is lower than the stored one;
                            // with the force flag set the user gets a single-button dialog.
                            if (UniversityPrefs.getInstance().isForceUpdateApp
                                    && getVersionCode()
                                    < UniversityPrefs.getInstance().currentAppVersionCode.toInt()) {
                                (baseActivity as SplashScreenActivity)
                                        .showDialog(getString(R.string.text_title_new_version_app),
                                                getString(R.string.text_desc_new_version_app),
                                                object : MaterialDialog.SingleButtonCallback {
                                                    // Forced update: the activity is finished and the
                                                    // store opened, and onSplashFinished is not called
                                                    // on this path.
                                                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                                        dialog.dismiss()
                                                        (baseActivity as SplashScreenActivity).finish()
                                                        openStore()
                                                    }

                                                })
                            } else {
                                // Optional update: the dialog offers update or skip, both buttons
                                // using the same colour.
                                if (UniversityPrefs.getInstance().isForceUpdateApp.not()
                                        || getVersionCode()
                                        < UniversityPrefs.getInstance().currentAppVersionCode.toInt()) {
                                    (baseActivity as SplashScreenActivity)
                                            .showDialogWithButtons(
                                                    getString(R.string.text_title_new_version_app),
                                                    getString(R.string.text_desc_new_version_app),
                                                    getString(R.string.common_string_update_app),
                                                    ContextCompat.getColor(context,
                                                            R.color.dialog_error_selector_color),
                                                    getString(R.string.common_string_skip),
                                                    ContextCompat.getColor(context,
                                                            R.color.dialog_error_selector_color),
                                                    object : MaterialDialog.SingleButtonCallback {
                                                        // Opens the store but leaves the splash activity in
                                                        // place.
                                                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                                            dialog.dismiss()
                                                            openStore()
                                                        }
                                                    },
                                                    object : MaterialDialog.SingleButtonCallback {
                                                        // Skipping finishes the splash without calling
                                                        // loadData, so the stored token is not refreshed on
                                                        // this path.
                                                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                                            dialog.dismiss()
                                                            finishSplash()
                                                        }
                                                    })
                                } else {
                                    finishSplash()
                                }
                            }
                        }
                    }

                })
    }

    /**
     * callback is never cleared, so the safe call only matters before onAttach has run.
     */
    private fun finishSplash() {
        callback?.onSplashFinished()
    }

    /**
     * Reads the installed package's versionCode from PackageManager; the cast throws if the
     * fragment is hosted by another activity.
     */
    fun getVersionCode(): Int {
        val context = (baseActivity as SplashScreenActivity)
        val manager = context.packageManager
        val info = manager.getPackageInfo(
                context.packageName, 0)
        return info.versionCode
    }

    /**
     * Tries the store app's market URI first and falls back to the web URL when no activity
     * handles it.
     */
    private fun openStore() {
        val appPackageName = baseActivity?.packageName // get the package name
        try {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: android.content.ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }

    }

    /**
     * Receives the timer's one tick; the cast to Long matches the type timer emits.
     */
    private object SplashDelayLogger : Consumer<Any?> {

        override fun accept(tick: Any?) {
            "dsd".plus(tick as Long)
        }

    }

    /**
     * Called by the presenter for a non-success response or most errors.
     */
    override fun navigateNext() {
        finishSplash()
    }

    /**
     * Called by the presenter after the token was refreshed and stored; here it simply finishes
     * the splash.
     */
    override fun showError() {
        finishSplash()
    }

    /**
     * Called for a 42202 error: signs the device out by adjusting topic subscriptions, clearing
     * the token, login flag and logout list, syncing profiles, and only then asking the host to
     * log out, so the host sees the logged-out state.
     */
    override fun showRetry() {
        FirebaseMessaging.getInstance().subscribeToTopic("All");

        val fm = FirebaseMessaging.getInstance()

        fm.unsubscribeFromTopic(UniversityPrefs.getInstance().currentUserLogin)

        UniversityPrefs.getInstance().userToken = ""
        UniversityPrefs.getInstance().loginFlag = false
        UniversityPrefs.getInstance().resetLogOutList()

        UniversityRealmUtils.getInstance8().syncProfiles()

        callback?.onLogoutRequested()
    }

    companion object

}
