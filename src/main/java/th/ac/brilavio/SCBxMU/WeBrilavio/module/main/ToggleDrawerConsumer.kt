/*
 * A true Boolean opens the logout dialog; false closes the drawer first, then shows the login
 * fragment.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import io.reactivex.functions.Consumer

internal class ToggleDrawerConsumer(private val activity: UniversityMainActivity) : Consumer<Any> {
    override fun accept(o: Any) {
        if (o as Boolean) {
            activity.showLogoutDialog()
        } else {
            activity.closeDrawer()
            activity.showLoginFragment()
        }
    }
}
