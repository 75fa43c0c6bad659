/*
 * Shows a deal's redeem code as plain text, as a QR image or as a CODE_128 barcode, with a
 * countdown to the expiry time in the redeem response. onViewCreated reads expireDtm to decide
 * whether the code is still live, fills the three shared strings paymentCode, qrCodeStatus and
 * barcodeStatus, starts ExpiryCountdown and wires the three mode buttons. showMode then draws the
 * chosen mode from those strings. When the countdown ends, showExpired swaps the strings for
 * placeholders and redraws the selected mode, and the host DealRedeemActivity can push a new
 * response through onRedeem, which rebuilds the view so this whole path runs again.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.RedeemResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealRedeemActivity

class RedeemByCodeFragment : Fragment(), DealRedeemActivity.RedeemListener {
    companion object Factory {
        /**
         * The bundle key must match the one read in onCreate, which is the only place the response
         * is taken out of the arguments.
         */
        @JvmStatic
        fun newInstance(redeemPaymentObj: RedeemResponseModel): RedeemByCodeFragment =
            RedeemByCodeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("redeemPaymentObj", redeemPaymentObj)
                }
            }
    }

    /**
     * These values are only compared with == in showMode; a new mode needs its own distinct value
     * and its own branch there, otherwise showMode hides every view.
     */
    val CODE_MODE = 11233
    val BAR_CODE_MODE = 22132
    val QR_CODE_MODE = 9876
    /**
     * Set from the arguments in onCreate and replaced by onRedeem; onViewCreated reads it on every
     * view build.
     */
    private var redeemResponse: RedeemResponseModel? = null
    private var countDownTimer: CountDownTimer? = null
    private var paymentCode: String? = null
    /**
     * Each holds either the redeem code to draw or the literal "Expired" written by showExpired;
     * showMode and showBarcode compare against that exact string.
     */
    private var qrCodeStatus: String? = null
    private var barcodeStatus: String? = null
    private var activity:DealRedeemActivity? = null

    /**
     * The timer is cancelled first because each view build in onViewCreated starts a new
     * ExpiryCountdown, and the old one would otherwise keep ticking and call showExpired on this
     * fragment. Detaching and re-attaching the same instance does not run onCreate again, so
     * onViewCreated next reads the response stored here, not the one in the arguments.
     */
    override fun onRedeem(redeemResponse: RedeemResponseModel) {
        cancelTimer()
        this.redeemResponse = redeemResponse
        val fragmentManager = this.fragmentManager
        // With no fragment manager the transaction is null, and the ?. calls below do nothing, so
        // the view is not rebuilt.
        val fragmentTransaction = fragmentManager?.let { it.beginTransaction() }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fragmentTransaction?.setReorderingAllowed(true)
        }
        // Detach and re-attach so the view is rebuilt with the new redeem data
        fragmentTransaction
                ?.detach(this)
                ?.attach(this)
                ?.commit()

    }

    /**
     * Clears the selected state on all three mode buttons before marking v, so only v looks
     * chosen; v is expected to be one of those buttons.
     */
    private fun selectModeButton(v: View) {
        requireView().findViewById<Button>(ResourceIds.ViewIds.btCode).isSelected = false
        requireView().findViewById<Button>(ResourceIds.ViewIds.btQRCode).isSelected = false
        requireView().findViewById<Button>(ResourceIds.ViewIds.btBarCode).isSelected = false
        v.isSelected = true

    }

    /**
     * Shared by showQrCode and showBarcode; every call encodes again and nothing is cached.
     */
    private val writer: MultiFormatWriter = MultiFormatWriter()
    private val barcodeEncoder: BarcodeEncoder = BarcodeEncoder()
    private fun showPaymentCode(paymentCode: String?) {
        requireView().findViewById<TextView>(ResourceIds.ViewIds.tvPaymentCode).text = paymentCode
        requireView().findViewById<TextView>(ResourceIds.ViewIds.tvPaymentType).text = context?.resources?.getText(R.string.button_type_code)
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
    }

    /**
     * Kotlin runs property initializers top to bottom, so CODE_MODE is already set when this reads
     * it. The button listeners update it and showExpired redraws whatever mode it holds.
     */
    private var selectedMode = CODE_MODE

    /**
     * Hides every mode's views first and then shows only those for mode, so switching never leaves
     * the previous mode's views on screen. Each expired overlay is only set inside its own mode's
     * branch.
     */
    private fun showMode(mode: Int) {
        requireView().findViewById<TextView>(ResourceIds.ViewIds.tvPaymentCode).visibility = View.GONE
        requireView().findViewById<ImageView>(ResourceIds.ViewIds.ivQRCode).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.barcodeBox).visibility = View.GONE
        requireView().findViewById<FrameLayout>(ResourceIds.ViewIds.qrCodeBox).visibility = View.GONE
        requireView().findViewById<TextView>(ResourceIds.ViewIds.tvBarcode).visibility = View.GONE
        requireView().findViewById<TextView>(ResourceIds.ViewIds.tvPaymentType).visibility = View.GONE
        if (mode == CODE_MODE) {
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tvPaymentCode).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tvPaymentType).visibility = View.VISIBLE
            showPaymentCode(paymentCode)
        } else if (mode == QR_CODE_MODE) {
            requireView().findViewById<ImageView>(ResourceIds.ViewIds.ivQRCode).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(ResourceIds.ViewIds.qrCodeBox).visibility = View.VISIBLE
            // The QR is still drawn under the overlay, encoding the current status string.
            if (qrCodeStatus == "Expired") {
                requireView().findViewById<ImageView>(ResourceIds.ViewIds.imgExpiredOverlay).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ResourceIds.ViewIds.tvExpiredOverlay).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(ResourceIds.ViewIds.imgExpiredOverlay).visibility = View.GONE
                requireView().findViewById<TextView>(ResourceIds.ViewIds.tvExpiredOverlay).visibility = View.GONE
            }
            showQrCode(qrCodeStatus)
        } else if (mode == BAR_CODE_MODE) {
            requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.barcodeBox).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tvBarcode).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tvPaymentType).visibility = View.VISIBLE
            if (barcodeStatus == "Expired") {
                requireView().findViewById<ImageView>(ResourceIds.ViewIds.imgBarcodeExpiredOverlay).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(ResourceIds.ViewIds.imgBarcodeExpiredOverlay).visibility = View.GONE
            }
            showBarcode(barcodeStatus)
        }
    }

    /**
     * Encodes the given string itself into a 500 by 500 QR matrix and loads the bitmap through
     * Glide. With null nothing is drawn and the image keeps its previous content; on a
     * WriterException the trace is printed and the image is also left as it was. context!! throws
     * if the fragment has no context.
     */
    private fun showQrCode(qrCodeStatus: String?) {
        if (qrCodeStatus != null) {
            try {
                val bitMatrix = writer.encode(qrCodeStatus, BarcodeFormat.QR_CODE, 500, 500)
                val bitmap = barcodeEncoder.createBitmap(bitMatrix)
                Glide.with(context!!).asBitmap().load(bitmap)
                        .into(requireView().findViewById<ImageView>(ResourceIds.ViewIds.ivQRCode))
            } catch (e: WriterException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets the type label shared with code mode to the barcode text, then encodes status as a 1500
     * by 200 CODE_128 barcode. After expiry status is "Expired", so the bars encode that word and
     * the caption switches to a fixed message in red; otherwise the caption shows the code in
     * black.
     */
    private fun showBarcode(status: String?) {
        requireView().findViewById<TextView>(ResourceIds.ViewIds.tvPaymentType).text =
            context?.resources?.getString(R.string.button_type_barcode)
        if (status != null) {
            try {
                val bitMatrix = writer.encode(status, BarcodeFormat.CODE_128, 1500, 200)
                val bitmap = barcodeEncoder.createBitmap(bitMatrix)
                requireView().findViewById<ImageView>(ResourceIds.ViewIds.ivBarcode).setImageBitmap(bitmap)
                if (status == "Expired") {
                    requireView().findViewById<TextView>(ResourceIds.ViewIds.tvBarcode).text =
                            "Barcode is expired"
                    requireView().findViewById<TextView>(ResourceIds.ViewIds.tvBarcode)
                        .setTextColor(Color.parseColor("#D00000"))
                } else {
                    requireView().findViewById<TextView>(ResourceIds.ViewIds.tvBarcode).text = status
                    requireView().findViewById<TextView>(ResourceIds.ViewIds.tvBarcode)
                        .setTextColor(Color.parseColor("#000000"))
                }
            } catch (e: WriterException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Nested classes may reach the fragment's private members, which is how these listeners drive
     * selectModeButton, showMode and selectedMode. v!! assumes the click comes from a real view.
     */
    class CodeButtonListener(private val fragment: RedeemByCodeFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.selectModeButton(v!!)
            fragment.showMode(fragment.CODE_MODE)
            // Re-enables the QR button that QrButtonListener disables.
            fragment.requireView().findViewById<Button>(ResourceIds.ViewIds.btQRCode).isEnabled = true
            fragment.showMode(fragment.CODE_MODE)
            fragment.selectedMode = fragment.CODE_MODE
        }
    }

    class QrButtonListener(private val fragment: RedeemByCodeFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The QR button stays disabled while QR mode is showing and is enabled again only by
            // the code or barcode listener.
            fragment.requireView().findViewById<Button>(ResourceIds.ViewIds.btQRCode).isEnabled  = false
            fragment.selectModeButton(v!!)
            fragment.showMode(fragment.QR_CODE_MODE)
            fragment.selectedMode = fragment.QR_CODE_MODE
        }
    }

    class BarCodeButtonListener(private val fragment: RedeemByCodeFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.selectModeButton(v!!)
            fragment.showMode(fragment.BAR_CODE_MODE)
            fragment.requireView().findViewById<Button>(ResourceIds.ViewIds.btQRCode).isEnabled  = true
            fragment.selectedMode = fragment.BAR_CODE_MODE
        }
    }

    /**
     * Replaces the countdown with dashes and the shared strings with placeholders, so any later
     * showMode call draws the expired state, and tells the host activity to turn off SCB payment.
     * Called from onFinish, and from onViewCreated before the buttons are wired.
     */
    fun showExpired() {
        val minute = resources.getString(R.string.time_minute)
        val second = resources.getString(R.string.time_second)
        requireView().findViewById<TextView>(ResourceIds.ViewIds.tvCountdownExpired).text =
                "- " + minute + " : - " + second
        paymentCode = "-"
        qrCodeStatus = "Expired"
        barcodeStatus = "Expired"

        activity?.disablePayBySCB()
        showMode(selectedMode)
    }

    /**
     * Ticks once a second until millisUntilFinish runs out; minute and second are the localized
     * unit labels shown after the numbers.
     */
    class ExpiryCountdown(
        private val fragment: RedeemByCodeFragment,
        private val minute: String,
        private val second: String,
        private val msec: Ref.LongRef,
        millisUntilFinish: Long
    ) : CountDownTimer(millisUntilFinish, 1000) {
        override fun onFinish() {
            fragment.showExpired()
        }

        /**
         * Splits the remaining time into whole minutes and leftover seconds: 125400 ms gives 2
         * minutes, leaves 5400 ms, which gives 5 seconds, shown as 2 followed by the minute label,
         * then 5 followed by the second label.
         */
        override fun onTick(millisUntilFinished: Long) {
            val minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            val second = millisUntilFinished - TimeUnit.MINUTES.toMillis(minute)
            val secondInt = TimeUnit.MILLISECONDS.toSeconds(second)
            fragment.requireView().findViewById<TextView>(ResourceIds.ViewIds.tvCountdownExpired)
                .text = "" + minute + " " + this.minute + " : " +
                    "" + secondInt + " " + this.second
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            redeemResponse = getParcelable<RedeemResponseModel>("redeemPaymentObj")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_redeem_by_code, container, false)
    }

    /**
     * Stops the countdown so it no longer calls into this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the context is a DealRedeemActivity; registering as its
        // redeemListener is what lets the activity call onRedeem.
        this.activity = context as DealRedeemActivity
        activity?.redeemListener = this

        // expireDtm is compared with System.currentTimeMillis, so it is treated as epoch
        // milliseconds, and a missing value counts as expired. For example, an expiry 90000 ms
        // ahead starts a 90000 ms countdown below.
        val isExpired = if (redeemResponse?.data?.expireDtm != null)
            redeemResponse?.data?.expireDtm!!.toLong() <= System.currentTimeMillis()
        else true
        if (isExpired) {
            showExpired()
        } else {
            var msec = redeemResponse?.data?.expireDtm?.toLong()!! - System.currentTimeMillis()
            val minute = resources.getString(R.string.time_minute)
            val second = resources.getString(R.string.time_second)
            countDownTimer = ExpiryCountdown(this, minute, second, Ref.LongRef().apply {
                element = msec
            }, msec).start()
            // The one redeem code fills all three strings: it is shown as text and encoded as both
            // QR and barcode.
            paymentCode = redeemResponse?.data?.redeemCode
            qrCodeStatus = redeemResponse?.data?.redeemCode
            barcodeStatus = redeemResponse?.data?.redeemCode
        }
        requireView().findViewById<Button>(ResourceIds.ViewIds.btCode)
            .setOnClickListener(CodeButtonListener(this))
        requireView().findViewById<Button>(ResourceIds.ViewIds.btQRCode)
                .setOnClickListener(QrButtonListener(this))
        requireView().findViewById<Button>(ResourceIds.ViewIds.btBarCode)
                .setOnClickListener(BarCodeButtonListener(this))
        // Every view build starts on screen in code mode, whatever value selectedMode holds.
        selectModeButton(requireView().findViewById(ResourceIds.ViewIds.btCode))
        showMode(CODE_MODE)
        // Runs whether or not the code has expired; the setup call only happens when easyCode is
        // present.
        if (redeemResponse?.data?.isEasy == true && redeemResponse?.data?.easyCode != null) {
            activity?.setupPayBySCB(redeemResponse?.data?.easyCode!!)
        }

    }

}
