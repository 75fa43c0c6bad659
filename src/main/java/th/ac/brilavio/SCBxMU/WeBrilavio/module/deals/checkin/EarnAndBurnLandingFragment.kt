/*
 * A landing screen that shows the user's point balance, name and expiring points above an
 * Earn/Burn tab bar. Switching tabs swaps the matching child fragment into fragmentContainer.
 * Presenters deliver data through the show… callbacks. The profile is stored so onResume can
 * redraw it, and points are read from UniversityPrefs. Pull-to-refresh notifies the host activity
 * and runs a check-in, whose result writes the new total into prefs before updating the label.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import kotlinx.android.synthetic.main.fragment_earn_and_burn_landing.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DailyCheckinResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExpirePointMasterResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBCustomerProfileResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.EarnAndBurnActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.DailyCheckinContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.ExpirePointContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.CustomerProfilePresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.DailyCheckinPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateViewUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The fragment acts as the view for two contracts. The base class receives earnPresenter through
 * createPresenter, while pointPresenter is built directly with this fragment as its view.
 */
class EarnAndBurnLandingFragment : BaseMvpFragment<EarnAndBurnLandingFragment, ExpirePointContract.Presenter>(), ExpirePointContract.View2, DailyCheckinContract.View2 {

    override fun createPresenter(): ExpirePointContract.Presenter {
        return earnPresenter
    }

    /**
     * These are marker values for currentTab only. They are distinct from the TabLayout positions
     * 0 and 1 that the listener switches on.
     */
    private val earnTab = 1234
    private val burnTab = 4321

    private var currentTab = earnTab

    /**
     * Created once at construction, so every createPresenter call returns this same instance.
     */
    private var earnPresenter: ExpirePointContract.Presenter = CustomerProfilePresenter()
    private var pointPresenter: DailyCheckinContract.Presenter? = DailyCheckinPresenter(this)

    private var customerProfile: SCBCustomerProfileResponseModel? = null
    private var expirePoints: ExpirePointMasterResponseModel? = null


    /**
     * The child is added under a tag. fragmentManager!! throws if the fragment is no longer
     * attached.
     */
    private fun showEarnFragment() {
        currentTab = earnTab

        Helpers.replaceFragment(fragmentManager!!, EarnFragment.newInstance(), R.id.fragmentContainer, "EarnFragment")
    }

    /**
     * Does nothing until showCustomerProfile has stored a profile, so the onResume call that runs
     * first leaves the views as inflated. The point text comes from prefs rather than the profile,
     * so a check-in total stays in sync.
     */
    private fun updateCustomerInfo() {
        customerProfile?.let { customerProfile ->

            tvPoint.text = Helpers.formatClamped(UniversityPrefs.getInstance().userPoints)
            tvRewardPointLabel.text = Helpers.pointLabel(UniversityPrefs.getInstance().userPoints)

            // Only the exact code "en" picks the English name fields; any other value, including
            // null, picks the Thai ones.
            val isEnglish = "en" == UniversityPrefs.getInstance().codeLang
            val firstname = if (isEnglish) customerProfile.data?.firstNameEn else customerProfile.data?.firstNameTh
            val lastname = if (isEnglish) customerProfile.data?.lastNameEn else customerProfile.data?.lastNameTh
            customerName = "$firstname $lastname"
            tvCustomerName.text = customerName

            // A null easyErrorMsg makes the comparison with true false, so the box is hidden for
            // both null and empty messages.
            errorAlertBox.visibility = if (customerProfile.data?.easyErrorMsg?.isNotEmpty() == true) LinearLayout.VISIBLE else LinearLayout.GONE
        }
    }


    private val custNameKey = "custName"
    private var customerName = ""
    private var activity: EarnAndBurnActivity? = null


    override fun showLoading() {
        progress.visibility = RelativeLayout.GONE
    }

