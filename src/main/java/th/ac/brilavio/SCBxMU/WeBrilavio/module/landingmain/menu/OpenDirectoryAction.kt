/*
 * Opens the university directory screen with a slide-up animation when ApiManager reports a login.
 * Otherwise it asks the activity to show its no-internet message.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.content.Intent
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.ApiManager
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity

class OpenDirectoryAction(private val handler: MenuClickHandler) : () -> Unit {
    
    override fun invoke() {
        val activity = handler.fragment.activityMain
        if (ApiManager.isLoggedIn()) {
            activity.startActivity(Intent(activity, UniversityDirectoryActivity::class.java))
            // Has to follow startActivity to animate that transition.
            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
        } else {
            activity.showNoInternet()
        }
    }
}
