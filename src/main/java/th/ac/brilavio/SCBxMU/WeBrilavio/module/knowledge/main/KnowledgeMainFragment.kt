/*
 * Shows the knowledge list inside a KuKnowledgeActivity and reloads it on pull-to-refresh, as the
 * view half of a presenter pair. onCreate takes the host activity and builds the adapter, and
 * onCreateView attaches the presenter. onViewCreated wires the RecyclerView and swipe layout and
 * starts the first load, and onDestroyView detaches the presenter. The presenter answers through
 * showKnowledge or hideProgress. Both stop the activity's progress indicator and the refresh
 * spinner, then switch between the list and the not-found text.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.main

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.KnowledgeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.KuKnowledgeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.adapter.KnowledgeAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.contract.KnowledgeContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.presenter.KnowledgeMainPresenter

class KnowledgeMainFragment :
        BaseMvpFragment<KnowledgeContract.KnowledgeView, KnowledgeContract.KnowledgePresenter>(),
        KnowledgeContract.KnowledgeView,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created with the fragment and returned by createPresenter, so the base class and this
     * fragment's own calls use the same instance.
     */
    private var presenter: KnowledgeContract.KnowledgePresenter =
            KnowledgeMainPresenter()
    lateinit var acivityKnow: KuKnowledgeActivity
    private val items = ArrayList<String>()
    lateinit var adapter: KnowledgeAdapter

    override fun createPresenter(): KnowledgeContract.KnowledgePresenter = presenter

    /**
     * Reloads on swipe; the spinner stays on until the presenter answers through showKnowledge or
     * hideProgress, which both clear it.
     */
    override fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.srl_pullRefresh).isRefreshing =
                true
        presenter.loadKnowledge()
    }

    override fun showKnowledge(response: KnowledgeResponse?) {
        acivityKnow.hideProgress()
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.srl_pullRefresh).isRefreshing =
                false

        // An empty list hides the RecyclerView and shows the not-found text, then returns before
        // the adapter is touched, so the adapter keeps whatever items it held from an earlier
        // load.
        if (response?.data!!.knowledge.isEmpty()) {
            requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rc_know_main).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_not_found_data).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_not_found_data).text =
                    getString(R.string.text_default_data_not_found)
            return
        } else {
            requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rc_know_main).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_not_found_data).visibility = View.GONE
        }

        // A non-empty list replaces the adapter's items wholesale and signals a full change, e.g.
        // a refresh from 5 to 3 entries redraws every row.
        adapter.items = response!!.data.knowledge
        adapter.notifyDataSetChanged()
    }

    /**
     * Besides stopping both progress indicators, this shows the same not-found state as an empty
     * result, so failures and empty data look alike on screen.
     */
    override fun hideProgress() {
        acivityKnow.hideProgress()
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.srl_pullRefresh).isRefreshing =
                false
        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rc_know_main).visibility = View.GONE
        requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_not_found_data).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_not_found_data).text =
                getString(R.string.text_default_data_not_found)
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the host to be a KuKnowledgeActivity; any other host throws
        // ClassCastException here.
        acivityKnow = baseActivity as KuKnowledgeActivity
        adapter = KnowledgeAdapter(acivityKnow)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view =
                inflater.inflate(R.layout.fragment_know_main, container, false)
        // Attached here and detached in onDestroyView, so presenter callbacks reach the fragment
        // only while its view exists.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.ViewIds.srl_pullRefresh)
                .setOnRefreshListener(this)

        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rc_know_main).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rc_know_main).layoutManager =
                LinearLayoutManager(acivityKnow)
        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rc_know_main).adapter = adapter
        // The activity's progress indicator covers the first load; later loads started by
        // onRefresh use the swipe spinner instead.
        acivityKnow.showProgress3()
        presenter.loadKnowledge()
    }
}
