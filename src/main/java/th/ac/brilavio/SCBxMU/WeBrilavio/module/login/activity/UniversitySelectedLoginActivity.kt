/*
 * Hosts LoginUniversityFragment in a container and closes with RESULT_OK and a slide-down
 * animation when back is pressed while that fragment is shown.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.activity

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.fragment.LoginUniversityFragment

class UniversitySelectedLoginActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setTransparentStatusBar()
		setContentView(R.layout.activity_university_selected_login)

		val transaction = supportFragmentManager.beginTransaction()

		// The fragment is added only on a fresh start; after recreation the FragmentManager
		// restores it, so adding it again would stack a duplicate.
		if (savedInstanceState == null) transaction.add(findViewById<FrameLayout>(ViewIds.login_content_container).id, LoginUniversityFragment(), "LoginUniversityFragment").addToBackStack("LoginUniversityFragment").commit()
	}

	override fun onResume() {
		super.onResume()

		analyticUtils.trackScreen(this, Keys.ScreenNames.loginSelectScreen)
	}

	/**
	 * super is not called, so back does nothing unless LoginUniversityFragment occupies the
	 * container.
	 */
	override fun onBackPressed() {
		val fragment = supportFragmentManager.findFragmentById(findViewById<FrameLayout>(ViewIds.login_content_container).id)
		when (fragment) {
			is LoginUniversityFragment -> showProgressBar()
		}
	}

	fun showProgressBar() {
		// Finishes with RESULT_OK and no data, then plays the slide-down exit animation.
		setResult(Activity.RESULT_OK)
		finish()
		overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
	}
}
