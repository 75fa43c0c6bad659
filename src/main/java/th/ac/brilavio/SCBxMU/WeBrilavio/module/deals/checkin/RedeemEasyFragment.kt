/*
 * Shows the redeem code, deal title, billing description and amount for an easy-pay redemption,
 * and counts down to its expiry. The response comes either as a Parcelable argument read in
 * onCreate or later through onRedeem from DealRedeemActivity. Both paths hand the easy code to the
 * activity and then bind the views. One CountDownTimer is held in cancelCountdown: onRedeem
 * cancels it before binding starts a new one, and onDestroy cancels it. When the timer finishes,
 * the code is blanked and the activity's pay option is disabled.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin

import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_redeem_by_easy.*
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.RedeemResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealRedeemActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class RedeemEasyFragment : Fragment(), DealRedeemActivity.RedeemListener {
    private var activity: DealRedeemActivity? = null
    private var redeemResponse: RedeemResponseModel? = null

    private var cancelCountdown: CountDownTimer? = null
    private fun payWithEasyCode() {
        // The code goes to the activity only when isEasy is true and easyCode is present;
        // otherwise nothing is sent.
        if (redeemResponse != null && redeemResponse!!.data != null && redeemResponse!!.data!!.isEasy != null && redeemResponse!!.data!!.isEasy == true && redeemResponse!!.data!!.easyCode != null) {
            if (activity != null) {
                activity!!.setupPayBySCB(redeemResponse!!.data!!.easyCode!!)
            }
        }
    }

    private fun bindRedeemData() {
        if (redeemResponse != null && redeemResponse!!.data != null) {
            val data = redeemResponse!!.data

            tvCode.text = data!!.redeemCode
            // Any stored language code other than "en" shows the Thai title.
            tvRedeemMerchantName.text = if ("en" == UniversityPrefs.instance.codeLang) (data.dealTitleEn) else (data.dealTitleTh)

            tvInstructionBillingLabel.text = data.scbEasyDesc
            // Whole amounts are shown without decimals
            if (data.amount!! % 1 == 0.0) {
                // A null amount throws at the check above. As an example, 150.0 passes the
                // whole-number test and shows as the integer 150, while 150.5 goes to
                // formatDecimal.
                tvBillingAmount.text = "${Helpers.formatInteger((data.amount?.roundToInt()))} ${context?.resources?.getString(R.string.currency_baht)}"
            } else {
                tvBillingAmount.text = "${Helpers.formatDecimal(data.amount!!)} ${context?.resources?.getString(R.string.currency_baht)}"
            }


            // Each bind starts a new timer, so the previous one must be stopped first, as onRedeem
            // does.
            startCountdown()

        }
    }

    private fun startCountdown() {
        // expireDtm is compared with currentTimeMillis, so it is read as epoch milliseconds, and
        // "seconds" actually holds the remaining milliseconds.
        val expire_timeStamp = redeemResponse?.data?.expireDtm?.toLong()
        val currentTime = System.currentTimeMillis()
        val seconds = expire_timeStamp?.let { it - currentTime }

        val minuteText = resources.getString(R.string.time_minute)
        val secondText = resources.getString(R.string.time_second)

        // A missing expiry throws on seconds!!, and an expiry already in the past gives a
        // non-positive duration, so the timer goes straight to onFinish.
        this.cancelCountdown = object : CountDownTimer(seconds!!, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // For 90,500 ms left, minutes is 1, the remainder is 30,500 ms and lastSecond is
                // 30, because the conversion truncates.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                val secondInMillis = millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes)
                val lastSecond = TimeUnit.MILLISECONDS.toSeconds(secondInMillis)

                tvCountdownExpiredEasy.text = "$minutes " + minuteText + " : $lastSecond " + secondText
            }

            override fun onFinish() {
                tvCountdownExpiredEasy.text = "- $minuteText : - $secondText"
                tvCode.text = "-"
                activity?.disablePayBySCB()
            }

        }.start()
    }

    /**
     * Does nothing if no timer has been started yet.
     */
    private fun stopCountdown() {
        if (cancelCountdown != null) {
            this.cancelCountdown!!.cancel()
        }
    }


    /**
     * The order matters: the old timer stops before the new response replaces the old one and
     * starts its own timer.
     */
    override fun onRedeem(redeemResponseModel: RedeemResponseModel) {
        this.stopCountdown()
        this.redeemResponse = redeemResponseModel
        payWithEasyCode()
        bindRedeemData()
    }

    companion object {
        @JvmStatic
        fun newInstance(obj: RedeemResponseModel): RedeemEasyFragment =
                RedeemEasyFragment().apply {
                    arguments = Bundle().apply {
                        // This key must match the one read back in onCreate.
                        putParcelable("redeemPaymentObj", obj)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            redeemResponse = it.getParcelable("redeemPaymentObj")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_redeem_by_easy, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopCountdown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the host to be DealRedeemActivity and throws otherwise. Registering
        // here lets later redemptions reach onRedeem.
        activity = context as DealRedeemActivity
        activity?.redeemListener = this
        // Binding happens here because the synthetic view references exist only after onCreateView
        // has inflated the layout.
        payWithEasyCode()
        bindRedeemData()
    }
}
