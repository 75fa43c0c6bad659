/*
 * Opens the on-board screen for a tile, but only when ApiManager reports a login; otherwise a call
 * does nothing. Before starting the screen, it stores the tile's name in the current language as
 * dealTileTitle.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.content.Intent
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.ApiManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.OnBoardActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class OpenOnBoardAction(
    private val handler: MenuClickHandler,
    private val data: MenuData
) : () -> Unit {
    
    override fun invoke() {
        val activity = handler.fragment.activityMain
        if (ApiManager.isLoggedIn()) {
            // Uses the English name when the language code is "en" and the Thai name for any other
            // code; the chosen name must be non-null or !! throws.
            UniversityPrefs.instance.dealTileTitle =
                if ("en" == UniversityPrefs.instance.getCodeLang()) {
                    data.nameEn!!
                } else {
                    data.nameTh!!
                }
            
            activity.startActivity(Intent(activity, OnBoardActivity::class.java))
            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
        }
    }
}
