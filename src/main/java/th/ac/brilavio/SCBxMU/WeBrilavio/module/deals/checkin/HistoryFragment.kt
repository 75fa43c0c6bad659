/*
 * Pages the history rows the same way the points tabs do. onRefresh resets to page 0, the scroll
 * listener asks for the next page when the last row is visible, and showPage appends each answer
 * and gives DealListAdapter2 a copy. Both presenter answers, showHistory and showHistoryDetail,
 * end in showPage, so a subclass only overrides requestPage to switch to another endpoint. The
 * presenter is created once and returned from createPresenter for the MVP base class, and the
 * fragment registers itself as the host activity's refresh callback.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.HistoryModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.HistoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter.DealListAdapter2
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.HistoryContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.DealHistoryPresenter

/**
 * The "your deals" tab of the history screen: the user's redemptions a page at a time
 * (history/findYourDealsPage), pulled to refresh and paged on scrolling to the end. Rows open the
 * redemption or the deal (DealListItem, historyList).
 */
open class HistoryFragment : BaseMvpFragment<HistoryFragment, HistoryContract.Presenter>(),
        HistoryContract.View2, HistoryActivity.HistoryCallback {

    /**
     * Protected, so a subclass's requestPage can call the same presenter instance that the base
     * class holds.
     */
    protected val presenter: HistoryContract.Presenter = DealHistoryPresenter()
    private lateinit var adapter: DealListAdapter2
    private val deals = mutableListOf<ContentModelResponse>()
    private var page = 0
    private var lastPage = false
    private var loading = false

    /**
     * Returns the existing field rather than a new instance, so the base class and this fragment
     * work with one presenter.
     */
    override fun createPresenter(): HistoryContract.Presenter = presenter

    /** Asks for one page of this tab's list. */
    protected open fun requestPage(page: Int) = presenter.requestHistoryPage(page)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DealListAdapter2(this, context, "historyList")
        val list = view.findViewById<RecyclerView>(R.id.rvHistory)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Asks for the next page once the last row is visible, unless a request is pending
                // or the last page has arrived.
                if (!lastPage && !loading && manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                    loading = true
                    requestPage(page)
                }
            }
        })
        view.findViewById<SwipeRefreshLayout>(R.id.swipeHistory).setOnRefreshListener {
            // The pull spinner is hidden at once, so no indicator shows while the reload itself
            // runs.
            view.findViewById<SwipeRefreshLayout>(R.id.swipeHistory).isRefreshing = false
            onRefresh()
        }
        (activity as HistoryActivity).callback = this
        onRefresh()
    }

    override fun onRefresh() {
        page = 0
        lastPage = false
        // Set before the request, so a scroll during the reload cannot ask for a second page at
        // the same time.
        loading = true
        requestPage(0)
    }

    override fun showHistory(response: HistoryModelResponse) = showPage(response)

    override fun showHistoryDetail(response: HistoryModelResponse) = showPage(response)

    private fun showPage(response: HistoryModelResponse) {
        val root = view ?: return
        // A refresh set page to 0, so its first answer replaces the rows, and every later answer
        // appends.
        if (page == 0) {
            deals.clear()
        }
        response.data?.content?.let { deals.addAll(it) }
        page++
        loading = false
        // Missing data counts as the last page. For example, after an answer with isLast false,
        // page is 1 and scrolling to the end asks for page 1.
        lastPage = response.data?.isLast ?: true
        // The adapter gets a copy, so later changes to deals reach it only through the next
        // setItems.
        adapter.setItems(ArrayList(deals))
        adapter.notifyDataSetChanged()
        root.findViewById<TextView>(R.id.tvEmpty).visibility = if (deals.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        fun newInstance(): HistoryFragment = HistoryFragment()
    }
}
