/*
 * Forwards a toolbar tap to HistoryActivity.onBackPressed, matching the system back key.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.view.View

internal class HistoryBackListener(private val activity: HistoryActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
