/*
 * Runs an OAuth authorization-code login inside a WebView and turns the outcome into an activity
 * result. onCreate builds a WebAuthConfig from string resources, hands it to a WebAuthFlow bound
 * to the layout's WebView and starts authorization. A received access token goes to
 * LoginProfilePresenter to load the profile. Every outcome callback and the close button end in
 * clearSessionAndFinish, which wipes WebView cookies and finishes with a RESULT_TYPE code. The
 * presenter is attached in onCreate and detached in onDestroy.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout

import com.auth.web.WebAuthFlow
import com.auth.web.WebAuthConfig
import com.auth.web.AuthFlowCallbacks

import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract.LoginProfileContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.presenter.LoginProfilePresenter

class UniversityLoginOAuthActivity : BaseActivity(), AuthFlowCallbacks, LoginProfileContract.View2 {

	override val context: Context
		get() = this

	private val presenter = LoginProfilePresenter()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_login_oauth_web_view)

		presenter.attachView(this)

		val config = WebAuthConfig()

		config.setClientId(getString(R.string.clientId))
		config.setAuthorizationEndpoint(getString(R.string.serverUrlAuthLogin) + "oauth/authorize")
		config.setClientSecret(getString(R.string.clientSecret))
		config.setPrompt(getString(R.string.serverUrlAuthLogin) + "oauth/.well-known/openid-configuration")
		config.setRedirectUri(getString(R.string.redirectUri))
		config.setFinishUri(getString(R.string.redirectUri))
		config.setScopes(getString(R.string.scope))
		config.setTokenEndpoint(getString(R.string.serverUrlAuthLogin) + "oauth/token")
		config.setRegistrationEndpoint(getString(R.string.serverUrlAuthLogin) + "oauth/clients")
		config.setResponseType("code")
		config.disableNonce()

		val builder = WebAuthFlow.Builder()
				.setWebView(findViewById<WebView>(ViewIds.university_oauth_view))
				.setConfig(config)
				.setCallbacks(this)
				.build()
		WebAuthFlow.loadAuthState(this)

		builder.startAuthorization()

		// throttleFirst keeps only the first tap in each 500 ms window, so a double tap finishes
		// the activity once.
		com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<ImageView>(ViewIds.imv_close_login))
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(CloseClickListener())
	}

	override fun onDestroy() {
		super.onDestroy()

		presenter.detachView()
	}

	override fun onResume() {
		super.onResume()

		analyticUtils.trackScreen(this, Keys.ScreenNames.loginOAuthScreen)
	}

	/**
	 * Result types are 1 for success, 2 for unauthorized, 3 for code 42201 or a failed token
	 * request, and 4 for login, server or request errors.
	 */
	override fun onLoginSuccess() {
		clearSessionAndFinish(1)
	}

	override fun onLoginFailed() {
		clearSessionAndFinish(4)
	}

	override fun onServerError() {
		clearSessionAndFinish(4)
	}

	override fun onUnauthorized() {
		clearSessionAndFinish(2)
	}

	override fun onRequestError() {
		clearSessionAndFinish(4)
	}

	override fun onResultCode42201() {
		clearSessionAndFinish(3)
	}

	override fun onLoadFailed() {
		clearSessionAndFinish(-1)
	}

	/**
	 * A null token is passed on as an empty string rather than skipped.
	 */
	override fun onAccessTokenReceived(accessToken: String?) {
		presenter.loadProfileData(accessToken ?: "")

	}

	override fun onShowWebView() {
	}

	override fun onPageReady() {
	}

	/**
	 * Shows the progress indicator and hides the toolbar row through the RxBinding visibility
	 * consumer while the token is fetched.
	 */
	override fun onTokenRequestStarted() {
		showProgress3()

		com.jakewharton.rxbinding2.view.RxView.visibility(findViewById<RelativeLayout>(ViewIds.rr_parent_toolbar)).accept(false)
	}

	override fun onHideLoading() {
		hideProgress()
	}

	override fun onFinishUriReached() {
	}

	override fun onTokenRequestFailed() {
		hideProgress()
		clearSessionAndFinish(3)
	}

	override fun onAccessDenied() {
	}

	private inner class CloseClickListener : io.reactivex.functions.Consumer<Any?> {
		override fun accept(o: Any?) {
			clearSessionAndFinish(-1)
		}
	}

	private object NoOpValueCallback : ValueCallback<Boolean> {

		override fun onReceiveValue(aBoolean: Boolean?) {
			//no-op
		}
	}

	// A type of -1 finishes without setting a result
	private fun clearSessionAndFinish(type: Int) {
		// API 21 and up clear cookies asynchronously with a callback that ignores the result.
		// Older versions go through CookieSyncManager: they remove all cookies and session cookies
		// between startSync and stopSync, then call sync to persist the removal.
		if (Build.VERSION.SDK_INT >= 21) {
			CookieManager.getInstance().removeAllCookies(NoOpValueCallback)
		} else {
			val cookieSyncMngr = CookieSyncManager.createInstance(this)
			cookieSyncMngr.startSync()
			val cookieManager = CookieManager.getInstance()
			cookieManager.removeAllCookie()
			cookieManager.removeSessionCookie()
			cookieSyncMngr.stopSync()
			cookieSyncMngr.sync()
		}

		hideProgress()

		// Any other type, for example 3 after onTokenRequestFailed, is returned as RESULT_OK with
		// RESULT_TYPE 3, so the caller tells outcomes apart by the extra, not by the result code.
		if (type != -1) {
			val intent = Intent()
			intent.putExtra("RESULT_TYPE", type)
			setResult(Activity.RESULT_OK, intent)
		}

		finish()
		overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
	}
}
