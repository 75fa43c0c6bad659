/*
 * Drives the QR screen inside UniversityQRActivity by placing one of three child fragments in a
 * shared content container: CardProfileFragment, NotFoundFragment or MyQrFragment. Outside the
 * own-profile mode, it connects a GoogleApiClient, asks for location permission once connected,
 * streams fused-location fixes into UniversityPrefs' locationSubject and asks the presenter to
 * connect. The presenter answers through showQRCode, showError and showLoading. Each of these
 * looks up the MyQrFragment child by qrCodeTag and toggles its views. The presenter is attached in
 * onCreateView and detached in onDestroyView, while onStop removes location updates and
 * disconnects the client.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import mvp.core.base.ui.contract.MvpPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.UniversityQRActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin.QrLocationPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.GoogleApiContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class MainQRFragment : BaseMvpFragment<GoogleApiContract.View, GoogleApiContract.Presenter>(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleApiContract.View, MyQrFragment.QrRefreshListener {
    /**
     * Despite its name, this hides progress and resets the child QR view, which is the same
     * outcome as onRefresh when GPS is off.
     */
    override fun showLoading() {
        activityMain.hideProgress()
        refreshQrFragment()
    }

    override fun onLocationChanged(location: Location?) {
        // Each fused-location fix is pushed into the shared locationSubject held by
        // UniversityPrefs.
        UniversityPrefs.getInstance().locationSubject.onNext(location!!)
    }

    @SuppressLint("MissingPermission")
    override fun onConnected(argument: Bundle?) {
        // Only the QR path needs location, so the own-profile card path never asks for
        // permissions.
        if (!isMyProfile) {
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(object : Consumer<Boolean> {
                override fun accept(granted: Boolean) {
                    // If permission is granted and GPS is on, this shows progress, starts updates
                    // with locationRequest and this fragment as the listener, then passes the
                    // client to the presenter. If GPS is off, it opens the location settings
                    // request instead. If permission is denied, it only shows a progress bar.
                    if (granted) {
                        if (UniversityPrefs.getInstance().isGpsEnabled(context)) {
                            activityMain.showProgress3()
                            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this@MainQRFragment)
                            presenter.connectGoogleApi(activityMain, apiClient)
                        } else {
                            UniversityPrefs.getInstance().requestLocationSettings(context)
                        }
                    } else {
                        activityMain.showProgressBar()
                    }
                }
            })
        }
    }

    /**
     * This returns the presenter field, so the base class and this fragment share one
     * QrLocationPresenter instance.
     */
    override fun createPresenter(): GoogleApiContract.Presenter = presenter
    lateinit var activityMain: UniversityQRActivity
    lateinit var rxPermissions: RxPermissions

    var apiClient: GoogleApiClient? = null
    private var isMyProfile: Boolean = false

    private var locationRequest: LocationRequest? = null
    var presenter: GoogleApiContract.Presenter = QrLocationPresenter()
    /**
     * While this is true, onStart calls connect on the client each time the fragment starts.
     */
    var connectOnStart: Boolean = true

    /**
     * These tags let showQRCode, showError and refreshQrFragment find the current child.
     * NotFoundFragment is added under cardProfileTag as well.
     */
    private val cardProfileTag = "CardProfileFragment"
    private val qrCodeTag = "QRCodeFragment"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start the flag comes from the arguments set by newInstance. After recreation
        // it comes from the value saved in onSaveInstanceState.
        if (savedInstanceState == null) {

            isMyProfile = arguments?.getBoolean("isMyProfile", false) ?: false
        } else {
            isMyProfile = savedInstanceState.getBoolean("isMyProfile")
        }
        // The host must be a UniversityQRActivity, otherwise this cast throws ClassCastException.
        activityMain = host as UniversityQRActivity
        rxPermissions = RxPermissions(activityMain)

        if (apiClient == null) {
            apiClient = GoogleApiClient.Builder(activityMain).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build()

        }
        if (apiClient != null) {
            apiClient?.connect()
        } else {
            Toast.makeText(activityMain, "google api not connect", Toast.LENGTH_LONG).show()
        }
        // The request uses balanced-power priority with a 50 ms interval and is read by
        // onConnected when updates start.
        locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(50)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_main_my_qr, container, false)
        // The presenter is attached as soon as the view is inflated, before onViewCreated adds any
        // child fragment.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isMyProfile", isMyProfile)
    }

    override fun onStart() {
        if (connectOnStart) {
            // apiClient is assigned in onCreate, which runs before onStart and onStop, so these
            // non-null assertions rely on that order.
            apiClient!!.connect()
        }
        super.onStart()
    }

    override fun onStop() {
        // Updates are removed only from a connected client, while disconnect runs in every case.
        if (apiClient!!.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this)
        }
        apiClient!!.disconnect()
        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The own-profile path needs a stored user name. Without one, a dialog is shown and the
        // activity finishes when it is dismissed.
        if (isMyProfile) {
            if (UniversityRealmUtils.getInstance().getUserName() != null) {
                val uidCheckPref = UniversityPrefs.getInstance().uidCheckPref

                // Only the exact value "N" skips the e-mail check, so a null or any other value
                // requires a non-empty e-mail list.
                val isEnabledCheckUerID = uidCheckPref == "N"
                // With "N" only the user id is needed; otherwise the profile must also have an e-mail
                if ((isEnabledCheckUerID || !UniversityRealmUtils.getInstance().getUserProfile()?.emails.isNullOrEmpty()) && hasUserId())
                    // If both checks pass, the card profile is shown. Otherwise NotFoundFragment
                    // takes the same container and tag.
                    childFragmentManager.beginTransaction().replace(requireView().findViewById<FrameLayout>(ResourceIds.ViewIds.content_container).id, CardProfileFragment(), cardProfileTag).commit()
                else
                    showCardProfile()
            } else {
                val title = getString(R.string.create_event_dialog_error_location_title)
                val message = getString(R.string.messenge_error_public_qr)
                activityMain.showDialog(title,message,object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        activityMain.finish()
                    }
                })
            }
        } else {
            // This stores the instance in MyQrFragment's static field before the child is created.
            MyQrFragment.mainMyQRFragment = this
            childFragmentManager.beginTransaction().replace(requireView().findViewById<FrameLayout>(ResourceIds.ViewIds.content_container).id, MyQrFragment(), qrCodeTag).commit()

        }

    }
    private fun showCardProfile(){
        childFragmentManager.beginTransaction().replace(requireView().findViewById<FrameLayout>(ResourceIds.ViewIds.content_container).id, NotFoundFragment(), cardProfileTag).commit()
    }
    private fun hasUserId() : Boolean{
        // A null name falls back to "".isBlank(), which is true. So null and blank names both give
        // false, while "abc" gives true.
        return (UniversityRealmUtils.getInstance().getUserName()?.isBlank()?:"".isBlank()).not()
    }
    override fun onConnectionSuspended(argument: Int) {
    }

    override fun onConnectionFailed(argument: ConnectionResult) {
        "mLastLocation onConnectionFailed :$argument"

    }

    /**
     * This loads the QR image URL with Glide and starts the child's timer. It then shows the QR
     * image and hides the GPS-disabled, service-error and cannot-generate views. It does nothing
     * when no MyQrFragment child exists, as in profile mode.
     */
    override fun showQRCode(response: MyQRCodeResponse) {
        activityMain.hideProgress()
        val fragment = childFragmentManager.findFragmentByTag(qrCodeTag)
        if (fragment is MyQrFragment) {
            Glide.with(fragment.activityQR).load(response.data?.qrCodeImageUrl).into(fragment.requireView().findViewById<ImageView>(ResourceIds.ViewIds.imv_qrcode))
            fragment.presenter.startTimer()
            fragment.requireView().findViewById<ImageView>(ResourceIds.ViewIds.imv_qrcode).visibility = View.VISIBLE
            RxView.visibility(fragment.requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_gps_disable)).accept(false)
            RxView.visibility(fragment.requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_error_service)).accept(false)
            RxView.visibility(fragment.requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_qr_cannot_gen)).accept(false)
        }
    }

    override fun showError() {
        activityMain.hideProgress()
        val fragment = childFragmentManager.findFragmentByTag(qrCodeTag)
        if (fragment is MyQrFragment) {
            // This disposes and clears the child's subscriptions before switching to error views.
            // It hides the GPS and refresh panels and sets the countdown to a placeholder.
            fragment.compositeDispose.dispose()
            fragment.compositeDispose.clear()
            RxView.visibility(fragment.requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_error_service)).accept(true)
            RxView.visibility(fragment.requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_qr_cannot_gen)).accept(true)
            RxView.visibility(fragment.requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_gps_disable)).accept(false)
            RxView.visibility(fragment.requireView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_parent_qr_refresh)).accept(false)
            fragment.requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_time_coutdown).text = "--:--"
        }
    }

    /**
     * When GPS is on, this asks the presenter again using the existing client. When GPS is off, it
     * skips the presenter and resets the QR view directly.
     */
    override fun onRefresh() {
        activityMain.showProgress3()

        if (UniversityPrefs.getInstance().isGpsEnabled(context)) {
            presenter.connectGoogleApi(activityMain, apiClient)
        } else {
            activityMain.hideProgress()
            refreshQrFragment()
        }
    }

    /**
     * This does nothing unless the current qrCodeTag child is a MyQrFragment.
     */
    fun refreshQrFragment() {
        val fragment = childFragmentManager.findFragmentByTag(qrCodeTag)
        if (fragment is MyQrFragment) {
            fragment.resetQrView()
        }
    }

    companion object {
        /**
         * The flag is stored under the "isMyProfile" key, which onCreate reads back when there is
         * no saved state.
         */
        fun newInstance(isMyProfile: Boolean): MainQRFragment = MainQRFragment().apply {
            arguments = Bundle().apply { putBoolean("isMyProfile", isMyProfile) }
        }
    }
}
