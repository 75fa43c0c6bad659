/*
 * Hosts the login choice screen and runs the sign-in flow. On view creation it embeds a
 * MainLoginFragment as a child tagged "MainLoginFragment" and registers itself as that child's
 * LoginOptionListener, so the child's login and skip clicks come back here. A login click checks
 * for root with RootBeer, then either shows a dialog or starts UniversityLoginOAuthActivity for a
 * result. onActivityResult then either marks the login or slides a warning banner into the child.
 * The host activity, cached in onCreate as one of two activity types, decides how
 * notifyHostLoginChanged ends the flow.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.scottyab.rootbeer.RootBeer

import kotlinx.android.synthetic.main.login_university_fragment_layout.*
import kotlinx.android.synthetic.main.university_login_oauth_fragment_layout.*

import mvp.core.base.ui.contract.MvpPresenter

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract.OAuthLoginContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.activity.UniversityLoginOAuthActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.activity.UniversitySelectedLoginActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.presenter.LoginProfileView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class LoginUniversityFragment : BaseMvpFragment<OAuthLoginContract.View2, MvpPresenter<OAuthLoginContract.View2>>(), OAuthLoginContract.View2, MainLoginFragment.LoginOptionListener {


    companion object {
        /**
         * Request code shared with OAuthRedirectListener and checked in onActivityResult. Both
         * launch paths and the result check read this one mutable value, so changing it affects
         * all of them.
         */
        var loginRequestCode = 99
    }

    interface onLoginCallBackClick {
        fun onLoggedIn()
    }

    /**
     * At most one of these two is set, in onCreate, according to the host's type. Both stay null
     * for any other host.
     */
    private var mainActivity: UniversityMainActivity? = null
    private var selectedLoginActivity: UniversitySelectedLoginActivity? = null
    private var loginCallback: onLoginCallBackClick? = null

    private var presenter: OAuthLoginContract.Presenter = LoginProfileView()

    override fun createPresenter(): MvpPresenter<OAuthLoginContract.View2> = presenter

    /**
     * Looks up the child by the tag used in onViewCreated and does nothing if it is absent or of
     * another type. The header icon is only set for server errors, so other errors keep whatever
     * icon the banner already shows.
     */
    private fun showWarningMessage(message: String, colorId: Int, isInternalServerError: Boolean) {
        val mainLoginFragment = childFragmentManager.findFragmentByTag("MainLoginFragment")
        if (mainLoginFragment is MainLoginFragment) {
            mainLoginFragment.tv_warning.text = message
            mainLoginFragment.rrl_parent_already_added.setBackgroundResource(colorId)

            if (isInternalServerError) {
                mainLoginFragment.imv_error_icon_header.setImageResource(R.drawable.ic_internal_server_error)
            }

            mainLoginFragment.rrl_parent_already_added.apply {
                // Moves the banner to y = 1 and full opacity over 1000 ms after a 500 ms delay.
                // ShowWarningAnimatorListener makes it visible at the start and schedules the
                // slide-out at the end.
                animate().y(1f).alpha(1f).setDuration(1000L).setStartDelay(500L)
                        .setListener(ShowWarningAnimatorListener(mainLoginFragment))
                        .start()
            }

        }
    }

    /**
     * Picks the cached activity that matches the host's type. For any other host nothing happens.
     */
    override fun onLoginClicked() {
        if (host is UniversityMainActivity) {
            this.handleLoginState(mainActivity)
        } else if (host is UniversitySelectedLoginActivity) {
            this.handleLoginState(this.selectedLoginActivity)
        }
    }

    /**
     * On a rooted device both branches show a dialog instead of launching OAuth directly. When
     * allowRootPref is set, the dialog offers a way on to the OAuth screen; otherwise it only ends
     * the flow. Every branch returns right after its action.
     */
    private fun handleLoginState(hostActivity: BaseActivity?) {
        val useRootDetectorAsAlternative = UniversityPrefs.getInstance().allowRootPref
        if (useRootDetectorAsAlternative) {

            val rootBeer = RootBeer(hostActivity)
            if (rootBeer.isRooted()) {
                var title: String
                var message: String

                // Dialog text is read from these UniversityPrefs fields as they stand, chosen by
                // isEnglishLang.
                if (UniversityPrefs.getInstance().isEnglishLang) {
                    title = UniversityPrefs.getInstance().pendingEmail
                    message = UniversityPrefs.getInstance().pendingTitle
                } else {
                    title = UniversityPrefs.getInstance().pendingLastName
                    message = UniversityPrefs.getInstance().pendingPhone
                }
                // Two-button dialog. OAuthRedirectListener launches UniversityLoginOAuthActivity
                // for a result, while the anonymous callback ends the flow through
                // notifyHostLoginChanged without logging in. If hostActivity is null no dialog
                // appears and the method still returns.
                hostActivity?.showDialogWithButtons(title, message, hostActivity.getString(R.string.dialog_logout_ok),
                        ContextCompat.getColor(context, R.color.nav_button),
                        hostActivity.getString(R.string.dialog_logout_cancel),
                        ContextCompat.getColor(context, R.color.nav_button),
                        OAuthRedirectListener(hostActivity, this, title, message),
                        object : MaterialDialog.SingleButtonCallback {
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                this@LoginUniversityFragment.notifyHostLoginChanged()
                            }

                        })

                return

            }

            // startActivityForResult returns Unit, so apply just runs its block right after the
            // launch, setting the slide-up transition on the host activity.
            startActivityForResult(Intent(host, UniversityLoginOAuthActivity::class.java), LoginUniversityFragment.loginRequestCode).apply {
                hostActivity?.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
            }
            return

        } else {
            val rootBeer = RootBeer(hostActivity)
            if (rootBeer.isRooted()) {
                var title: String
                var message: String
                if (UniversityPrefs.getInstance().isEnglishLang) {
                    title = UniversityPrefs.getInstance().pendingCode
                    message = UniversityPrefs.getInstance().pendingKey
                } else {
                    title = UniversityPrefs.getInstance().pendingNote
                    message = UniversityPrefs.getInstance().pendingRef

                }
                // Single-button dialog whose callback ends the flow through
                // notifyHostLoginChanged. This path offers no OAuth launch.
                hostActivity?.showDialog(title, message, object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        this@LoginUniversityFragment.notifyHostLoginChanged()
                    }
                })
                return

            } else {
                startActivityForResult(Intent(host, UniversityLoginOAuthActivity::class.java), LoginUniversityFragment.loginRequestCode).apply {
                    hostActivity?.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
                }
                return
            }
        }
    }

    override fun onSkipClicked() {
        this.notifyHostLoginChanged()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for loginRequestCode with RESULT_OK are handled. resultType is null when no
        // Intent came back and -1 when the extra is missing. Those, and any value outside 1 to 4,
        // fall through and change nothing.
        if (LoginUniversityFragment.loginRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
            // 1 = logged in, 2 = unauthorized, 3 = invalid user, 4 = server error
            val resultType = data?.getIntExtra("RESULT_TYPE", -1)
            if (resultType == 1) {
                val it = System.out
                // On success the poll state is reset and the login flag set before loginCallback
                // and notifyHostLoginChanged run, so both run after the prefs change.
                UniversityPrefs.getInstance().resetPollState()
                this.hideLoading2()
                UniversityPrefs.getInstance().setLoginFlag(true)
                this.loginCallback?.onLoggedIn()
                this.notifyHostLoginChanged()
                return
            } else if (resultType == 2) {
                val message = getString(R.string.error_message_un_authorization)
                showWarningMessage(message, R.color.color_added_already_main_menu, false)
                return
            } else if (resultType == 3) {
                val message = getString(R.string.error_message_invaild_user)
                showWarningMessage(message, R.color.color_added_already_main_menu, false)
                return
            } else if (resultType == 4) {
                val message = getString(R.string.error_internal_server_error)
                showWarningMessage(message, R.color.color_error_server_internal, true)
                return
            }
        }
    }

    /**
     * Ends the flow according to the host. The main activity pops the current fragment. The
     * selected-login activity sends the local broadcast "updateProfileInMain" only when isLoggedIn
     * is true, then shows its progress bar in either case.
     */
    private fun notifyHostLoginChanged() {
        if (host is UniversityMainActivity) {
            mainActivity?.popCurrentFragment()
        } else if (host is UniversitySelectedLoginActivity) {
            if (UniversityPrefs.getInstance().isLoggedIn) {
                LocalBroadcastManager.getInstance(context).run {
                    sendBroadcast(Intent("updateProfileInMain"))
                }
            }

            selectedLoginActivity?.showProgressBar()

        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (activity is UniversityMainActivity) {
            // The cast requires UniversityMainActivity to implement onLoginCallBackClick. For any
            // other activity loginCallback stays null, and a successful login skips onLoggedIn.
            loginCallback = activity as onLoginCallBackClick
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (host is UniversityMainActivity) {
            this.mainActivity = host as UniversityMainActivity
        } else if (host is UniversitySelectedLoginActivity) {
            this.selectedLoginActivity = host as UniversitySelectedLoginActivity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.login_university_fragment_layout, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tag must stay "MainLoginFragment" because showWarningMessage finds the child by it.
        // The listener is set before commit so the child's clicks reach onLoginClicked and
        // onSkipClicked.
        val mainMainLoginFragment = MainLoginFragment()
        mainMainLoginFragment.platformLoginListener = this
        childFragmentManager.beginTransaction()
                .replace(content_container.id, mainMainLoginFragment, "MainLoginFragment")
                .commit()
    }


}
