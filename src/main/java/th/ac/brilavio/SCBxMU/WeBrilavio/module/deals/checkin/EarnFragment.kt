/*
 * Shows a paged list of point transactions. onRefresh asks the presenter for page 0, the scroll
 * listener asks for the next page when the last row becomes visible, and showEarnAndBurnPoints
 * appends each answer to a local list and gives the adapter a copy. The fields page, lastPage and
 * loading are shared by these paths, so at most one request is in flight and none is made after
 * the last page. A subclass changes only pointType, which picks both the presenter's request and
 * the adapter's rows.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EarnAndBurnPointContentResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EarnAndBurnPointMasterResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.EarnAndBurnActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter.EarnAndBurnPointAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.EarnAndBurnPointContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.EarnBurnPresenter

/**
 * The "Earn" tab of the points screen: the points the user earned, a page at a time
 * (transpoint/getEarn); EarnBurnPresenter and EarnAndBurnPointAdapter tell the tabs apart by the
 * code 13256 (earn) or 33124 (burn).
 */
open class EarnFragment : Fragment(), EarnAndBurnPointContract.View, EarnAndBurnActivity.EarnAndBurnCallback {

    /**
     * Read in onViewCreated, after construction has finished, so a subclass's override is the
     * value actually used.
     */
    protected open val pointType = 13256
    private val presenter = EarnBurnPresenter()
    private lateinit var adapter: EarnAndBurnPointAdapter
    private val items = mutableListOf<EarnAndBurnPointContentResponseModel>()
    private var page = 0
    private var lastPage = false
    /**
     * Set when a request goes out and cleared by either answer, so scrolling while a page is
     * pending asks for nothing more.
     */
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_earn_burn, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        adapter = EarnAndBurnPointAdapter(pointType)
        val list = view.findViewById<RecyclerView>(R.id.rvPoints)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Fires when the adapter's last row is visible. For example, with 20 rows shown
                // and page already at 1, seeing position 19 asks for page 1.
                if (!lastPage && !loading && manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                    loading = true
                    presenter.requestPoints(page, pointType)
                }
            }
        })
        (activity as EarnAndBurnActivity).callback = this
        onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onRefresh() {
        page = 0
        lastPage = false
        loading = true
        presenter.requestPoints(0, pointType)
    }

    override fun showEarnAndBurnPoints(response: EarnAndBurnPointMasterResponseModel) {
        val root = view ?: return
        // page is 0 only for the first answer after a refresh, so a refresh replaces the rows
        // while later pages append to them.
        if (page == 0) {
            items.clear()
        }
        response.data?.content?.let { items.addAll(it) }
        page++
        loading = false
        // A response without data counts as the last page, which stops further scroll requests.
        lastPage = response.data?.isLast ?: true
        // The adapter gets a copy, so later appends to items do not reach it until the next
        // setItems.
        adapter.setItems(ArrayList(items))
        adapter.notifyDataSetChanged()
        root.findViewById<TextView>(R.id.tvEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showEmpty() {
        loading = false
        // The rows already shown are kept, and the empty label appears only if nothing has been
        // loaded at all.
        view?.findViewById<TextView>(R.id.tvEmpty)?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        fun newInstance(): EarnFragment = EarnFragment()
    }
}
