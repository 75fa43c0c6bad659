package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealDetailModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter.DealDetailAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.DealDetailPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * A deal's detail: content, dates, remaining quota, conditions and the merchant's map and phones
 * (DealDetailAdapter), with the favourite toggle and the redeem button. Started with dealId and
 * dealType (banners, list rows; request 1412), or from history with whichPage "redeemFromHist",
 * dealId and dealRedeemId (request 3213). A privilege redeems straight into DealRedeemActivity; a
 * reward is paid with points first and then offered "use now" / "use later" (DealDetailPresenter).
 */
class DealDetailActivity : BaseActivity() {

    var dealId: Int = 0
    var dealRedeemId: Int = 0
    var dealType: String? = null
    var whichPage: String? = null
    var dealName: String = ""
    var dealLabel: String = ""
    var dealPoints: String? = null
    var dealResponse: DealDetailModelResponse? = null
    var redeemMessage: String? = null
    var defaultRedeemId: Int = 0
    var awaitingRedeemResult = false
    var dealDetailAdapter = DealDetailAdapter(null)
    val presenter = DealDetailPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        setupDarkToolbarWithListener(toolbar, View.OnClickListener { onBackPressed() })
        // Each missing extra leaves 0 or null. When whichPage is not "redeemFromHist",
        // dealRedeemId is normally 0.
        dealId = intent.getIntExtra("dealId", 0)
        dealRedeemId = intent.getIntExtra("dealRedeemId", 0)
        dealType = intent.getStringExtra("dealType")
        whichPage = intent.getStringExtra("whichPage")
        findViewById<RecyclerView>(R.id.rvDealDetail).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<SwipeRefreshLayout>(R.id.refreshOnDetail).setOnRefreshListener { loadDetail() }
        findViewById<CardView>(R.id.btnRedeem).setOnClickListener { redeem() }
        loadDetail()
    }

    private fun loadDetail() {
        // From history, the detail is fetched by dealRedeemId through shareItem; otherwise by
        // dealId through selectItem.
        if (whichPage == "redeemFromHist") presenter.shareItem(dealRedeemId) else presenter.selectItem(dealId)
    }

    /** A privilege is redeemed at once; a reward already paid for (from history) is used, else paid with points. */
    private fun redeem() {
        showProgress3()
        val data = dealResponse?.data
        when {
            (data?.dealTypeCode ?: dealType) == "PRIVILEGE" -> presenter.favoriteItem(dealId)
            // From history the reward is already paid, so it is used with the dealRedeemId extra.
            whichPage == "redeemFromHist" -> presenter.selectItemRange(dealId, dealRedeemId)
            else -> presenter.removeItem(dealId)
        }
    }

    fun setupRecyclerView() {
        // When the response has no data, the adapter keeps the detail it already had.
        dealResponse?.data?.let { dealDetailAdapter.detail = it }
        val list = findViewById<RecyclerView>(R.id.rvDealDetail)
        // The first call attaches the adapter; later calls only notify, so the list keeps one
        // adapter.
        if (list.adapter == null) list.adapter = dealDetailAdapter else dealDetailAdapter.notifyDataSetChanged()
    }

    /** The title bar shows the deal's merchant once the detail has arrived. */
    fun showProgressBar() {
        findViewById<TextView>(R.id.dealDetailTitle).text = dealLabel
    }

    fun updateRedeemButton() {
        val data = dealResponse?.data ?: return
        val button = findViewById<CardView>(R.id.btnRedeem)
        val label = findViewById<TextView>(R.id.tvRedeem)
        // A null isCanRedeem counts as allowed. From history the button is always enabled.
        button.isEnabled = data.isCanRedeem != false || whichPage == "redeemFromHist"
        label.text = when {
            whichPage == "redeemFromHist" -> if (isEnglish()) "Use now" else "ใช้ตอนนี้"
            // The server's redeemMessage replaces the label only when redemption is refused and
            // the message is not empty.
            data.isCanRedeem == false && !redeemMessage.isNullOrEmpty() -> redeemMessage
            else -> getString(R.string.redeem)
        }
    }

    fun stopRefreshing() {
        findViewById<SwipeRefreshLayout>(R.id.refreshOnDetail).isRefreshing = false
    }

    fun hideProgress2() = hideProgress()

    fun showMessageDialog(message: MessageModelResponse, code: String?) {
        hideProgress()
        // A null title or message is shown as an empty string.
        if (isEnglish()) showDismissableDialog(message.titleEn ?: "", message.messageEn ?: "")
        else showDismissableDialog(message.titleTh ?: "", message.messageTh ?: "")
    }

    /** The server refused to use the redemption (useNow). */
    fun onRedeemError(message: MessageModelResponse, code: String?) = showMessageDialog(message, code)

    /** The server refused the reward (too few points, none left). */
    fun onRedeemFailure(message: MessageModelResponse, code: String?) = showMessageDialog(message, code)

    /** The server refused the privilege. */
    fun onRedeemSuccess(message: MessageModelResponse, code: String?) = showMessageDialog(message, code)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Either request code reloads the detail and passes RESULT_OK back, whatever result the
        // started screen returned.
        if (requestCode == 1287 || requestCode == 1324) {
            setResult(Activity.RESULT_OK)
            loadDetail()
        }
    }

    override fun onResume() {
        super.onResume()
        UniversityAnalyticUtils.getInstance().trackScreen(this, Keys.ScreenNames.dealDetailScreen)
    }

    /**
     * Ignores every state change and slide.
     */
    class EmptyBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /** "Use later": the reward stays in the user's deals. */
    class DismissDialogClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /** "Use now": the redemption is used and shown (DealRedeemActivity). */
    class ConfirmRedeemClickListener(private val activity: DealDetailActivity, private val dialog: BottomSheetDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            activity.awaitingRedeemResult = true
            activity.showProgress3()
            // This uses defaultRedeemId, not the dealRedeemId extra, which stays 0 unless the
            // screen came from history.
            activity.presenter.selectItemRange(activity.dealId, activity.defaultRedeemId)
        }
    }
}
