package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.view.View

/**
 * Forwards a toolbar tap to LandingPageActivity.onBackPressed, matching the system back key.
 */
internal class LandingPageBackListener(private val activity: LandingPageActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
