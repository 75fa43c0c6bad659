/*
 * Decides what a back event does based on the end-side drawer: while it is open the drawer closes
 * and notifications reload, otherwise the activity's own back handling runs.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class DrawerToggleConsumer(private val activity: UniversityMainActivity) : Consumer<Any> {
    override fun accept(o1: Any) {
        val drawer = activity.findViewById<DrawerLayout>(ViewIds.drawer)

        if (drawer.isDrawerOpen(GravityCompat.END)) {
            // Both branches reset retryCount to zero before acting, so retries start fresh either
            // way.
            UniversityPrefs.getInstance().retryCount = 0
            activity.closeDrawer()
            activity.showProgressBar()
            activity.loadNotifications()
        } else {
            UniversityPrefs.getInstance().retryCount = 0
            activity.callSuperOnBackPressed()
        }
    }
}
