/*
 * Entry screen for deals: onCreate takes the toolbar title from UniversityPrefs, sends the back
 * arrow through LandingPageBackListener and puts LandingFragment in rvContainer. The history menu
 * item logs an analytics event and then opens HistoryActivity with whichPage set to
 * fromHistoryPage. The landing screen view is logged on each resume.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import kotlinx.android.synthetic.main.activity_landing_page.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin.LandingFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class LandingPageActivity : BaseActivity(), LandingFragment.OnLandingInteractionListener {

    lateinit var landingFragment: LandingFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_page)

        setSupportActionBar(landingToolbar)

        landingToolbarTitle.text = UniversityPrefs.getInstance().getDealTileTitle2()

        // toolbar
        val toolbar = landingToolbar
        setupDarkToolbarWithListener(toolbar, LandingPageBackListener(this))

        // The fragment is placed with replace rather than add, so a recreated activity puts a
        // fresh LandingFragment in place of any fragment already in rvContainer.
        supportFragmentManager.beginTransaction()
                .replace(R.id.rvContainer, LandingFragment.newInstance(), "x")
                .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.history_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_menu -> {
                // The event is logged before HistoryActivity starts, so it is recorded even if the
                // launch fails.
                UniversityAnalyticUtils.getInstance().logEvent("DealsHistory_select", null)
                val i = Intent(this, HistoryActivity::class.java)
                i.putExtra("whichPage", "fromHistoryPage")
                // With SINGLE_TOP, an existing HistoryActivity at the top of the task is reused
                // and gets onNewIntent instead of a new instance.
                i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(i)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // This is logged on every resume, including each return from HistoryActivity.
        UniversityAnalyticUtils.getInstance().trackScreen(this, Keys.ScreenNames.dealLandingScreen)
    }
}
