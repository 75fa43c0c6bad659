/*
 * Runs the deals landing screen: it loads the deal list through DealHomePresenter and shows the
 * welcome-points and daily check-in popups. It also finishes an SCB Easy account link when the
 * user comes back to the screen. Each onResume first checks for a pending link code. It then
 * chains the welcome dialog into the check-in dialog and refreshes the check-in status once the
 * list exists. Presenter answers arrive through the View2 callbacks, which write points and flags
 * into UniversityPrefs and then ask the adapter to rebind. Every popup is held in the single
 * dialog field, so the latest one created is the one those callbacks change.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_landing_page.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DailyCheckinResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.LandingDealResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBAuthorizeResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBStatusResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.LandingPageActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter.LandingDealAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.DailyCheckinContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.LandingContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.DailyCheckinPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.DealHomePresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.DealBannerViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.CreateCustomerProfileResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.CreateSCBUserProfileRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBTokenResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.CreateProfileContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.ScbRegisterPresenter

/**
 * The fragment is the view for three presenters, and acts as the deal-row listener for the
 * adapter.
 */
class LandingFragment : BaseMvpFragment<LandingFragment, LandingContract.Presenter>(), LandingContract.View2, DailyCheckinContract.View2, DealBannerViewHolder.DealActionListener, CreateProfileContract.View2 {
    /**
     * Created with the fragment and returned by createPresenter, so the base class and this code
     * drive the same instance.
     */
    private val presenter: LandingContract.Presenter = DealHomePresenter()
    private val statusPresenter: DailyCheckinContract.Presenter = DailyCheckinPresenter(this)
    private var landingResponse: LandingDealResponse? = null
    private var listener: OnLandingInteractionListener? = null
    private var dealsAdapter: LandingDealAdapter? = null
    private var dialog: Dialog? = null
    /**
     * Kept per fragment instance and set only when the welcome branch runs. When that branch is
     * skipped, every resume falls through to showCheckinDialog, which shows nothing once its pref
     * flag is cleared.
     */
    private var welcomeShown = false

