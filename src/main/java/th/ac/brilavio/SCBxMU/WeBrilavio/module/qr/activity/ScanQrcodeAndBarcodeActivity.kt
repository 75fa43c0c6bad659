/*
 * Shows the user's QR code and barcode in a ViewPager, but only after location permission is
 * granted and fused location updates have started. onCreate sets the title, builds the
 * GoogleApiClient and the location request, and connects. onConnected asks for permissions, and
 * PermissionResultConsumer either starts updates and asks the presenter for the code, or shows a
 * banner and a fallback pager. showQRCode, the contract callback, installs the received code. Each
 * location fix is pushed into UniversityPrefs.locationSubject, and onStop removes updates and
 * disconnects.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Toast

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_scan_qrcode_and_barcode.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin.QrRetryPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.QRDisplayContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.pager.QrCodeResponsePagerAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.pager.QrPagerAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.IndicatorView
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class ScanQrcodeAndBarcodeActivity : BaseActivity()
        , GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener
        , LocationListener, QRDisplayContract.View {

    private val rxPermission by lazy { RxPermissions(this) }
    // Assigned in onCreate, which must happen before onConnected uses it to request permissions.
    lateinit var rxPermissions: RxPermissions
    lateinit var qrcodeAndBarcodeAdapter: QrCodeResponsePagerAdapter
    lateinit var qrCodeNotAllowAdapter: QrPagerAdapter
    // Nullable, yet onStart and onStop dereference it with !!; they rely on onCreate having built
    // it first.
    var googleApiClient: GoogleApiClient? = null
    private var isMyProfile :Boolean =false
    // Assigned at the end of onCreate and read by PermissionResultConsumer when it starts location
    // updates.
    private var locationRequest: LocationRequest? =null
    override val context: Context
        get() = this

    override fun showLoading() {
        hideProgress()
    }

    override fun showProgressBar() {
        hideProgress()
    }

    // Replaces any earlier pager adapter with a new one that carries the response, then rebuilds
    // the page indicator for it.
    override fun showQRCode(b1: MyQRCodeResponse){
        println("showQRCode---------->$b1")
        hideProgress()
        qrcodeAndBarcodeAdapter = QrCodeResponsePagerAdapter(supportFragmentManager).apply {
            qrCodeResponse = b1
        }
        val viewPager: ViewPager = vp_qr
        viewPager.adapter = qrcodeAndBarcodeAdapter
        setupIndicator()
    }

    // Built when the activity is constructed, with this activity as its view.
    val presenter  =  QrRetryPresenter(this)
    override fun  onBackPressed(){
      super.onBackPressed()
      // Plays the slide-down exit animation after the activity finishes; the toolbar's back arrow
      // also comes here.
      overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the launching intent's extra; either source defaults to false.
        isMyProfile = if (savedInstanceState == null) {
          intent.getBooleanExtra("isMyProfile", false)
        } else {
        savedInstanceState.getBoolean("isMyProfile")
        }
        setContentView(R.layout.activity_scan_qrcode_and_barcode)

        setTransparentStatusBar()
        setSupportActionBar(toolbar)


        setupDarkToolbarWithListener(toolbar,object : View.OnClickListener{
            override fun  onClick(v: View?){
                onBackPressed()
            }
        })

        if (isMyProfile) {
            val gson = Gson()
            // Parses the cached main-menu JSON; the !! on data and menus throws if either is
            // missing.
            val mainMenu = gson.fromJson(UniversityPrefs.getInstance().mainMenuFullList2, MainMenuResponse::class.java)
            var myQR:MenuData? = null
            // The first menu entry with id 1 supplies the title. If none matches, myQR stays null
            // and the title is set to null.
            for (item in mainMenu.data!!.menus!!){
                if (item.id == 1){
                    myQR = item
                    break
                }
            }
            tv_app_bar_name.text =  myQR?.let{if (isEnglish()) it.nameEn else it.nameTh }
        } else {
            tv_app_bar_name.text = getString(R.string.text_default_my_qr_code)
        }


        rxPermissions = RxPermissions(this)
        // Builds the client only if none exists yet, so one instance serves every later connect
        // and disconnect.
        if (googleApiClient == null) {
            googleApiClient = GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build()
        }
        if(googleApiClient != null){
            googleApiClient!!.connect()
        }else{
            Toast.makeText(this, "google api not connect", Toast.LENGTH_LONG).show()
        }
        // Balanced-power priority, with both the normal and the fastest interval at 50 ms.
        locationRequest =
                LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(50L)
                    .setFastestInterval(50L)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        println("onStart");
        googleApiClient!!.connect()
        super.onStart()
    }


    override fun onStop() {
        println("onStop");
        // Updates are removed only while connected, because the fused API needs a connected client
        // for that call.
        if (googleApiClient!!.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this)
        }
        googleApiClient!!.disconnect()
        super.onStop()
    }
    @SuppressLint("MissingPermission")
    override fun onConnected(bundle: Bundle?) {
        // RxPermissions emits true only when both location permissions are granted; the consumer
        // branches on that value.
        rxPermissions.request(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION).subscribe(PermissionResultConsumer(this))
    }



    override fun onLocationChanged(location: Location?) {
        println(location)
        // A null location would throw here.
        val locations: Location  =  location!!
        UniversityPrefs.getInstance().locationSubject.onNext(locations)

    }
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        println("mLastLocation onConnectionFailed :$connectionResult")
    }

    override fun onConnectionSuspended(i:Int) {
        println("mLastLocation onConnectionSuspended :$i")
    }
    // Holds the activity so it can reach its client, request, presenter and views; the value T is
    // cast to Boolean.
    private  class PermissionResultConsumer<T>(private val activity: th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeAndBarcodeActivity) : Consumer<T> {

        @SuppressLint("MissingPermission")
        override fun accept(t:T) {
        if (t as Boolean ){
            // With GPS off, only the settings request is made: no updates start and no QR code is
            // requested.
            if (UniversityPrefs.getInstance().isGpsEnabled(activity)) {
                activity.showProgress3()
                LocationServices.FusedLocationApi.requestLocationUpdates(activity.googleApiClient, activity.locationRequest, activity)
                activity.presenter.requestQrCode( activity,activity.googleApiClient)
            }else{
                UniversityPrefs.getInstance().requestLocationSettings( activity)
            }
        }else{
            // Denied permission shows the sliding banner and installs the fallback pager, again
            // with the indicator.
            activity.showAlreadyAddedLayout()
            activity.qrCodeNotAllowAdapter = QrPagerAdapter(activity.supportFragmentManager)
            val viewPager: ViewPager = activity.vp_qr

            viewPager.adapter = activity.qrCodeNotAllowAdapter
            activity.setupIndicator()
        }

        }

    }

    // Makes the banner visible and animates it to y 0 at full opacity. After 1000 ms
    // LayoutSlideRunnable slides it away.
    private fun showAlreadyAddedLayout() {
        rrl_parent_already_added.visibility = View.VISIBLE
        rrl_parent_already_added.animate().y(0f).alpha(1f)
        Handler().postDelayed(LayoutSlideRunnable(this), 1000)
    }

    private class LayoutSlideRunnable(private val btnAdd: th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeAndBarcodeActivity) : Runnable {
        override fun run() {
            // Moving the top to minus its own height places the whole banner just above the
            // visible area.
            btnAdd.rrl_parent_already_added.animate().y(-btnAdd.rrl_parent_already_added.height.toFloat())
        }

    }
    // The indicator is added only when the stored profile has a non-blank English first name; a
    // null profile also skips it.
    private fun setupIndicator() {
        val user = UniversityRealmUtils.getInstance().userProfile
        if(!user?.firstNameEn.isNullOrBlank()){
            val indicator = IndicatorView(this, pagesContainer, vp_qr!!, R.drawable.indicator_qr)

            indicator.indicatorSize = R.dimen.size_of_indicator
            indicator.style = 2
            indicator.show()
        }
    }
}
