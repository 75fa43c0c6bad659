package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity

/**
 * The main screen: the home content, the notification drawer, and the login and settings
 * fragments it hosts.
 */
class UniversityMainActivity : BaseActivity() {

    /** Closes the fragment shown over the home content (login, settings). */
    fun popCurrentFragment() {
        supportFragmentManager.popBackStack()
    }

    /** Shows the settings fragment over the home content. */
    fun showSettingFragment() {
    }
}
