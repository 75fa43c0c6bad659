/*
 * Handles the toolbar back click. If the poll screen is the task root, the main screen is started
 * first. The activity then finishes with the same slide-down animation that onBackPressed uses.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey

import android.content.Intent
import android.view.View

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity

class ToolbarBackClickListener(private val activity: PollandSurveyDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.isTaskRoot) {
            val intent = Intent(activity, UniversityMainActivity::class.java)
            activity.startActivity(intent)
        }
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
    }
}
