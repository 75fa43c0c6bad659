/*
 * Shows the redeem screen for one deal by placing either a code-based or an easy-pay fragment in
 * redeemContainer. onCreate reads whichPage, the redeem object and dealId from the launching
 * intent. For "redeemFromHist" it fetches the redeem history detail through the deal API and hands
 * the result to RedeemPresenter consumers. For "redeemFromDetail" it passes the parcelled object
 * straight to updatePayBySCBVisibility, which picks the fragment and the visibility of the pay
 * box. redeemResponse is the state shared by fragment creation, the merchant label, the pay
 * button's expiry check and analytics.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_deal_redeem.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.RedeemResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.DealView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin.RedeemByCodeFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin.RedeemEasyFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.RedeemPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DealRedeemActivity : BaseActivity(), DealView {

    /**
     * Built by showRedeemByCodeFragment and committed only when hideCodeFragment runs; null until
     * the first build.
     */
    private var codeFragmentTransaction: FragmentTransaction? = null
    private var easyFragmentTransaction: FragmentTransaction? = null
    /**
     * Selects the onCreate branch: any value other than "redeemFromHist" or "redeemFromDetail"
     * runs neither branch, so no fragment is added.
     */
    private var whichPage: String = ""
    private var dealId: Int? = null
    private var presenter = RedeemPresenter(this)
    /**
     * Told about redeemResponse when a fragment is rebuilt while shouldRefresh is true.
     */
    var redeemListener: RedeemListener? = null
    var redeemResponse: RedeemResponseModel? = null

    interface RedeemListener{
        fun onRedeem(response: RedeemResponseModel)
    }

    private val redeemByCodeType = "redeemByCode"
    private val redeemByEasyType = "redeemByEasy"
    /**
     * When true, the show functions stop the refresh spinner and notify redeemListener instead of
     * committing the transaction; they reset it to false each time.
     */
    private var shouldRefresh = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_redeem)
        setSupportActionBar(toolbar)
        dealDetailToolbar.text = "Deal Detail"
        setupDarkToolbarWithListener(toolbar, ToolbarBackListener(this))

        // Set before any other work, so the caller gets RESULT_OK with an empty intent however the
        // screen is closed, unless a later call replaces it.
        setResult(Activity.RESULT_OK, Intent())

        if(intent!=null) {
            intent.hasExtra("whichPage")
            whichPage = intent.getStringExtra("whichPage")
        }

        if(intent!=null){
            intent.hasExtra("dealRedeemObj")
            redeemResponse = intent.getParcelableExtra("dealRedeemObj")
        }

        if(intent!=null){
            intent.hasExtra("dealId")
            // A missing extra yields 0, so dealId is non-null after this point and the history
            // branch always runs its let block.
            dealId = intent.getIntExtra("dealId",0)
        }

        when(whichPage){
            "redeemFromHist" -> {
                dealId?.let { id ->
                    this.presenter?.let {
                        // The request carries the stored authorization, the user token and the
                        // presenter's language code; observeOn moves the results to the main
                        // thread so the consumers can update views.
                        UniversityHttpManager.instance.dealApi
                                ?.getRedeemHistoryDetail(
                                        UniversityPrefs.instance.dealAuthorization2,
                                        UniversityPrefs.instance.userDealToken2,
                                        it.languageCode,
                                        id
                                )
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe(RedeemPresenter.RedeemSuccessConsumer(it), RedeemPresenter.RedeemErrorConsumer.instance)
                    }
                }
            }

            "redeemFromDetail" -> updatePayBySCBVisibility()
        }

        // Despite its name, this only fills the merchant name label; in the history branch
        // redeemResponse may still be null here, and then the label is set to null.
        showProgressBar()
        refreshOnPaymentMethod.isEnabled = false
    }

    override val context: Context
        get() = this@DealRedeemActivity

    override fun onResume() {
        super.onResume()
        UniversityAnalyticUtils.instance.trackScreen(this,
                Keys.ScreenNames.dealRedeemScreen)
    }

    private fun showRedeemByCodeFragment(){
        // The !! throws if redeemResponse is null, so this runs only after a response is
        // available.
        codeFragmentTransaction = supportFragmentManager.beginTransaction()
            .replace(R.id.redeemContainer, RedeemByCodeFragment.newInstance(redeemResponse!!), "redeemByCodeFragment")

        // In the refresh case the new transaction is kept but not committed here.
        if(shouldRefresh) {
            shouldRefresh = false
            refreshOnPaymentMethod.isRefreshing = false
            redeemResponse?.let {
                redeemListener?.onRedeem(it)
            }
        }else{
            hideCodeFragment()
        }
    }

    private fun showRedeemByEasyFragment(){
        easyFragmentTransaction = supportFragmentManager.beginTransaction()
                .replace(R.id.redeemContainer, RedeemEasyFragment.newInstance(redeemResponse!!), "redeemByEasyFragment")

        if(shouldRefresh) {
            shouldRefresh = false
            refreshOnPaymentMethod.isRefreshing = false
            redeemResponse?.let {
                redeemListener?.onRedeem(it)
            }
        }else{
            hideEasyFragment()
        }
    }

    private fun hideCodeFragment(){
        codeFragmentTransaction?.commit()
    }

    private fun hideEasyFragment(){
        easyFragmentTransaction?.commit()
    }

    fun setupPayBySCB(url: String) {
        payBySCBBox.visibility = View.VISIBLE

        // expireDtm is read as epoch milliseconds. If any link in the chain is null, the button
        // states below are left unchanged.
        val expireMillis = redeemResponse?.let {
            it.data?.let {
                it.expireDtm?.let{
                    it.toLong()
                }
            }
        }

        expireMillis?.let {
            // For example, an expiry 1000 ms after the current time enables both views, and any
            // earlier time disables them.
            if (it > System.currentTimeMillis()) {
                btPayBySCB.isEnabled = true
                icSCBInBtn.isEnabled = true
            } else{
                btPayBySCB.isEnabled = false
                icSCBInBtn.isEnabled = false
            }
        }

        // throttleFirst lets only the first tap in each 500 ms window through, so taps at 0, 200
        // and 600 ms are handled at 0 and 600. The empty error handler swallows failures from the
        // install check.
        RxView.clicks(btPayBySCB)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map {
                    UniversityPrefs.instance.isPackageInstalled("com.scb.phone", this)
                }
                .subscribe({ result ->
                    trackPaybyEasySelect()
                    if (result)
                        // NEW_TASK together with CLEAR_TASK starts the url's target in a fresh
                        // task.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    else
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scb.phone")))
                }, {})
    }

    fun showProgressBar(){
        // The code "en" selects the English merchant name; any other code selects the Thai name.
        tvMerchantName.text = redeemResponse?.let {
            if(UniversityPrefs.instance.codeLang == "en")
                it.data?.merchantNameEn
            else
                it.data?.merchantNameTh
        }
    }

    fun updatePayBySCBVisibility(){
        redeemResponse?.data?.let {
            // The !! throws if either flag is null. Cases: isCode false and isEasy true give the
            // easy fragment with the pay box. isCode true and isEasy true give the code fragment
            // with the box shown. isEasy false gives the code fragment with the box hidden.
            if(!it.isCode!! && it.isEasy!!){
                showRedeemByEasyFragment()
                payBySCBBox.visibility = View.VISIBLE
                shadowLine.visibility = View.VISIBLE
                return
            }
            else{
                showRedeemByCodeFragment()
                if(it.isEasy == true){
                    payBySCBBox.visibility = View.VISIBLE
                    shadowLine.visibility = View.VISIBLE
                    return
                }
                else{
                    payBySCBBox.visibility = View.GONE
                    shadowLine.visibility = View.GONE
                }
            }
        }
    }

    fun disablePayBySCB(){
        btPayBySCB.isEnabled = false
        icSCBInBtn.isEnabled = false
    }

    private fun trackPaybyEasySelect(){
        // When codeLang is not "en" the Thai title and name are used. In the event map the string
        // templates turn a null value into the text "null".
        val dealTitle = if(!UniversityPrefs.instance.codeLang.equals("en")) redeemResponse?.let {
            it.data?.dealTitleTh
        } else redeemResponse?.let {
            it.data?.dealTitleEn
        }

        val merchantName = if(!UniversityPrefs.instance.codeLang.equals("en")) redeemResponse?.let {
            it.data?.merchantNameTh
        } else redeemResponse?.let {
            it.data?.merchantNameEn
        }

        val dealType = redeemResponse?.let {
            it.data?.dealTypeNameEn
        }

        val category = redeemResponse?.let {
            it.data?.dealCategoryNameEn
        }

        UniversityAnalyticUtils.instance.logEvent(
                "DealsPaybyEasy_select",
                hashMapOf(Keys.ParamKeys.dealTitle to "$dealTitle",
                        Keys.ParamKeys.merchantName to "$merchantName",
                        Keys.ParamKeys.dealType to "$dealType",
                        Keys.ParamKeys.dealCategory to "$category"))
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Sends toolbar back taps to the activity's onBackPressed, so they behave the same as the
     * system back key.
     */
    private class ToolbarBackListener(private val activity: DealRedeemActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.onBackPressed()
        }
    }
}
