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

import com.auth.web.b_2
import com.auth.web.c_2
import com.auth.web.e_2

import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract.LoginProfileContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.presenter.LoginProfilePresenter

/**
 * Each callback from the web flow ends the screen with its own RESULT_TYPE code.
 */
class UniversityLoginOAuthActivity : BaseActivity(), e_2, LoginProfileContract.View2 {

	override val context: Context
		get() = this

	private val presenter = LoginProfilePresenter()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_login_oauth_web_view)

		// Attached here and detached in onDestroy, so the presenter never outlives the activity.
		presenter.attachView(this)

		val config = c_2()

		config.a(getString(R.string.clientId))
		// All endpoints share the serverUrlAuthLogin prefix, so it must end with a slash.
		config.g(getString(R.string.serverUrlAuthLogin) + "oauth/authorize")
		config.b(getString(R.string.clientSecret))
		config.f(getString(R.string.serverUrlAuthLogin) + "oauth/.well-known/openid-configuration")
		// The same redirect URI is passed to two separate settings.
		config.c(getString(R.string.redirectUri))
		config.d(getString(R.string.redirectUri))
		config.e(getString(R.string.scope))
		config.h(getString(R.string.serverUrlAuthLogin) + "oauth/token")
		config.i(getString(R.string.serverUrlAuthLogin) + "oauth/clients")
		config.j("code")
		config.a()

		val builder = b_2.b_3()
				.a(findViewById<WebView>(ViewIds.university_oauth_view))
				.a(config)
				.a(this)
				.a()
		// Registers this activity before the built flow starts on the next call.
		b_2.a(this)

		builder.a()

		// Clicks closer than 500 ms apart count once, so close cannot fire twice.
		com.d.a.c.b_2.a(findViewById<ImageView>(ViewIds.imv_close_login))
				.c(500, TimeUnit.MILLISECONDS)
				.a(CloseClickListener())
	}

	override fun onDestroy() {
		super.onDestroy()

		presenter.detachView()
	}

	override fun onResume() {
		super.onResume()

		analyticUtils.trackScreen(this, Keys.ScreenNames.loginOAuthScreen)
	}

	override fun i() {
		clearSessionAndFinish(1)
	}

	override fun j() {
		clearSessionAndFinish(4)
	}

	override fun k() {
		clearSessionAndFinish(4)
	}

	override fun l() {
		clearSessionAndFinish(2)
	}

	override fun m() {
		clearSessionAndFinish(4)
	}

	override fun n() {
		clearSessionAndFinish(3)
	}

	override fun h() {
		clearSessionAndFinish(-1)
	}

	override fun loginWithAuthCode(accessToken: String?) {
		// A null token becomes an empty string rather than being skipped.
		presenter.loadProfileData(accessToken ?: "")

	}

	override fun c() {
	}

	override fun d() {
	}

	override fun e() {
		showProgress3()

		com.d.a.c.b_2.f(findViewById<RelativeLayout>(ViewIds.rr_parent_toolbar)).a(false)
	}

	override fun f() {
		hideProgress()
	}

	override fun g() {
	}

	override fun F_() {
		hideProgress()
		// Profile loading failure ends with the same code 3 as n().
		clearSessionAndFinish(3)
	}

	override fun G_() {
	}

	private inner class CloseClickListener : io.b.d.e_2<Any?> {
		override fun a(o: Any?) {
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
		// removeAllCookies exists from API 21; older devices need the CookieSyncManager sequence.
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

		// The caller only gets RESULT_TYPE, e.g. 4 from j(), when a type other than -1 is given.
		if (type != -1) {
			val intent = Intent()
			intent.putExtra("RESULT_TYPE", type)
			setResult(Activity.RESULT_OK, intent)
		}

		finish()
		// Must follow finish() so the exit slides down instead of the default animation.
		overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
	}
}
