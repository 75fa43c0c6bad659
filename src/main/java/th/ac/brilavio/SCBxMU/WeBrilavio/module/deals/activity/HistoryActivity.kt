/*
 * Shows deal history in two tabs, swapping HistoryFragment and ExpireHistoryFragment into
 * fragmentHistory; onCreate places HistoryFragment first. The search bar opens SearchDealActivity
 * for a result with request code 8765. When a request coded 8765 or 3213 comes back with
 * RESULT_OK, the registered callback's onRefresh is called. The screen view is logged on every
 * resume.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import kotlinx.android.synthetic.main.activity_history.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin.ExpireHistoryFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin.HistoryFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils

class HistoryActivity : BaseActivity() {

    /**
     * Stays null until something outside sets it. While it is null, returned results trigger
     * nothing.
     */
    var callback: HistoryCallback? = null
    /**
     * Starts empty and is overwritten in onCreate from the launching intent. LandingPageActivity
     * sends fromHistoryPage here.
     */
    private var whichPage = ""

    /**
     * Only RESULT_OK with request code 3213 or 8765 refreshes. For example, coming back from
     * search with RESULT_CANCELED does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> if (requestCode == 3213 || requestCode == 8765) {
                if (callback != null) {
                    callback?.onRefresh()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        // Reads the whichPage extra that the launching activity supplies.
        if (intent != null) {
            intent.hasExtra("whichPage")
            whichPage = intent.getStringExtra("whichPage") // whichPage
        }
        setSupportActionBar(toolbar)
        historyToolbar.text = resources.getString(R.string.history_title)

        // toolbar
        val toolbar = toolbar
        setupDarkToolbarWithListener(toolbar, HistoryBackListener(this))

        // Tab order matters: position 0 is the rewards history and position 1 is expired deals,
        // which is what selectTab maps.
        tabHistory.addTab(this.tabHistory.newTab().setText(resources.getString(R.string.tab_title_rew)))
        tabHistory.addTab(tabHistory.newTab().setText(resources.getString(R.string.tab_title_expired_deal)))
        // GRAVITY_FILL spreads both tabs across the full width.
        tabHistory.tabGravity = TabLayout.GRAVITY_FILL

        //select the deal landing page
        Helpers.replaceFragment(supportFragmentManager, HistoryFragment.newInstance(), R.id.fragmentHistory, "History")
        // Only a change of tab swaps fragments. Reselecting the current tab and unselecting are
        // left empty, so the shown fragment stays as it is.
        tabHistory.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                selectTab(this@HistoryActivity, tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })

        //search bar
        mSearchBar.setOnClickListener {
            // The search starts with an empty dealType and whichPage historyList. Request code
            // 8765 is the one onActivityResult checks.
            val intent = Intent(this@HistoryActivity, SearchDealActivity::class.java)
            intent.putExtra("dealType", "")
            intent.putExtra("whichPage", "historyList")
            startActivityForResult(intent, 8765)
        }

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including each return from search, so each return logs
        // another screen view.
        UniversityAnalyticUtils.getInstance().trackScreen(this, Keys.ScreenNames.dealHistoryScreen)
    }

    companion object {

        /**
         * This is static, so it takes the activity explicitly. Each call passes a fresh
         * newInstance() result, and positions other than 0 or 1 change nothing.
         */
        private fun selectTab(activity: HistoryActivity, position: Int) {
            when (position) {
                0 -> {
                    Helpers.replaceFragment(activity.supportFragmentManager, HistoryFragment.newInstance(), R.id.fragmentHistory, "HistoryFragment")
                }
                1 -> {
                    Helpers.replaceFragment(activity.supportFragmentManager, ExpireHistoryFragment.newInstance(), R.id.fragmentHistory, "ExpireHistoryFragment")
                }
            }
        }
    }

    /**
     * This is the type of the callback field. onActivityResult calls onRefresh after a successful
     * search or after a request coded 3213.
     */
    interface HistoryCallback {
        fun onRefresh()
    }
}
