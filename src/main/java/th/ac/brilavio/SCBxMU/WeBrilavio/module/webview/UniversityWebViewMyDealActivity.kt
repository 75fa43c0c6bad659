/*
 * Opens the deal URL from the intent in UniversityWebViewFragment, passing an empty authorization.
 * The title appears only in tv_app_bar_name, because the action bar's own title is hidden. The
 * close menu item and the system back key both go through onBackPressed, so both finish with the
 * slide-down animation. Every onResume tracks the MyDeal screen name.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.webview

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import kotlinx.android.synthetic.main.activity_university_web_view_my_deal.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ScreenNames

class UniversityWebViewMyDealActivity : BaseActivity() {
    private var url: String = ""

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so this animation applies to the finish that the call
        // just started.
        overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)

    }

    /**
     * Set layout to the view then get intentExtra value and use it to pass to fragment
     * @see R.layout.activity_university_web_view_my_deal
     * @see UniversityWebViewFragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_university_web_view_my_deal)
        val extras = intent.extras
        val title = extras?.getString("menu_title") ?: ""
        tv_app_bar_name.text = title
        url = extras?.getString("University_URL") ?: ""
        setSupportActionBar(toolbar)
        // The action bar was set on the line above, so it is not null here. Hiding its title keeps
        // tv_app_bar_name as the only title shown.
        supportActionBar!!.setDisplayShowTitleEnabled(false)


        // The authorization is passed as "", unlike the other web activities, which forward the
        // intent's value.
        supportFragmentManager.beginTransaction()
                .replace(fl_fragment_view.id, UniversityWebViewFragment.newInstance(url,""), "FansterWebviewFragment")
                .commit()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.webview_close_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            R.id.item_menu_close -> {
                // Reuses onBackPressed so that closing from the menu also gets the slide-down
                // transition.
                onBackPressed()
                true
            }

            else ->
                super.onOptionsItemSelected(item)
        }
    }

    /**
     * Set current Screen to MyDeal
     * @see ScreenNames
     * @see BaseActivity
     */
    override fun onResume() {
        super.onResume()
        analyticUtils.trackScreen(this, ScreenNames.webViewMyDeal)
    }

}
