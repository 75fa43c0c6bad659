/*
 * Shows the user's barcode, opens the camera scanner, and draws a countdown timer. onCreate takes
 * the host activity and builds RxPermissions from it. onCreateView attaches the presenter, and
 * onViewCreated draws a CODE_128 barcode from the stored profile's first name and wires up the
 * scan button. The presenter hands a tick stream to showTimer, which formats it as mm:ss. When the
 * stream completes, showTimer asks requestQRCode to refresh. The companion's mainMyQRFragment must
 * be set before the fragment attaches, and compositeDispose holds the timer subscription until
 * resetQrView or onDestroy disposes it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import mvp.core.base.ui.contract.MvpPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_qrcode.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.UniversityQRActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin.QrCountdownPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.TimerContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class MyQrFragment : BaseMvpFragment<TimerContract.View, TimerContract.Presenter>(), TimerContract.View {

  /**
   * Taken from the companion's mainMyQRFragment in onAttach, and called only when the timer stream
   * completes.
   */
  lateinit var requestQRCode: QrRefreshListener
  lateinit var activityQR: UniversityQRActivity
  var presenter: TimerContract.Presenter = QrCountdownPresenter()

  lateinit var rxPermission: RxPermissions
  lateinit var compositeDispose: CompositeDisposable

  private fun setBarcodeVisible(visible: Boolean) {

    RxView.visibility(cv_my_barcode)
      .accept(visible)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Code 10 matches the startActivityForResult call in the scan click handler. After a
    // successful scan, the host closes unless it is showing the user's own profile.
    if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
      if (!activityQR.isMyProfile) {
        activityQR.finish()
      }
    }
  }

  private fun showGpsDisabledState() {

        RxView.visibility(ll_parent_gps_disable)
            .accept(true)
        RxView.visibility(tv_qr_cannot_gen)
            .accept(true)
    }

  override fun onAttach(context: Context?) {
    super.onAttach(context)
    // The companion field is lateinit, so attaching before mainMyQRFragment is assigned throws
    // UninitializedPropertyAccessException.
    requestQRCode = mainMyQRFragment
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    compositeDispose = CompositeDisposable()
    // The fragment must be hosted by UniversityQRActivity, or this cast throws ClassCastException.
    activityQR = host as UniversityQRActivity
    rxPermission = RxPermissions(activityQR)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val inflate = inflater.inflate(R.layout.fragment_qrcode, container, false)
    // Paired with detachView in onDestroyView, so the presenter holds this view only while the
    // fragment's view exists.
    presenter.attachView(this)
    println()

    return inflate
  }

  override fun onDestroy() {
    super.onDestroy()
    // After dispose, any later add to this composite disposes the new item at once, so a timer
    // started after this point never runs.
    compositeDispose.clear()
    compositeDispose.dispose()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    println()
    presenter.detachView()
  }

  override fun onPause() {
    super.onPause()

    println()
    mainMyQRFragment.connectOnStart = false
  }

  override fun onStop() {
    super.onStop()
    mainMyQRFragment.connectOnStart = false
    println()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The barcode content is the English first name. A missing profile or name gives an empty
    // string, which hides the barcode card.
    var id = UniversityRealmUtils.getInstance()
      .getUserProfile()
      ?.firstNameEn ?: ""
    if (id.isNotBlank()) {
      setBarcodeVisible(true)

      RxTextView.text(tv_id_1d)
        .accept(id)

      try {
        val bitmap = generateBarcode(id, BarcodeFormat.CODE_128)
        imv_my_barcode
          .setImageBitmap(bitmap)
      } catch (e: WriterException) {
        e.printStackTrace()
      }
    } else {
      setBarcodeVisible(false)
    }

    // throttleFirst keeps only the first tap in each 500 ms window. ensure then turns each tap
    // into a Boolean telling whether CAMERA was granted.
    RxView.clicks(ll_parent_scan_qr)
      .throttleFirst(500, TimeUnit.MILLISECONDS)

      .compose(rxPermission.ensure(Manifest.permission.CAMERA))

      .subscribe(object : Consumer<Any?> {
        override fun accept(result: Any?) {
          val granted = result as Boolean

          if (granted) {
            UniversityAnalyticUtils.getInstance().logEvent("QRScanner_select", null)
            val intent = Intent(activityQR, ScanQrcodeActivity::class.java)
            intent.putExtra("ScanFromPage", 1)

            startActivityForResult(intent, 10)
          }

          // Runs whether or not permission was granted.
          mainMyQRFragment.connectOnStart = false
        }
      })
    println()
  }

  override fun createPresenter(): TimerContract.Presenter {
    return presenter
  }

  /**
   * Each call keeps its own min, sec and count. Example: tick 0 gives sec 59, and since 0 % 60 ==
   * 0, min drops from 10 to 9, so the display reads "09:59". Tick 55 gives sec 4, which shows
   * "09:04".
   */
  override fun showTimer(timer: Observable<Long>) {

    var min = 10
    var sec = 60
    var count = 0
    val timerDisposable = timer
      .subscribe(object : Consumer<Any?> {

        override fun accept(tick: Any?) {
          val tickLong = tick as Long
          println("time : $tickLong")
          sec = 59 - tickLong.toInt()
          if (tickLong.toInt() % 60 == 0) {
            min--
          }
          println("count :$count")
          println()
          // This check runs before the increment below, and count only rises on a tick of 0.
          if (count == 10) {
            presenter.setTimerRunning(true)
          }
          if (tickLong.toInt() == 0) {
            count++
          }

          if (min < 10 && sec < 10) {
            tv_time_coutdown
              .text = "0$min" + ":" + "0" + sec
          } else tv_time_coutdown
            .text = "0$min" + ":" + sec

        }
      }, object : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
          // Timer errors are ignored
        }
      }, object : Action {
        // Completion clears the running flag and then asks the listener for a new QR code.
        override fun run() {
          println()
          if (compositeDispose.isDisposed) {
            compositeDispose.clear()
            compositeDispose.dispose()
          }
          presenter.setTimerRunning(false)
          requestQRCode.onRefresh()
        }
      })

    // Tracked so that onDestroy and resetQrView can stop the timer.
    compositeDispose.add(timerDisposable)
  }

  /**
   * Stops the timer and puts the screen in a disabled state. It shows the GPS-disabled message,
   * hides the error and refresh panels, disables scanning, and greys out the scan label.
   */
  fun resetQrView() {
    compositeDispose.clear()
    compositeDispose.dispose()

    showGpsDisabledState()

    RxView.visibility(ll_parent_error_service)
      .accept(false)
    RxView.visibility(ll_parent_qr_refresh)
      .accept(false)
    RxView.enabled(ll_parent_scan_qr)
      .accept(false)

    RxView.enabled(imv_scaner_qr)
      .accept(false)

    tv_time_coutdown
      .text = "--:--"

    tv_scan_qr_code
      .setTextColor(ContextCompat.getColor(activityQR, R.color.line_sepreate_button))
  }

  companion object {


    /**
     * Shared by every instance through the companion. It must be assigned before onAttach reads
     * it.
     */
    lateinit var mainMyQRFragment: MainQRFragment

    @Throws(WriterException::class)
    private fun generateBarcode(barcodeValue: String, barcodeFormat: BarcodeFormat): Bitmap? {
      // A blank value yields null, and setImageBitmap(null) leaves the image view empty.
      if (barcodeValue.isBlank()) {
        return null
      }
      var charset: String? = null
      // Any character above 0xFF, such as a Thai letter, is outside Latin-1. In that case a UTF-8
      // hint is passed to the encoder; otherwise hints stay null and the writer uses its default.
      for (i in 0 until barcodeValue.length) {
        if (barcodeValue[i].toInt() > 0xFF) {
          charset = "UTF-8"
          break
        }
      }

      val hints: MutableMap<EncodeHintType, String>?

      if (charset != null) {
        hints = EnumMap(EncodeHintType::class.java)
        hints[EncodeHintType.CHARACTER_SET] = charset
      } else {
        hints = null
      }

      val writer = MultiFormatWriter()
      val bitMatrix: BitMatrix
      try {
        // 600×200 is the requested size. Content the format can't encode raises
        // IllegalArgumentException, which becomes a null result.
        bitMatrix = writer.encode(barcodeValue, barcodeFormat, 600, 200, hints)
      } catch (iae: IllegalArgumentException) {
        return null
      }

      val width = bitMatrix.width
      val height = bitMatrix.height
      // Pixels are stored row by row at index y*width+x. For example, in a 600-wide matrix, (5, 2)
      // lands at 1205.
      val pixels = IntArray(width * height)
      for (y in 0 until height) {
        val offset = y * width
        for (x in 0 until width) {
          pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
        }
      }

      val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
      return bitmap
    }
  }

  /**
   * Implemented by whatever mainMyQRFragment supplies. It is called when the countdown finishes.
   */
  interface QrRefreshListener {
    fun onRefresh()
  }

}
