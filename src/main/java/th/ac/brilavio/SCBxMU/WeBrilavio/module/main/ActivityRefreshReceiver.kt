/*
 * Relays any received broadcast to the main activity, which reloads its notifications; the
 * intent's contents are ignored.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ActivityRefreshReceiver(private val activity: UniversityMainActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        activity.loadNotifications()
    }
}
