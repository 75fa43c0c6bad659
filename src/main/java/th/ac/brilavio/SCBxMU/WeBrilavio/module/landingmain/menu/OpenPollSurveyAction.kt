/*
 * Starts the poll and survey screen with the tile's MenuData as the "menuData" extra. Before that,
 * it saves the tile's Thai name as selectedLabel and its English name as selectedCode in
 * UniversityPrefs.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.content.Intent
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class OpenPollSurveyAction(
    private val handler: MenuClickHandler,
    private val data: MenuData
) : () -> Unit {
    
    override fun invoke() {
        val activity = handler.fragment.activityMain
        Intent(activity, PollandSurveyActivity::class.java).apply {
            putExtra("menuData", data)
            // Qualified because inside apply a bare data would be the Intent's own property.
            UniversityPrefs.instance.selectedLabel = this@OpenPollSurveyAction.data.nameTh!!
            UniversityPrefs.instance.selectedCode = this@OpenPollSurveyAction.data.nameEn!!
            activity.startActivity(this)
        }
    }
}