    override fun createPresenter(): LandingContract.Presenter {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_landing_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnLandingInteractionListener, or attaching fails with a
        // RuntimeException.
        if (context is OnLandingInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs first so that `linking` can hold back the status request below while a token
        // exchange is in flight.
        val linking = finishScbLink()

        if (!welcomeShown) {
            if (UniversityPrefs.getInstance().isShowWelcomePoint) {
                welcomeShown = true;
                // Replaces whatever dialog was held, so dismissDialog and later callbacks act on
                // this welcome popup.
                dialog = Dialog(context)
                dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.setContentView(R.layout.daily_checkin_dialog)
                dialog!!.window?.setBackgroundDrawableResource(R.drawable.round_white_background)

                dialog!!.findViewById<TextView>(ResourceIds.ViewIds.dailyTitleLabel)?.text = "Welcome points"
                dialog!!.findViewById<TextView>(ResourceIds.ViewIds.dailyMsg)?.text =
                    UniversityPrefs.getInstance().welcomePointPref
                dialog!!.findViewById<View>(ResourceIds.ViewIds.imgBigCoin)
                Glide.with(context)
                    .load(R.drawable.welcome_box)
                    .into(dialog?.findViewById<ImageView>(ResourceIds.ViewIds.imgBigCoin)!!)
                dialog!!.findViewById<Button>(ResourceIds.ViewIds.btnToDailyCheckIn)?.visibility =
                    View.GONE
                // With back-press and outside-touch cancelling both off, the close button is the
                // only way out, and it always leads into the check-in dialog.
                dialog!!.setCancelable(false)
                dialog!!.findViewById<ImageView>(ResourceIds.ViewIds.btnCloseDialog)
                    ?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            dismissDialog()
                            onWelcomeClosed()
                        }
                    })
                if (UniversityPrefs.getInstance().isShowWelcomePoint) {
                    // The popup is only shown for a user logged in through SCB. When it is not
                    // shown, welcomeShown is still set, so this instance never offers the welcome
                    // again.
                    if (UniversityPrefs.getInstance().isSCBLogin) {
                        showDialog()
                    }
                }
            } else {
                showCheckinDialog()
            }
        }

        // dealsAdapter is only set once showLandingDeals has run, so the first resume sends no
        // checkin status request; later resumes refresh it after the deals list exists.
        // While an SCB Easy link is finished it is asked after the link (showCustomerProfile).
        if (Helpers.isNetworkAvailable(context)) {
            if (dealsAdapter != null && !linking) {
                statusPresenter.checkin()
            }
        } else {
            Helpers.showNoInternetDialog(context)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the field a dialog before any resume-time popup, so the dialog-driven callbacks
        // always have something to act on.
        dialog = Dialog(context)
        presenter.loadLandingDeals()
        (context as LandingPageActivity).landingFragment = this
    }

    interface OnLandingInteractionListener

    companion object {
        fun newInstance(): LandingFragment = LandingFragment()
    }
    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun onWelcomeClosed() {
        showCheckinDialog()
    }

    /**
     * Builds and shows the daily check-in popup when the pref flag is on and the user is
     * SCB-logged-in. In every case it then clears the flag, so the popup appears at most once
     * until a profile answer sets the flag again.
     */
    private fun showCheckinDialog() {

        if (UniversityPrefs.getInstance().isShowDailyCheckin) {
            if (UniversityPrefs.getInstance().isSCBLogin) {

                // A fresh dialog replaces the welcome one, which showDailyCheckin later updates
                // through the field.
                dialog = Dialog(context)
                dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.setContentView(R.layout.daily_checkin_dialog)
                dialog!!.window?.setBackgroundDrawableResource(R.drawable.round_white_background)
                dialog!!.findViewById<RelativeLayout>(ResourceIds.ViewIds.dailyBigBox)?.setVisibility(
                    View.VISIBLE
                )
                dialog!!.findViewById<TextView>(ResourceIds.ViewIds.dailyMsg)?.text =
                    UniversityPrefs.getInstance().dailyMsg
                // The label is English when codeLang is "en" and Thai for every other value, the
                // same rule localizedMessage uses.
                dialog!!.findViewById<Button>(ResourceIds.ViewIds.btnToDailyCheckIn)?.setText(
                    if ("en" == UniversityPrefs.getInstance().codeLang) "Check-in" else "เช็คอิน"
                )
                // Check-in goes through the landing presenter; the status presenter is only used
                // for the resume-time query.
                dialog!!.findViewById<Button>(ResourceIds.ViewIds.btnToDailyCheckIn)
                    ?.setOnClickListener { presenter.checkin() }

                dialog!!.findViewById<ImageView>(ResourceIds.ViewIds.btnCloseDialog)
                    ?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            dismissDialog()
                        }
                    })

                showDialog()
            }

        }
        UniversityPrefs.getInstance().setShowDailyCheckin(false)
    }

    private fun showDialog() {
        dialog?.show()
    }

    /**
     * Starts the SCB authorize call, whose answer arrives in showAuthorize.
     */
    override fun onComplete() {
        presenter.authorize()

    }

    /**
     * Updates the popup currently held in dialog: it swaps in the done-coin image and greys out
     * and disables the button. Both the image lookup and totalPoint are force-unwrapped, so a
     * missing image view or a response without data or totalPoint throws NullPointerException.
     */
    override fun showDailyCheckin(model: DailyCheckinResponseModel) {
        Glide.with(this)
            .load(R.drawable.img_daily_coin_done)
            .into(dialog?.findViewById<ImageView>(ResourceIds.ViewIds.imgBigCoin)!!)
        dialog?.findViewById<Button>(ResourceIds.ViewIds.btnToDailyCheckIn)?.setEnabled(false)
        dialog?.findViewById<Button>(ResourceIds.ViewIds.btnToDailyCheckIn)
            ?.setBackgroundResource(R.drawable.bg_checkin_grey)
        // Rebinds only position 0 after the points change, leaving the other rows as they are.
        dealsAdapter?.notifyItemChanged(0)
        UniversityPrefs.getInstance().userPoints = model.data?.totalPoint!!
        UniversityPrefs.getInstance().setShowDailyCheckin(false)

    }

    /**
     * Every call builds a new adapter, so rows reflect only the latest response. Setting
     * dealsAdapter is also what lets later resumes send the check-in status request.
     */
    override fun showLandingDeals(response: LandingDealResponse) {
        landingResponse = response
        dealsAdapter = LandingDealAdapter(this)
        dealsAdapter?.landingResponse = landingResponse!!
        rvDeal.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
        );
        rvDeal.setAdapter(dealsAdapter)

    }

    override fun showAuthorize(model: SCBAuthorizeResponseModel) {
        // Opens callbackData as a VIEW link, so whichever app handles that URI takes over. The
        // existing note on the link flow describes what comes back from the SCB Easy app.
        val i = Intent("android.intent.action.VIEW")
        i.data = Uri.parse(model.data?.callbackData)
        startActivity(i)
    }

    override fun showSCBStatus(model: SCBStatusResponseModel) {
        // Shows the description, or an empty message when it is null. The "Positive" branch does
        // nothing, so the only effect of tapping ok is closing the alert.
        Helpers.showAlertDialog(
            context, "", model.description.orEmpty(),
            "ok"
        ) { param ->
            when (param) {
                "Positive" -> {
                }
            }
        }
    }

    /**
     * Same points update as showDailyCheckin, without touching the dialog.
     */
    override fun showCheckinResult(model: DailyCheckinResponseModel) {
        UniversityPrefs.getInstance().userPoints = model.data?.totalPoint!!
        dealsAdapter?.notifyItemChanged(0)
    }

    override fun showEmpty() {
        TODO("not implemented")
    }

    // deals: the return from the SCB Easy app (its code in callbackCode) links the deals account:
    // the code is traded for a token (ScbRegisterPresenter.cancel), the token creates the customer
    // profile (requestProfile), and its answer is the deals data of the linked account.
    private val registerPresenter: CreateProfileContract.Presenter = ScbRegisterPresenter(this)

    /**
     * Returns true and starts the token exchange only when callbackCode is longer than 3
     * characters. For example, a 4-character code starts the link, while a cleared code of length
     * 0 returns false.
     */
    private fun finishScbLink(): Boolean {
        if (UniversityPrefs.getInstance().callbackCode.length > 3) {
            registerPresenter.cancel()
            return true
        }
        return false
    }

    override fun showSCBToken(response: SCBTokenResponseModel) {
        val prefs = UniversityPrefs.getInstance()
        // The code is cleared before the profile request, so a resume during or after the request
        // does not trade the same code again.
        prefs.callbackCode = ""
        registerPresenter.requestProfile(CreateSCBUserProfileRequestModel(prefs.codeLang, response.data?.accessToken, prefs.userImei, prefs.apiKey))
    }

    /**
     * Each field present in the response overwrites its pref, and a null field leaves its old
     * value in place. The yes/no fields pass through Helpers.isYes.
     */
    override fun showCustomerProfile(response: CreateCustomerProfileResponseModel) {
        val prefs = UniversityPrefs.getInstance()
        response.data?.let { data ->
            data.loginEasyFlag?.let { prefs.setSCBLogin(Helpers.isYes(it)) }
            data.userPoint?.let { prefs.setUserPoints(it) }
            data.showFirstLoginEasy?.let { prefs.setShowWelcomePoint(Helpers.isYes(it)) }
            data.msgFirstLoginEasy?.let { prefs.setWelcomePoint(it) }
            data.showDailyCheckin?.let { prefs.setShowDailyCheckin(Helpers.isYes(it)) }
            data.msgDailyCheckin?.let { prefs.setDailyMsg(it) }
        }
        // All rows rebind, since login state and points may both have changed.
        dealsAdapter?.notifyDataSetChanged()
        // Sends the status request that onResume held back while the link was running.
        statusPresenter.checkin()
    }

    override fun showMessage(response: MessageModelResponse) {
        localizedMessage(response)?.let { Helpers.showAlertDialog(context, "", it, "ok", null) }
    }

    /**
     * Picks messageEn when codeLang is "en" and messageTh otherwise. A null result makes
     * showMessage show no alert.
     */
    private fun localizedMessage(response: MessageModelResponse): String? =
            if ("en" == UniversityPrefs.getInstance().codeLang) response.messageEn else response.messageTh
}
