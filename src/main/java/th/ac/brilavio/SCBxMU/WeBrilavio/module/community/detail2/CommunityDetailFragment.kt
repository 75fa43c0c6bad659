/*
 * Shows a pull-to-refresh list of communities and acts as the view for a community presenter.
 * onViewCreated sets up the list, shows the host activity's progress indicator and asks the
 * presenter to load; the results come back through showCommunity. Tapping an item opens a web view
 * right away, unless the item is an SSO item. For an SSO item, its titles and URL are stored in
 * fields and the presenter is asked to log in, and showSso opens the page once the token arrives.
 * onCreate must run before the view callbacks, because it sets the activity and adapter they all
 * use.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.community.detail2

import android.content.Intent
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
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ParamKeys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommunityResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.activity.KuCommunityDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.contract.CommunityContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.presenter.CommunityPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.detail.CommunityDetailAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class CommunityDetailFragment : BaseMvpFragment<CommunityContract.CommunityView, CommunityContract.CommunityPresenter>(), SwipeRefreshLayout.OnRefreshListener,
    CommunityContract.CommunityView {

    /**
     * Host activity, cast in onCreate; the cast throws if the fragment is placed in any other
     * activity type. Progress display and web view launches go through it.
     */
    lateinit var activityDetail: KuCommunityDetailActivity
    lateinit var detailAdapter: CommunityDetailAdapter
    /**
     * Built with the fragment and also returned by createPresenter, so the base class and this
     * fragment share one instance.
     */
    private var presenter: CommunityContract.CommunityPresenter = CommunityPresenter()
    /**
     * These three fields carry the tapped SSO item from the click to showSso. They stay empty
     * until the first SSO tap, and a second tap before the token arrives overwrites them.
     */
    private var titleTh: String = ""
    private var titleEn: String = ""
    private var contentUrl: String = ""

    override fun createPresenter(): CommunityContract.CommunityPresenter = presenter

    companion object {}

    override fun showCommunity(response: CommunityResponse) {
        activityDetail.hideProgress()
        // Stops the refresh spinner whether the load came from onViewCreated or onRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_pullRefresh).isRefreshing = false
        val communities = response.data.communities

        // With an empty list, the RecyclerView is hidden and the default not-found text is shown
        // instead.
        if (communities.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rc_detail_main_list).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_not_found_data).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_not_found_data).text =
                getString(R.string.text_default_data_not_found)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rc_detail_main_list).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_not_found_data).visibility = View.GONE
            // The adapter takes the whole new list and redraws everything, with no per-item
            // diffing.
            detailAdapter.communities = communities
            detailAdapter.notifyDataSetChanged()
        }
    }

    // Opens the SSO community page remembered on click, passing the received token
    override fun showSso(response: SsoResponse) {
        val token = response.data.token
        val intent = Intent(activityDetail, UniversityNewWebViewActivity::class.java)
        intent.putExtra(
            "menu_title",
            if (UniversityPrefs.instance.codeLang == "en") titleEn else titleTh
        )
        intent.putExtra("University_URL", contentUrl)
        intent.putExtra("Authorization", token)
        intent.putExtra("WEBVIEW_FROM", "BUNDLE_WEBVIEW_COMUNITY")
        activityDetail.startActivity(intent)
        activityDetail.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
    }

    override fun showProgress() {
        activityDetail.hideProgress()
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_pullRefresh).isRefreshing = false
        requireView().findViewById<RecyclerView>(R.id.rc_detail_main_list).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_not_found_data).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_not_found_data).text =
            getString(R.string.text_default_data_not_found)
    }

    override fun hideProgress() {
        activityDetail.hideProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityDetail = baseActivity as KuCommunityDetailActivity
        detailAdapter = CommunityDetailAdapter(activityDetail)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ku_community_detail, container, false).also {
            // The presenter is attached here, before onViewCreated calls loadCommunities, so it
            // has a view when results return.
            presenter.attachView(this)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with attachView in onCreateView, so each newly created view attaches the
        // presenter again.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_pullRefresh).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.rc_detail_main_list).apply {
            layoutManager = LinearLayoutManager(activityDetail)
            setHasFixedSize(true)
            adapter = detailAdapter
        }
        // Progress stays up until showCommunity or hideProgress calls activityDetail.hideProgress.
        activityDetail.showProgress3()
        presenter.loadCommunities()

        // isSSO must equal exactly "Y"; any other value takes the direct web view path.
        detailAdapter.onItemClick = {
            if (it.isSSO == "Y") {
                // SSO communities need a login first; the page opens in showSso
                titleTh = it.titleTh
                titleEn = it.titleEn
                contentUrl = it.contentUrl
                presenter.login(it.clientId, it.clientSecret)
            } else {
                // Only spaces in the English title are replaced; for example, "Campus Radio" logs
                // "KUCommunity_Campus_Radio_select".
                UniversityAnalyticUtils.instance.logEvent(
                    "KUCommunity_TitleName_select".replace("TitleName", it.titleEn.replace(" ", "_")),
                    hashMapOf(ParamKeys.communityId to it.id.toString())
                )
                val intent = Intent(activityDetail, UniversityNewWebViewActivity::class.java)
                intent.putExtra(
                    "menu_title",
                    if (UniversityPrefs.instance.codeLang == "en") it.titleEn else it.titleTh
                )
                // No Authorization extra is passed here, unlike the SSO path in showSso.
                intent.putExtra("University_URL", it.contentUrl)
                intent.putExtra("WEBVIEW_FROM", "BUNDLE_WEBVIEW_COMUNITY")
                activityDetail.startActivity(intent)
                activityDetail.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
            }
        }
    }

    override fun onRefresh() {
        // The spinner is set on here and cleared again in showCommunity when the reload completes.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_pullRefresh).isRefreshing = true
        presenter.loadCommunities()
    }
}
