/*
 * Shows the affiliate link list in a RecyclerView, with an empty-state text when there are none.
 * onViewCreated asks the presenter for the links, and the presenter answers through
 * showAffiliateLink. That method builds a fresh adapter and layout manager, fills the adapter and
 * switches between the list and the empty text. The presenter is one instance created with the
 * fragment and handed to the base class through createPresenter.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AffiliateLinkModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter.AffiliateLinkAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.AffiliateLinkContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.AffiliateLinkPresenter

class AffiliateListFragment : BaseMvpFragment<AffiliateListFragment, AffiliateLinkContract.Presenter>(), AffiliateLinkContract.View2 {
    companion object {
        fun newInstance(): AffiliateListFragment = AffiliateListFragment()
    }

    /**
     * Created once with the fragment. createPresenter returns this same object, so the base class
     * and onViewCreated refer to one presenter.
     */
    private val presenter: AffiliateLinkContract.Presenter = AffiliateLinkPresenter()

    private var affiliateLinkResponse: AffiliateLinkModelResponse? = null
    private var layoutManager: LinearLayoutManager? = null
    lateinit var adapter: AffiliateLinkAdapter

    override fun createPresenter(): AffiliateLinkContract.Presenter {
        return presenter
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_affiliate_link, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is made only after the view exists, because showAffiliateLink looks up views
        // through requireView.
        presenter.requestAffiliateLink()
    }

    /**
     * Preconditions: response and its data must be non-null and baseActivity must be set,
     * otherwise the !! operators throw. Each call replaces the adapter and layout manager rather
     * than updating the old ones.
     */
    override fun showAffiliateLink(response: AffiliateLinkModelResponse?) {
        affiliateLinkResponse = response
        adapter = AffiliateLinkAdapter(baseActivity!!, context)
        adapter.affiliateLinks = affiliateLinkResponse!!.data!!
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rvAffiliate).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rvAffiliate).adapter = adapter
        // An empty list, e.g. data of size 0, shows tvEmpty and hides the RecyclerView. Any
        // entries reverse that.
        if (affiliateLinkResponse!!.data!!.isEmpty()) {
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tvEmpty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rvAffiliate).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tvEmpty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rvAffiliate).visibility = View.VISIBLE
        }
        (requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rvAffiliate).adapter as AffiliateLinkAdapter).notifyDataSetChanged()
    }

}
