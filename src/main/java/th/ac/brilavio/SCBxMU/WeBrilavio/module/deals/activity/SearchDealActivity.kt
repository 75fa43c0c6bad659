/*
 * Takes typed text, sends it on the keyboard's search action to one of three presenter calls
 * picked by the whichPage extra, and fills SearchDealAdapter with the results. The presenter is
 * attached in onCreate and detached in onDestroy, and it answers through the
 * DealSearchContract.View methods showDeal and showEmpty. Favourite toggles on rows and OK results
 * from screens opened from here both set this activity's result to OK, so the caller learns that
 * it should reload.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SearchDealRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter.SearchDealAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.DealSearchContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.DealSearchPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils

/**
 * Free-text search of deals ("dealList", deal/searchPage), favourites ("favoriteList",
 * favoriteDeal/searchPage) or the user's history ("historyList", history/searchPage), started
 * for a result (8765) by the list and history screens with the extras dealType and whichPage.
 * A favourite changed here makes the result OK, so the list behind reloads.
 */
class SearchDealActivity : BaseActivity(), DealSearchContract.View {

    private val presenter = DealSearchPresenter()
    private val adapter = SearchDealAdapter()
    private var dealType: String? = null
    private var whichPage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_deal)
        dealType = intent.getStringExtra("dealType")
        whichPage = intent.getStringExtra("whichPage")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        setupDarkToolbarWithListener(toolbar, View.OnClickListener { onBackPressed() })
        // Attached before the editor listener can fire a search, so the presenter's answers always
        // have a view to reach.
        presenter.attachView(this)
        adapter.keyword = whichPage
        adapter.category = dealType
        val list = findViewById<RecyclerView>(R.id.rvSearchDeal)
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        list.adapter = adapter
        // The listener returns true for every action, so the editor treats each key action as
        // consumed, but only IME_ACTION_SEARCH starts a search.
        findViewById<EditText>(R.id.etSearchDeal).setOnEditorActionListener { field, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(field.text.toString())
            }
            true
        }
    }

    /** Searches the list this screen was opened for. */
    fun search(text: String) {
        // Every search asks for page 0. The request carries the dealType extra, which may be null,
        // and the typed text, which may be empty.
        val request = SearchDealRequestModel(dealType, text)
        when (whichPage) {
            "favoriteList" -> presenter.loadMoreDeals(request, 0)
            "historyList" -> presenter.filterDeals(request, 0)
            else -> presenter.searchDeals(request, 0)
        }
    }

    override fun showDeal(response: DealModelResponse?) {
        // A null response or one with no content shows an empty list rather than keeping the
        // previous results.
        adapter.items = response?.data?.content ?: emptyList()
        adapter.notifyDataSetChanged()
    }

    override fun showEmpty() {
        adapter.items = emptyList()
        adapter.notifyDataSetChanged()
    }

    /** A row's favourite was posted: the row shows it, and the list behind reloads on return. */
    fun notifyFavoriteChanged(dealId: Int?, favorite: Boolean) {
        // Only rows whose dealId equals the given one get the new flag, changed in place. The rows
        // are not redrawn by this call.
        adapter.items?.filter { it.dealId == dealId }?.forEach { it.favorite = favorite }
        // The result carries dealId and isFav. A later OK from onActivityResult replaces it with
        // an OK result that has no extras.
        setResult(Activity.RESULT_OK, Intent().putExtra("dealId", dealId).putExtra("isFav", favorite))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any screen opened from here that returns OK makes this one return OK too, which passes
        // the reload on to the caller.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onResume() {
        super.onResume()
        // The tracked screen name follows whichPage first. Only the deal search splits by
        // dealType, and any value other than "REWARD", null included, counts as the privilege
        // screen.
        UniversityAnalyticUtils.getInstance().trackScreen(this, when (whichPage) {
            "favoriteList" -> Keys.ScreenNames.dealSearchFavouriteScreen
            "historyList" -> Keys.ScreenNames.dealSearchHistoryScreen
            else -> if (dealType == "REWARD") Keys.ScreenNames.dealSearchRewardScreen else Keys.ScreenNames.dealSearchPrivilegeScreen
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
