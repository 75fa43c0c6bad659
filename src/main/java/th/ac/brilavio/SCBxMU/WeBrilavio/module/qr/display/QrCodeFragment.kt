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
import com.d.a.c.b_2
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeAndBarcodeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin.QrCountdownPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.TimerContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class QrCodeFragment : BaseMvpFragment(), TimerContract.View2 {

    lateinit var activityQR: ScanQrcodeAndBarcodeActivity

    lateinit var rxPermission: com.i.a.b_2
    lateinit var compositeDispose: io.b.b.b_2
    private var qrResponse: MyQRCodeResponse? = null
    private val presenter: TimerContract.Presenter = QrCountdownPresenter()

    companion object {
        fun newInstance(): QrCodeFragment {
            val fragment = QrCodeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): a.a.a.a.a.a_2<*> {
        return presenter
    }

    override fun showTimer(ticks: io.b.f_2<Long>) {
        var count = 0
        var seconds = 60
        var minute = 10
        // The first tick (value 0) sets minute from 10 to 9 and seconds to 59, so the display
        // starts at "09:59".
        val disposable = ticks.a(io.b.d.e_2<Long> { it ->
            run {
                seconds = 59 - it.toInt()
                if (it.toInt() % 60 == 0) {
                    minute--
                }
                // count only rises on a tick whose value is 0.
                if (count == 10) {
                    presenter.setTimerRunning(true);
                }
                if (it.toInt() == 0) {
                    count++
                }

                // The minute always gets a leading zero. Seconds get one only when below 10, e.g.
                // minute 9 and seconds 5 give "09:05", while seconds 42 give "09:42".
                if (minute < 10 && seconds < 10) {
                    requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_time_coutdown).setText("0" + minute + ":0" + seconds)
                } else {
                    requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_time_coutdown).setText("0" + minute + ":" + seconds)
                }
            }
        }, NoOpConsumer, io.b.d.a_2 {
            if (compositeDispose.b) {
                compositeDispose.b()
                compositeDispose.a()
            }
            presenter.setTimerRunning(false)
            activityQR.showProgress3()
            // A new code is requested only while GPS is enabled. Otherwise the progress shown just
            // above is hidden again, so it does not stay on screen.
            if (UniversityPrefs.Companion.instance9.isGpsEnabled(activityQR)) {
                activityQR.presenter.requestMyQrCode(activityQR, activityQR.qrRequest)
            } else {
                activityQR.hideProgress()
            }
        })
        // Kept in compositeDispose so onDestroy and the completion handler can release the
        // subscription.
        compositeDispose.a(disposable)
    }

    object NoOpConsumer : io.b.d.e_2<Any> {
        override fun a(obj: Any) {
            // errors of the countdown are ignored
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDispose = io.b.b.b_2()
        // The host activity must be a ScanQrcodeAndBarcodeActivity; any other host throws a
        // ClassCastException here.
        activityQR = baseActivity as ScanQrcodeAndBarcodeActivity
        rxPermission = com.i.a.b_2(activityQR as Activity)
        // Saved state takes priority over arguments. newInstance supplies an empty bundle, so
        // qrResponse stays null unless "dataItem" was put in one of them.
        qrResponse = (savedInstanceState ?: arguments)?.getParcelable("dataItem")
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_qr_code_only, container, false)
        // Attached here and detached in onDestroyView, so the presenter never outlives the view it
        // updates.
        presenter.attachView(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDispose.b()
        compositeDispose.a()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a response, no timer is started and the countdown shows "--:--" instead of a
        // time.
        if (qrResponse == null) {
            compositeDispose.b()
            compositeDispose.a()
            b_2.f(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_error_service)).a(false)
            b_2.f(requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_qr_cannot_gen)).a(false)
            b_2.f(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_gps_disable)).a(true)
            b_2.f(requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_qr_cannot_gen)).a(true)
            b_2.f(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_gps_disable)).a(true)
            b_2.f(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_qr_refresh)).a(false)
            b_2.d(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_scan_qr)).a(false)
            b_2.d(requireView().findViewById<ImageView>(ResourceIds.ViewIds.imv_scaner_qr)).a(false)
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_time_coutdown).setText("--:--")
            requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_scan_qr_code).setTextColor(android.support.v4.a.b_2.c(activityQR, R.color.line_sepreate_button))
        } else {
            val url = qrResponse?.data?.qrCodeImageUrl
            Glide.with(activityQR).load(url).into(requireView().findViewById<View>(ResourceIds.ViewIds.imv_qrcode) as ImageView)
            // The countdown starts only once a code is present, and its end triggers the next
            // request.
            presenter.startTimer()

            requireView().findViewById<ImageView>(ResourceIds.ViewIds.imv_qrcode).setVisibility(View.VISIBLE)
            b_2.f(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_gps_disable)).a(false)
            b_2.f(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_error_service)).a(false)
            b_2.f(requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_qr_cannot_gen)).a(false)
        }

        // Taps within a 500 ms window are folded into one before the camera permission is asked.
        b_2.a(requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_scan_qr)).c(500L, TimeUnit.MILLISECONDS).a(rxPermission.a(Manifest.permission.CAMERA)).a(PermissionConsumer())

    }


    inner class PermissionConsumer : io.b.d.e_2<Any> {
        override fun a(obj: Any) {
            // The emitted value must be a Boolean; any other type throws here.
            obj as Boolean
            // The scanner opens only when the permission was granted; a refusal does nothing.
            if (obj) {
                UniversityAnalyticUtils.instance5.logEvent("QRScanner_select", null)
                val i = Intent(activityQR as Context, ScanQrcodeActivity::class.java)
                i.putExtra("ScanFromPage", 1)
                // Request code 10 and "ScanFromPage" = 1 identify this launch to whoever reads the
                // result and the extra.
                startActivityForResult(i, 10)


            }
        }

    }
}
