/*
 * Hosts the university directory screens in one frame container, with DirectoryListFragment at the
 * root and detail fragments stacked above it through the support FragmentManager. The toolbar
 * title comes either from the cached main-menu JSON, via updateTitle, or from a DirectoryType, via
 * showTypeTitle. The back key and the toolbar button both go through navigateBack, which pops by
 * name according to the fragment on top.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.google.gson.Gson

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail.DirectoryEmergencyFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail.DirectoryFacultyFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail.DirectoryListFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail.PeopleFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail.PersonDetailFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail.UniversityStaffDetailFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class UniversityDirectoryActivity : BaseActivity() {

    /**
     * Pops every entry down to and including the one recorded under this name, so the fragment it
     * added is removed too.
     */
    private fun popBackStackTo(tag: String) {
        supportFragmentManager.popBackStack(tag, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun updateTitle() {
        val gson = Gson()
        val user = UniversityPrefs.instance.getMainMenuSchema()
        // The stored schema is parsed again on each call, and the !! throws if the parsed response
        // has no data.
        val mainMenuResponse = gson.fromJson(user, MainMenuResponse::class.java)
        val menuSequence = mainMenuResponse.data!!.menus

        // The title is taken from the main menu entry with id 4
        val testMenu = menuSequence.firstOrNull { it.id == 4 }
        // If no menu has id 4, the text is set to null and the title is cleared.
        findViewById<TextView>(R.id.tv_app_bar_name).text = testMenu?.let { if (isEnglish()) it.nameEn else it.nameTh }
    }

    private fun navigateBack() {
        val currentFragment = getCurrentFragment()

        // Cases are checked in order against the fragment on top. The list screens restore the
        // menu title before popping, replacing any type title set by showTypeTitle.
        when {
            currentFragment is PeopleFragment -> {
                updateTitle()
                popBackStackTo("UniversityPeopleFragment")
            }
            currentFragment is DirectoryFacultyFragment -> {
                updateTitle()
                popBackStackTo("DirectoryFacultyFragment")
            }
            currentFragment is DirectoryEmergencyFragment -> {
                updateTitle()
                popBackStackTo("DirectoryEmergencyFragment")
            }
            // The root list is added in onCreate without a back-stack entry, so backing out of it
            // closes the activity with a slide-down exit.
            currentFragment is DirectoryListFragment -> {
                finish()
                overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
            }
            // This is the same pop as popBackStackTo, using the name that showStaffDetail records.
            currentFragment is UniversityStaffDetailFragment -> supportFragmentManager.popBackStack("DirectoryDetailStaffFragment", android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            currentFragment is PersonDetailFragment -> popBackStackTo("DirectoryDetailPersonFragment")
            else -> super.onBackPressed()
        }
    }

    private fun getCurrentFragment(): Fragment? {
        val fragmentManager = supportFragmentManager
        // The container's view id is what findFragmentById needs; it is not a fragment tag.
        val tag = findViewById<FrameLayout>(R.id.fl_fragment_view).id
        return fragmentManager.findFragmentById(tag)
    }

    private fun clearBackStack() {
        val fm = supportFragmentManager
        val count = fm.backStackEntryCount
        // The count is read once. popBackStack is queued rather than run at once, so later indexes
        // are still readable inside the loop.
        for (i in 0 until count) {
            val entry = fm.getBackStackEntryAt(i)
            val id = entry.name
            fm.popBackStack(id, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    //Setup option & navigation
    override fun onBackPressed() {
        // Routes the system back key through the same logic as the toolbar button.
        navigateBack()
    }

    /**
     * Uses add rather than replace, so the fragment below keeps its view. The back-stack name
     * equals the tag, so navigateBack can pop it by name.
     */
    fun showStaffDetail(directory: Directory) {
        supportFragmentManager.beginTransaction()
                .add(findViewById<FrameLayout>(R.id.fl_fragment_view).id, UniversityStaffDetailFragment.newInstance(directory), "DirectoryDetailStaffFragment")
                .addToBackStack("DirectoryDetailStaffFragment").commit()
    }

    /**
     * Pushes the localized type name into the toolbar title through RxBinding's text consumer.
     */
    fun showTypeTitle(type: DirectoryType) {
        RxTextView.text(findViewById<TextView>(R.id.tv_app_bar_name)).accept(if (isEnglish()) type.nameEn else type.nameTh)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.university_base_navigation_activity_layout)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setupDarkToolbarWithListener(findViewById(R.id.toolbar), View.OnClickListener { navigateBack() })

        updateTitle()

        // No back-stack entry is recorded here, so this list is what remains after every pop.
        supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.fl_fragment_view).id, DirectoryListFragment(), "UniversityDirectoryFragment")
                .commit()
    }

    /**
     * Follows the same pattern as showStaffDetail, under the name that navigateBack pops for
     * PersonDetailFragment.
     */
    fun showPersonDetail(universityDirectory: Directory) {
        supportFragmentManager.beginTransaction()
                .add(findViewById<FrameLayout>(R.id.fl_fragment_view).id, PersonDetailFragment.newInstance(universityDirectory), "DirectoryDetailPersonFragment")
                .addToBackStack("DirectoryDetailPersonFragment").commit()
    }

    /**
     * Restores the menu title and, when a staff or person detail is on top, pops every back-stack
     * entry.
     */
    fun showProgressBar() {
        val currentFragment = getCurrentFragment()
        updateTitle()
        when (currentFragment) {
            is UniversityStaffDetailFragment -> clearBackStack()
            is PersonDetailFragment -> clearBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view each time the activity resumes.
        analyticUtils.trackScreen(this, Keys.ScreenNames.directoryScreen)
    }

}
