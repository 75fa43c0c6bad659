/*
 * Shows a list of deals or favourites, chosen by the whichPage extra and filtered by a dealType
 * extra and the selected category tab. loadDeals records the requested page and category and asks
 * the presenter for data. onDealsLoaded stores the response and pushes it to mListener, which must
 * be assigned before any load result, refresh or favourite change arrives. Tab selection, the
 * search bar's result and the history menu item either call loadDeals again or open other screens.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.DealModelRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealCategoryModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealStarterModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.DealRequestContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin.DealListFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.DealListPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DealListActivity : BaseActivity(), DealRequestContract.View2 {

    /**
     * The hosted list implements this, and this activity uses it to hand over loaded pages,
     * refresh requests and favourite changes.
     */
    interface DealListCallback {
        fun onResultRefresh()
        fun onPageLoaded(index: Int, response: DealModelResponse)
        fun onFavouriteToggled(dealId: Int?, isFavourite: Boolean?)
        fun onDealsUpdated(response: DealModelResponse)
    }

    var starter: DealStarterModelResponse? = null
    var category: DealCategoryModelResponse? = null
    /**
     * lateinit: onDealsLoaded after a request, notifyListener or an OK result for 1412 throws
     * UninitializedPropertyAccessException if nothing has assigned it yet.
     */
    lateinit var mListener: DealListCallback
    var dealType: String? = null

    private val presenter: DealRequestContract.Presenter = DealListPresenter(this)
    private var dealResponse: DealModelResponse? = null
    /**
     * Set true by loadDeals and never reset here, so after the first request every later
     * onDealsLoaded is forwarded to the listener.
     */
    private var requested: Boolean = false

    /**
     * The last request's page and zero-based category, kept so onDealsLoaded can tell the listener
     * which tab a first page belongs to.
     */
    private var requestPage: Int = 0
    private var categoryIndex: Int = 0

    var whichPage: String = ""
    var pageTag: String? = ""
    var selectedKey: String? = ""

    private var optionsMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_deal_list)

        if (intent != null) {
            intent.hasExtra("dealType")
            dealType = intent.getStringExtra("dealType")
        }

        if (intent != null) {
            intent.hasExtra("whichPage")
            // whichPage is non-null, so a missing extra makes this assignment throw; callers must
            // always pass it.
            whichPage = intent.getStringExtra("whichPage")
        }

        presenter.loadDeals()

        // The result of this comparison is not used
        whichPage == "dealList"

        // Requests the first page of the first tab, which loadDeals sends as category id 1.
        loadDeals(0, dealType, 0)

        setSupportActionBar(findViewById(ResourceIds.ViewIds.toolbar))
        // On the deal list the prefs title is shown first and replaced by the privilege or reward
        // string when dealType matches. Favourites get their own title, and any other whichPage
        // keeps the layout's text.
        when (whichPage) {
            "dealList" -> {
                val toolbar = findViewById<TextView>(ResourceIds.ViewIds.dealListToolbar)
                toolbar.text = UniversityPrefs.getInstance().dealTileTitle2
                when (dealType) {
                    "PRIVILEGE" -> {
                        val toolbar = findViewById<TextView>(ResourceIds.ViewIds.dealListToolbar)
                        toolbar.text = resources.getString(R.string.privilege_type)
                    }

                    "REWARD" -> {
                        val toolbar = findViewById<TextView>(ResourceIds.ViewIds.dealListToolbar)
                        toolbar.text = resources.getString(R.string.reward_type)
                    }
                }
            }
            "favoriteList" -> {
                val toolbar = findViewById<TextView>(ResourceIds.ViewIds.dealListToolbar)
                toolbar.text = resources.getString(R.string.favourite)
            }
        }
        setupDarkToolbarWithListener(toolbar = findViewById(ResourceIds.ViewIds.toolbar), listener = View.OnClickListener { onBackPressed() })

        Helpers.replaceFragment(supportFragmentManager, DealListFragment.newInstance(dealType, whichPage), R.id.fragment, "HotDeals")

        findViewById<TabLayout>(ResourceIds.ViewIds.tabDeal).setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            // Only a newly selected tab reloads and logs; reselecting the current tab does
            // nothing.
            override fun onTabSelected(tab: TabLayout.Tab) {
                trackTabSelected(this@DealListActivity, tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })

        findViewById<TextView>(ResourceIds.ViewIds.mSearchBar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@DealListActivity, SearchDealActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("dealType", dealType)
                intent.putExtra("whichPage", whichPage)
                // Request code 8765 ties the search screen's result back to onActivityResult,
                // where RESULT_OK reloads the first page of the current category.
                startActivityForResult(intent, 8765)
            }

        })

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // Only the deal list gets the history menu; for any other page optionsMenu stays null.
        when (whichPage) {
            "dealList" -> {
                optionsMenu = menu
                menuInflater.inflate(R.menu.history_menu, menu)
            }
        }

        return super.onCreateOptionsMenu(menu)

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == R.id.item_menu) {
            UniversityAnalyticUtils.instance.logEvent("DealsHistory_select", null)
            val intent = Intent(this, HistoryActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("whichPage", "fromHistoryPage")
            startActivity(intent)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // An OK result for 1412 only asks the listener to refresh.
        if (requestCode == 1412) {
            if (resultCode == Activity.RESULT_OK) {

                val dealId: Int? = data?.getIntExtra("dealId", 0)
                val isFavourite: Boolean? = data?.getBooleanExtra("isFav", false)

                mListener.onResultRefresh()


            }
        } else if (requestCode == 8765) {
            if (resultCode == Activity.RESULT_OK) {
                loadDeals(0, dealType, categoryIndex)
            }
        }

    }

    /**
     * Stores the page and category before requesting, so the response can be matched in
     * onDealsLoaded. The zero-based tab index becomes a one-based category id, for example tab 2
     * is sent as dealCategoryId 3. A whichPage other than the two handled values sends nothing,
     * though the stored state still changes.
     */
    fun loadDeals(requestPage: Int, dealTypeCode: String?, categoryIndex: Int) {

        requested = true
        this.requestPage = requestPage
        this.categoryIndex = categoryIndex
        val request = DealModelRequest("", 0)
        request.dealCategoryId = categoryIndex + 1
        request.dealTypeCode = dealTypeCode

        when (whichPage) {
            "dealList" -> presenter.addDeal(request, requestPage)
            "favoriteList" -> presenter.removeDeal(request, requestPage)
        }

    }

    /**
     * Lets the hosted list report a favourite change back through mListener.
     */
    fun notifyListener(dealId: Int?, isFavourite: Boolean?) {
        mListener.onFavouriteToggled(dealId, isFavourite)
    }

    override fun getContext(): Context {
        return this@DealListActivity
    }

    /**
     * Re-enables swipe refresh on every response. After any request, page 0 also triggers
     * onPageLoaded with the category index, for example loadDeals(0, "REWARD", 2) leads to
     * onPageLoaded(2, response) and then onDealsUpdated(response), while later pages trigger only
     * onDealsUpdated.
     */
    fun onDealsLoaded(response: DealModelResponse) {
        findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.swipeRefresh).isEnabled = true
        dealResponse = response

        if (requested) {
            if (requestPage == 0) {
                mListener.onPageLoaded(categoryIndex, response)
            }

            mListener.onDealsUpdated(dealResponse!!)
        }
    }

    override fun onResume() {
        super.onResume()

        // REWARD and favoriteList get their own screen names; PRIVILEGE, any other value and null
        // all fall back to the privilege list name.
        var screenName: String = ""
        if (dealType != null) {
            when (dealType) {
                "REWARD" -> screenName = Keys.ScreenNames.dealRewardListScreen
                "PRIVILEGE" -> screenName = Keys.ScreenNames.dealPrivilegeListScreen
                "favoriteList" -> screenName = Keys.ScreenNames.dealFavouriteScreen
                else -> {
                    screenName = Keys.ScreenNames.dealPrivilegeListScreen
                }
            }
        } else {
            screenName = Keys.ScreenNames.dealPrivilegeListScreen
        }

        UniversityAnalyticUtils.instance.trackScreen(activity = this@DealListActivity, name = screenName)
    }

    companion object {

        /**
         * Reloads the first page for the tapped tab's position, then logs the deal type and
         * selectedKey, where toString turns a null value into the text "null".
         */
        fun trackTabSelected(activity: DealListActivity, position: Int) {
            activity.loadDeals(0, activity.dealType, position)

            val params: HashMap<String, String> = hashMapOf(
                    Keys.ParamKeys.dealType to activity.dealType.toString(),
                    Keys.ParamKeys.dealCategory to activity.selectedKey.toString())

            UniversityAnalyticUtils.instance.logEvent("Deals_Category_select", params)
        }
    }


}
