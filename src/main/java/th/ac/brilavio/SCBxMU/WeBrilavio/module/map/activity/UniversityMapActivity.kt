/*
 * Runs the university map screen. onCreate sets up the toolbar, fills the title from cached menu
 * JSON and adds a UniversityMapFragment under the tag "UniversityMapFragment", which the back,
 * result and menu handlers look up again. The filterVisible flag, changed by showProgressBar and
 * showFilterMenu, controls whether onCreateOptionsMenu shows the menu items. Back presses and
 * activity results both branch on the fragment's markerTapped flag. The filter item hides the
 * place markers and opens a place-type dialog.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_university_map.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes.UniversityMapFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes.PlaceSelectionAdapterListener
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes.newInstance
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class UniversityMapActivity : BaseActivity() {

    /**
     * Sends toolbar back taps to onBackPressed, so they get the same marker-reset handling as the
     * hardware back key.
     */
    private class BackClickListener(private val activity: UniversityMapActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.onBackPressed()
        }
    }

    /**
     * Read in onCreateOptionsMenu. It starts true, so the menu items are visible when the screen
     * first opens.
     */
    private var filterVisible = true

    /**
     * Parses mainMenuFullList again on every call and picks the menu with id 3. The title shows
     * its English or Thai name, and becomes null if no such menu exists. If data is null, data!!
     * throws.
     */
    private fun loadMenuTitle() {
        val menuResponse = Gson()
                .fromJson(UniversityPrefs.instance.mainMenuFullList, MainMenuResponse::class.java)

        menuResponse.let {
            val item = it.data!!.menus.find { it.id == 3 }

            findViewById<AppCompatTextView>(R.id.tv_map_ku).text = when {
                item != null -> if (isEnglish()) item.nameEn else item.nameTh
                else -> null
            }
        }
    }

    /**
     * A null title leaves the current text unchanged.
     */
    fun setMapTitle(title: String?) {
        title?.let { findViewById<AppCompatTextView>(R.id.tv_map_ku).text = it }
    }

    /**
     * Hides every menu item by clearing filterVisible. invalidateOptionsMenu makes the framework
     * run onCreateOptionsMenu again.
     */
    fun showProgressBar() {
        filterVisible = false
        invalidateOptionsMenu()
    }

    fun showFilterMenu() {
        filterVisible = true
        invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 18 is handled. The fragment is found by the tag given in onCreate.
        if (requestCode == 18) {
            val currentFragment = supportFragmentManager.findFragmentByTag("UniversityMapFragment")

            // RESULT_OK marks a marker as tapped and requests a location refresh. Any other result
            // picks the menu state by markerTapped and registers the map listeners again.
            if (resultCode == Activity.RESULT_OK) {
                (currentFragment as? UniversityMapFragment)?.run {
                    markerTapped = true
                    requestLocationRefresh()
                }
            } else {
                (currentFragment as? UniversityMapFragment)?.run {
                    when {
                        markerTapped -> showFilterMenu()
                        else -> showProgressBar()
                    }
                    setupMapListeners()
                }
            }
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentByTag("UniversityMapFragment")

        (currentFragment as? UniversityMapFragment)?.run {
            when {
                // After a marker tap, back resets the map instead of leaving. It clears the map,
                // restores the listeners, hides the menu, reloads the title, clears
                // permissionGranted and deselects every place type.
                markerTapped -> {
                    map?.clear()
                    setupMapListeners()
                    showProgressBar()
                    loadMenuTitle()

                    if (permissionGranted) permissionGranted = false

                    val types = placeTypes
                    for (index in 0 until types.size) {
                        types[index].isSelected = false
                    }
                }
                else -> {
                    finish()
                    overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_university_map)

        setSupportActionBar(findViewById(R.id.toolbar))
        setupDarkToolbarWithListener(findViewById(R.id.toolbar),
                BackClickListener(this))

        loadMenuTitle()

        // replace runs on every onCreate. The tag must match the lookups in onBackPressed and
        // onActivityResult.
        supportFragmentManager.beginTransaction().run {
            replace(content_container.id, UniversityMapFragment.newInstance(), "UniversityMapFragment")
            commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.university_filter_menu, menu)

        // menu!! throws if menu is null. Each item's visibility is set to filterVisible.
        for (index in 0 until menu?.size()!!) {
            com.jakewharton.rxbinding2.view.RxMenuItem.visible(menu.getItem(index)).accept(filterVisible)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == R.id.item_menu_filter_map) {
            (supportFragmentManager.findFragmentById(content_container.id)
                    as? UniversityMapFragment)?.run {
                // Every place marker is hidden before the filter dialog opens.
                for (index in 0 until placeMarkers.size) {
                    placeMarkers[index].isVisible = false
                }

                val activityMain = activityMain
                val placeTypes = placeTypes

                // The listener wraps the fragment, so selections in the dialog go back to it.
                val listener = PlaceSelectionAdapterListener(this)

                try {
                    val dialog = MultiPurposeDialog()
                    dialog.placeTypeListener = listener
                    val bundle = Bundle()
                    // Type 9 and the placeTypes list form the dialog arguments. Any exception from
                    // showing it is printed and ignored, and true is still returned.
                    bundle.putInt("DIALOG_TYPE", 9)
                    bundle.putParcelableArrayList("placeTypesArray", placeTypes)
                    dialog.arguments = bundle
                    dialog.show(activityMain.supportFragmentManager, "createTranscript2Factory")
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the screen logs another screen view.
        analyticUtils.trackScreen(this, Keys.ScreenNames.mapScreen)
    }
}