    /**
     * The box is shown only when response, data and expireMsg are all non-null, and the return
     * skips the final hide. For example, a null expireMsg falls through to GONE.
     */
    override fun showExpirePoints(response: ExpirePointMasterResponseModel?) {
        this.expirePoints = response

        expirePoints?.let { expirePoints ->
            expirePoints.data?.let { data ->
                data.expireMsg?.let {
                    expireBox.visibility = LinearLayout.VISIBLE

                    data.let {
                        tvExpiredAnnounce.text = "${it.expireMsg} ${it.expireDtm?.let { it1 -> DateViewUtils.formatLongDate(it1, context) }}"
                        // expirePoint!! throws if a message arrives without a point value.
                        tvExpirePoint.text = "${Helpers.formatClamped(it.expirePoint)} ${Helpers.pointLabel(it.expirePoint!!)}"

                    }
                    return
                }
            }
        }
        expireBox.visibility = LinearLayout.GONE
    }

    override fun showCustomerProfile(response: SCBCustomerProfileResponseModel?) {
        val profile: SCBCustomerProfileResponseModel? = response

        customerProfile = profile
        updateCustomerInfo()
        progress.visibility = RelativeLayout.GONE
    }

    /**
     * totalPoint!! throws when data or totalPoint is missing. Storing the total in prefs first
     * means later updateCustomerInfo calls show the same value.
     */
    override fun showCheckinResult(response: DailyCheckinResponseModel) {
        val totalPoints: DailyCheckinResponseModel? = response
        UniversityPrefs.getInstance().userPoints = totalPoints?.data?.totalPoint!!
        tvPoint.text = Helpers.formatClamped(UniversityPrefs.getInstance().userPoints)

        progress.visibility = RelativeLayout.GONE
    }


    override fun showEmpty() {
        progress.visibility = RelativeLayout.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_earn_and_burn_landing, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        updateCustomerInfo()
    }
    /**
     * Tabs are added before the listener. TabLayout auto-selects the first added tab without
     * firing this listener, so showEarnFragment is called explicitly below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the host activity is not an EarnAndBurnActivity.
        activity = context as EarnAndBurnActivity

        earnAndBurnSelector.addTab(earnAndBurnSelector.newTab().setText("Earn"))
        earnAndBurnSelector.addTab(earnAndBurnSelector.newTab().setText("Burn"))
        earnAndBurnSelector.tabGravity = TabLayout.GRAVITY_FILL

        earnAndBurnSelector.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab or any other position is ignored.
                when (tab?.position) {
                    0 -> selectEarnTab()
                    1 -> selectBurnTab()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })


        showEarnFragment()

        tvLinkAs.text = if ("en" == UniversityPrefs.getInstance().codeLang) "Link as" else "เชื่อมกับ"

        swipeForEaB.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The swipe spinner is turned off at once and replaced by the progress overlay,
                // which showCheckinResult hides when the new total arrives.
                if (swipeForEaB.isRefreshing) {
                    swipeForEaB.isRefreshing = false
                    progress.visibility = RelativeLayout.VISIBLE

                    // The host is told to refresh first, then the check-in request updates the
                    // point balance.
                    if (activity != null && activity!!.callback != null) {
                        activity!!.callback!!.onRefresh()
                    }
                    pointPresenter?.checkin()
                }
            }

        })

        // Results come back asynchronously through showCustomerProfile and showExpirePoints.
        earnPresenter.refresh()
        earnPresenter.retry()
    }

    private fun selectEarnTab() {
        showEarnFragment()
    }

    /**
     * Mirrors showEarnFragment for the Burn tab, replacing the container content under its own
     * tag.
     */
    private fun selectBurnTab() {
        currentTab = burnTab

        Helpers.replaceFragment(fragmentManager!!, BurnFragment.newInstance(), R.id.fragmentContainer, "BurnFragment")
    }

    companion object {
        fun newInstance(): EarnAndBurnLandingFragment = EarnAndBurnLandingFragment()
    }


}
