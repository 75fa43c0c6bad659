/*
 * Shows a QR code image with a countdown under it, or a disabled "no QR" state, inside a host that
 * must be a ScanQrcodeAndBarcodeActivity. A response passed to newInstance under "dataItem" is
 * read back in onCreate, and onViewCreated picks the state from whether it is present. With a
 * response, the image is loaded through Glide and the presenter is asked to start the timer; its
 * ticks arrive in showTimer, which writes the minutes and seconds. When the ticks complete, the
 * host activity is asked for a fresh QR code. Timer subscriptions are collected in
 * compositeDispose and released in onDestroy.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeAndBarcodeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin.QrCountdownPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.TimerContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class QrCodeFragment : BaseMvpFragment<TimerContract.View, TimerContract.Presenter>(), TimerContract.View {

    /**
     * Set in onCreate by casting baseActivity, so attaching the fragment to any other activity
     * type throws ClassCastException.
     */
    lateinit var activityQR: ScanQrcodeAndBarcodeActivity

    lateinit var rxPermission: com.tbruyelle.rxpermissions2.RxPermissions
    /**
     * Created in onCreate, so it exists before showTimer adds to it; once disposed it also
     * disposes anything added later.
     */
    lateinit var compositeDispose: io.reactivex.disposables.CompositeDisposable
    private var qrResponse: MyQRCodeResponse? = null
    /**
     * Built with the fragment and returned by createPresenter, so the base class and this class
     * share one instance.
     */
    private val presenter: TimerContract.Presenter = QrCountdownPresenter()

    companion object {
        // Passes an empty bundle, so qrResponse stays null and the view opens in the no-QR state.
        fun newInstance(): QrCodeFragment {
            val fragment = QrCodeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(response: MyQRCodeResponse): QrCodeFragment = QrCodeFragment().apply {
            // The "dataItem" key must match the one read in onCreate.
            arguments = Bundle().apply { putParcelable("dataItem", response) }
        }
    }

    override fun createPresenter(): TimerContract.Presenter {
        return presenter
    }

    /**
     * Both counters are local to this subscription, so each call restarts them at 10 minutes.
     */
    override fun showTimer(ticks: io.reactivex.Observable<Long>) {
        var count = 0
        var seconds = 60
        var minute = 10
        val disposable = ticks.subscribe(io.reactivex.functions.Consumer<Long> { it ->
            run {
                // The seconds are derived from the tick value and not from a running count: tick 0
                // gives 59 and tick 1 gives 58.
                seconds = 59 - it.toInt()
                if (it.toInt() % 60 == 0) {
                    // On tick 0 this drops minute from 10 to 9, so the first text shown is
                    // "09:59".
                    minute--
                }
                // setTimerRunning(true) is reached only when count is 10, and count grows only on
                // ticks whose value is 0.
                if (count == 10) {
                    presenter.setTimerRunning(true);
                }
                if (it.toInt() == 0) {
                    count++
                }

                // The seconds get a leading zero only below 10: tick 50 gives seconds 9 and shows
                // "09:09".
                if (minute < 10 && seconds < 10) {
                    requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_time_coutdown).setText("0" + minute + ":0" + seconds)
                } else {
                    requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_time_coutdown).setText("0" + minute + ":" + seconds)
                }
            }
        }, NoOpConsumer, io.reactivex.functions.Action {
            if (compositeDispose.isDisposed) {
                compositeDispose.dispose()
                compositeDispose.clear()
            }
            // Runs when the tick stream completes: the presenter is told the timer has stopped,
            // and progress is shown while a new code is requested.
            presenter.setTimerRunning(false)
            activityQR.showProgress3()
            if (UniversityPrefs.Companion.instance.isGpsEnabled(activityQR)) {
                activityQR.presenter.requestQrCode(activityQR, activityQR.googleApiClient)
            } else {
                // Without GPS no request is made, so the progress indicator is hidden straight
                // away.
                activityQR.hideProgress()
            }
        })
        compositeDispose.add(disposable)
    }

    /**
     * Passing a real error consumer keeps RxJava from raising OnErrorNotImplementedException when
     * the tick stream fails.
     */
    object NoOpConsumer : io.reactivex.functions.Consumer<Any> {
        override fun accept(obj: Any) {
            // errors of the countdown are ignored
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDispose = io.reactivex.disposables.CompositeDisposable()
        activityQR = baseActivity as ScanQrcodeAndBarcodeActivity
        rxPermission = com.tbruyelle.rxpermissions2.RxPermissions(activityQR as Activity)
        // Saved state takes precedence over the arguments; if neither has "dataItem", qrResponse
        // stays null.
        qrResponse = savedInstanceState?.getParcelable<MyQRCodeResponse>("dataItem") ?: arguments?.getParcelable<MyQRCodeResponse>("dataItem")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_qr_code_only, container, false)
        // The view is attached here so that it is in place before presenter.startTimer runs in
        // onViewCreated.
        presenter.attachView(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDispose.dispose()
        compositeDispose.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (qrResponse == null) {
            // Disposing the composite here means any later showTimer subscription is disposed as
            // soon as it is added.
            compositeDispose.dispose()
            compositeDispose.clear()
            RxView.visibility(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_error_service)).accept(false)
            RxView.visibility(requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_qr_cannot_gen)).accept(false)
            RxView.visibility(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_gps_disable)).accept(true)
            // In the end the cannot-generate text and the GPS layout are visible, and the refresh
            // layout is hidden.
            RxView.visibility(requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_qr_cannot_gen)).accept(true)
            RxView.visibility(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_gps_disable)).accept(true)
            RxView.visibility(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_qr_refresh)).accept(false)
            // The scan button and its icon are disabled, and their text is greyed out below.
            RxView.enabled(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_scan_qr)).accept(false)
            RxView.enabled(requireView().findViewById<ImageView>(ResourceIds.ViewIds.imv_scaner_qr)).accept(false)
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_time_coutdown).setText("--:--")
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_scan_qr_code).setTextColor(android.support.v4.content.ContextCompat.getColor(activityQR, R.color.line_sepreate_button))
        } else {
            val url = qrResponse?.data?.qrCodeImageUrl
            Glide.with(activityQR).load(url).into(requireView().findViewById<View>(ResourceIds.ViewIds.imv_qrcode) as ImageView)
            // Called only when a response exists, so the no-QR state never starts a countdown.
            presenter.startTimer()

            requireView().findViewById<ImageView>(ResourceIds.ViewIds.imv_qrcode).setVisibility(View.VISIBLE)
            RxView.visibility(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_gps_disable)).accept(false)
            RxView.visibility(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_error_service)).accept(false)
            RxView.visibility(requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_qr_cannot_gen)).accept(false)
        }

        // throttleFirst keeps only the first tap in each 500 ms window, and ensure requests CAMERA
        // and emits whether it was granted.
        RxView.clicks(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_scan_qr)).throttleFirst(500L, TimeUnit.MILLISECONDS).compose(rxPermission.ensure(Manifest.permission.CAMERA)).subscribe(PermissionConsumer())

    }


    inner class PermissionConsumer : io.reactivex.functions.Consumer<Any> {
        override fun accept(obj: Any) {
            // The value from rxPermission.ensure is treated as the granted flag; on a denial
            // nothing happens.
            obj as Boolean
            if (obj) {
                UniversityAnalyticUtils.getInstance().logEvent("QRScanner_select", null)
                val i = Intent(activityQR as Context, ScanQrcodeActivity::class.java)
                i.putExtra("ScanFromPage", 1)
                // Opens the scanner with ScanFromPage set to 1, and its result comes back under
                // request code 10.
                startActivityForResult(i, 10)


            }
        }

    }
}
