/*
 * Shows the login and skip options and hands each click to the parent through
 * platformLoginListener. Clicks arrive as RxView streams: login clicks go to LoginButtonObserver
 * after a throttle, and skip clicks go to SkipButtonObserver after a throttle and a debounce.
 * LoginUniversityFragment and the animator listeners drive the banner views in this layout from
 * outside and put their slide-out timer into disposables, which onPause clears.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.university_login_oauth_fragment_layout.*

import mvp.core.base.ui.contract.MvpPresenter

import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract.LoginContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.presenter.LoginPresenter

class MainLoginFragment : BaseMvpFragment<LoginContract.View2, MvpPresenter<LoginContract.View2>>(), LoginContract.View2 {

    companion object {

    }

    private var presenter: LoginContract.Presenter = LoginPresenter()

    override fun createPresenter(): MvpPresenter<LoginContract.View2> = presenter

    /**
     * Set by the parent before the fragment is committed. While it is null, the observers drop
     * clicks.
     */
    internal var platformLoginListener: LoginOptionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.university_login_oauth_fragment_layout, container, false)


    override fun onResume() {
        super.onResume()
        // Tracks the screen only when host and its analyticUtils are both non-null.
        host?.let { it.analyticUtils?.trackScreen(it, Keys.ScreenNames.loginSelectScreen) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds subscriptions added from outside, namely the slide-out timer from
     * ShowWarningAnimatorListener. Clearing it in onPause cancels a pending slide-out while
     * keeping the container usable for later adds.
     */
    internal var disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rl_login_with_university.run {
            // throttleFirst passes the first click and drops any others within the next 500 ms, so
            // a double tap starts one login.
            RxView.clicks(this)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(LoginButtonObserver(this@MainLoginFragment))
        }

        rl_skip_for_now.run {
            // After the throttle, debounce waits for 500 ms without clicks and then emits on a
            // computation thread, so observeOn returns the callback to the main thread.
            RxView.clicks(this)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SkipButtonObserver(this@MainLoginFragment))
        }
    }

    interface LoginOptionListener {
        fun onLoginClicked()
        fun onSkipClicked()
    }


}
