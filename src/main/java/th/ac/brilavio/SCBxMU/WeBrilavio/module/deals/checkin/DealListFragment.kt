/*
 * Shows a category's deals as a paged vertical list, with an empty-state text, pull-to-refresh and
 * loading more on scroll. The hosting DealListActivity does the fetching. This fragment asks it
 * through loadDeals(page, category, dealTotal) and registers itself as the activity's mListener in
 * onViewCreated, so results come back through the DealListCallback methods. The scroll listener
 * and those callbacks share page, loading, lastPage and deals: a request sets loading, and
 * onDealsUpdated replaces or extends the list, advances page and clears loading. Favourite toggles
 * are written both to this list and to the activity's starter data.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealListActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter.DealListAdapter

class DealListFragment : Fragment(), DealListActivity.DealListCallback {
    private var category: String? = null
    private var pageType: String? = null
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: DealListAdapter

    /**
     * Index of the next page to request; 0 means the next onDealsUpdated replaces the list instead
     * of appending to it.
     */
    private var page = 0
    /**
     * Passed through to every loadDeals call; only onPageLoaded sets it.
     */
    private var dealTotal = 0

    /**
     * Set when a load-more request goes out and cleared in onDealsUpdated, so reaching the bottom
     * sends at most one request at a time.
     */
    private var loading = false
    /**
     * Copied from isLast of each response; while true, reaching the end of the list requests
     * nothing more.
     */
    private var lastPage = false

    private var deals = mutableListOf<ContentModelResponse>()

    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var firstVisibleItem = 0

    companion object {
        private const val PARAM_1 = "param1"
        private const val PAGE_TYPE = "whichPage"
        /**
         * Page type on which unfavouriting a deal also removes it from the list.
         */
        private const val FAVOURITE_LIST = "favoriteList"

        /**
         * Both values go into the arguments Bundle for onCreate to read back; either may be null.
         */
        fun newInstance(dealType: String?, whichPage: String?): DealListFragment =
                DealListFragment().apply {
                    arguments = Bundle().apply {
                        putString(PARAM_1, dealType)
                        putString(PAGE_TYPE, whichPage)
                    }
                }
    }


    /**
     * Relies on view!!, so it only works between onViewCreated and the destruction of the view.
     */
    private fun updateEmptyState(list: List<ContentModelResponse>) {
        if (list.isEmpty()) {
            view!!.findViewById<TextView>(ViewIds.tvEmpty).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(ViewIds.rvDealList).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(ViewIds.tvEmpty).visibility = View.GONE
            view!!.findViewById<RecyclerView>(ViewIds.rvDealList).visibility = View.VISIBLE
        }
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // activity and context are asserted non-null, so this only works while the fragment is
        // attached.
        adapter = DealListAdapter(activity!!, context!!, category, pageType)

        view!!.findViewById<RecyclerView>(ViewIds.rvDealList).layoutManager = layoutManager
        // Stable ids are set before the adapter is attached, because RecyclerView rejects this
        // change once the adapter has observers.
        adapter.setHasStableIds(true)
        view!!.findViewById<RecyclerView>(ViewIds.rvDealList).adapter = adapter
        view!!.findViewById<RecyclerView>(ViewIds.rvDealList).itemAnimator = null
        setupScrollListener()
        setupSwipeRefresh()
    }

    private fun setupSwipeRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).setOnRefreshListener {
            // Swiping is disabled right after the refresh starts; the scroll listener re-enables
            // it on the next scroll.
            if (view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isRefreshing) {
                view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isRefreshing = false
                view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isEnabled = false
                val activity = context as DealListActivity
                // Resetting page to 0 makes the coming onDealsUpdated replace the list instead of
                // appending to it.
                page = 0
                deals.clear()
                adapter.notifyDataSetChanged()
                activity.loadDeals(0, category, dealTotal)
            }
        }
    }

    private fun setupScrollListener() {
        view!!.findViewById<RecyclerView>(ViewIds.rvDealList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // childCount counts the rows currently laid out, so the first visible position
                // plus this count equals itemCount only when the last row is on screen.
                visibleItemCount = recyclerView.childCount
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                view!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh).isEnabled = true
                totalItemCount = layoutManager.itemCount
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // Example: first visible 10, 5 children and 15 items gives 15 == 15, so the
                // current page is requested; with 20 items nothing is requested.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if ((!lastPage && !loading)) {
                        loading = true
                        val activity = context as DealListActivity
                        activity.loadDeals(page, category, dealTotal)
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    override fun onResultRefresh() {
        // Asks for page 0 and then rebuilds the adapter and layout manager; the empty state
        // follows deals, which has just been cleared.
        page = 0
        deals.clear()
        val activity = context as DealListActivity
        activity.loadDeals(0, category, dealTotal)
        setupRecyclerView()
        setupScrollListener()
        updateEmptyState(deals)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            category = it.getString(PARAM_1)
            pageType = it.getString(PAGE_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_deal_list, container, false)
    }

    /**
     * Setting up the list before registering as mListener means the lateinit adapter exists before
     * any callback uses it; the cast requires the host to be DealListActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        val activity = context as DealListActivity
        activity.mListener = this
    }

    /**
     * Resets paging for a new result: dealTotal is kept for later loadDeals calls, and the empty
     * state follows the response content, which is asserted non-null.
     */
    override fun onPageLoaded(total: Int, response: DealModelResponse) {
        page = 0
        dealTotal = total
        lastPage = false
        updateEmptyState(response?.data?.content!!)
        deals.clear()
        view!!.findViewById<RecyclerView>(ViewIds.rvDealList).adapter!!.notifyDataSetChanged()
    }

    override fun onFavouriteToggled(dealId: Int?, favorite: Boolean?) {
        val activity = context as DealListActivity

        // Visits each deal whose id matches. favorite must be non-null once a match is found. On
        // the favourite list, unfavouriting removes the row and ends the loop.
        for (i in 0 until deals.size) {
            if (deals[i].dealId == dealId) {
                deals[i].favorite = favorite
                if (pageType == FAVOURITE_LIST && !favorite!!) {
                    if (deals.size == 1) {
                        deals.clear()
                    } else {
                        deals.remove(deals[i])
                    }
                    adapter.setContents(deals)
                    view!!.findViewById<RecyclerView>(ViewIds.rvDealList).adapter?.notifyDataSetChanged()
                    unfavoriteDeal(activity, dealId!!)
                    // The list has shrunk, so the remaining indices are no longer valid
                    break
                } else {
                    adapter.setContents(deals)
                    // Only this row is redrawn, with the updated deal as payload.
                    view!!.findViewById<RecyclerView>(ViewIds.rvDealList).adapter?.notifyItemChanged(i, deals[i])
                    setFavoriteDeal(activity, dealId!!, favorite!!)
                }
            }
        }
        // Runs after the loop so that removing the last favourite shows the empty text.
        updateEmptyState(deals)
    }

    // Clears the favourite flag of the deal in the activity's starter lists and removes it from them
    private fun unfavoriteDeal(activity: DealListActivity, dealId: Int) {
        if (activity.starter != null) {
            for (categoryIndex in 0 until activity.starter?.data?.size!!) {
                for (dealIndex in 0 until activity.starter?.data!![categoryIndex].deals?.size!!) {
                    val deal = activity.starter?.data!![categoryIndex].deals!![dealIndex]
                    if (deal.dealId == dealId) {
                        deal.favorite = false
                        activity.starter?.data!![categoryIndex].deals!!.remove(deal)
                        // This leaves only the inner loop, so each category drops at most one
                        // matching deal, and it stops the loop before it indexes past the
                        // shortened list.
                        break
                    }
                }
            }
        }
    }

    // Copies the favourite flag of the deal into the activity's starter lists
    private fun setFavoriteDeal(activity: DealListActivity, dealId: Int, favorite: Boolean) {
        // Unlike unfavoriteDeal, this keeps looping, so every matching entry in every category
        // gets the flag and none is removed.
        if (activity.starter != null) {
            for (categoryIndex in 0 until activity.starter?.data?.size!!) {
                for (dealIndex in 0 until activity.starter?.data!![categoryIndex].deals?.size!!) {
                    val deal = activity.starter?.data!![categoryIndex].deals!![dealIndex]
                    if (deal.dealId == dealId) {
                        deal.favorite = favorite
                        activity.starter?.data!![categoryIndex].deals!![dealIndex] = deal
                    }
                }
            }
        }
    }

    override fun onDealsUpdated(response: DealModelResponse) {
        view!!.findViewById<RecyclerView>(ViewIds.rvDealList).adapter!!.notifyDataSetChanged()
        // If the response has no content, the list, page, loading and lastPage all stay as they
        // were.
        response.data?.content?.let { newDeals ->
            if (page == 0) {
                deals = newDeals.toMutableList()
                view!!.findViewById<RecyclerView>(ViewIds.rvDealList).scrollToPosition(0)
            } else {
                deals.addAll(newDeals)
            }
            adapter.setContents(deals)
            view!!.findViewById<RecyclerView>(ViewIds.rvDealList).adapter!!.notifyDataSetChanged()
            // Example: the first response arrives with page 0, so it replaces the list and page
            // becomes 1; the next load-more then requests page 1, and its deals are appended.
            page++
            loading = false
            lastPage = response.data?.isLast!!
        }
    }
}
