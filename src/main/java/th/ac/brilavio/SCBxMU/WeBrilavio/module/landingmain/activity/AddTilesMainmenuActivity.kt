/*
 * Shows the menu tiles passed in by the caller in a three-column grid, sorted by their order
 * field, and returns the tapped tile to the caller. The list comes from the "listReal" Intent
 * extra on first launch and from the saved state after recreation. A tap logs an analytics event,
 * puts the tile under "menuSelected" in the result Intent with RESULT_OK, and finishes the
 * activity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_add_tiles_mainmenu.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ListMainMenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.adapter.AddTilesMainmenuAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserProfileRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class AddTilesMainmenuActivity : BaseActivity() {

    private var menuList: ArrayList<MenuData>? = null

    private var analytics: FirebaseAnalytics? = null
    private var userProfile: UserProfileRealmModel? = null

    /**
     * Built when the activity is constructed, but it gets its list and click handler only in
     * onCreate.
     */
    private var tileAdapter = AddTilesMainmenuAdapter(this)

    /**
     * Parses the JSON stored in UniversityPrefs only on the first read of lisFullMenu; if the
     * parsed response has no data, the !! throws at that read.
     */
    private val fullMenuDelegate = lazy {
        val temp: MainMenuResponse = Gson().fromJson(
            UniversityPrefs.instance.mainMenuFullList2,
            MainMenuResponse::class.java
        )
        temp.data!!
    }
    private val lisFullMenu: ListMainMenuData by fullMenuDelegate

    // Logs the chosen tile as a "<name>_add" analytics event with the user's faculty and first name.
    private fun logMenuSelected(menuName: String) {
        System.out.println(" ${menuName.replace(" ", "_")}_add")
        // Spaces become underscores, so a tile named "My Card" logs the event "My_Card_add".
        val params = "${menuName.replace(" ", "_")}_add"
        val bundle = Bundle()
        // With no stored profile both values are put as null.
        bundle.putString("user_profile_facultyId", userProfile?.facultyCode)
        bundle.putString("user_profile_firstNameTh", userProfile?.firstNameTh)
        analytics?.logEvent(params, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(this)
        userProfile = UniversityRealmUtils.instance.userProfile

        setTransparentStatusBar()
        setContentView(R.layout.activity_add_tiles_mainmenu)
        setSupportActionBar(toolbar)
        setupLightToolbar(toolbar)

        // A saved state means the activity was recreated, so the list saved in onSaveInstanceState
        // is used instead of the launch Intent.
        menuList = if (savedInstanceState == null) {
            intent.getParcelableArrayListExtra<MenuData>("listReal")
        } else {
            savedInstanceState.getParcelableArrayList<MenuData>("listReal")
        }
        // Sorts in place, so the saved and displayed list keep this order; a missing extra leaves
        // the list null and the grid empty.
        menuList?.sortBy { it.order }

        rc_list_tiles.layoutManager = GridLayoutManager(this, 3)
        rc_list_tiles.setHasFixedSize(true)
        tileAdapter.menuList = menuList
        rc_list_tiles.adapter = tileAdapter
        // A tile with no English name logs the bare event "_add".
        tileAdapter.onItemClick = { menu ->
            logMenuSelected(menu.nameEn ?: "")
            val intent = Intent()
            intent.putExtra("menuSelected", menu)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        analyticUtils.trackScreen(this, Keys.ScreenNames.addMenuHomeScreen)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the sorted list under the same key that onCreate reads back.
        outState.putParcelableArrayList("listReal", menuList)
    }
}
