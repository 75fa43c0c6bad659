/*
 * Ties drawer open and close events to the main activity's notification list and drawer lock mode,
 * finding the drawer by id on the activity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import android.app.Activity
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.view.View
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds

class DrawerToggleListener(private val activity : UniversityMainActivity, hostActivity: Activity, layout : DrawerLayout) :
        ActionBarDrawerToggle(hostActivity, layout, 0, 0) {
    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        // Locked closed after closing, so a swipe cannot reopen it; opening unlocks it so it can
        // be swiped shut.
        activity.findViewById<DrawerLayout>(ViewIds.drawer).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        activity.hideNotificationList()
    }

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        activity.findViewById<DrawerLayout>(ViewIds.drawer).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        activity.reloadNotifications()
    }
}
