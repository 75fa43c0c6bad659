/*
 * Shows the user's profile card in a vertical or horizontal layout with a rotate toggle and a QR
 * button. onCreate builds and connects a GoogleApiClient, and onDestroy disconnects it. The
 * presenter is attached in onCreateView and detached in onDestroyView. A QR tap runs through
 * LocationPermissionConsumer, which asks for location permission, may start fused location updates
 * into onLocationChanged, and has the presenter load the QR code. The presenter answers through
 * showQRCode, which opens a MultiPurposeDialog holding the image URL and the location flag.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.jakewharton.rxbinding2.view.RxView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_card_profile.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.UniversityQRActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin.MyQrPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.MyQRCodeContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class CardProfileFragment : BaseMvpFragment<MyQRCodeContract.View, MyQRCodeContract.Presenter>(), GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, MyQRCodeContract.View {

    override fun showLoading() {
        host?.hideProgress()
    }

    override fun onLocationChanged(location: Location?) {
        // The non-null assertion throws if a null location arrives. Each fix is pushed into the
        // locationSubject held by the UniversityPrefs singleton.
        UniversityPrefs.instance.locationSubject.onNext(location!!)
    }

    override fun onConnected(bundle: Bundle?) {
        host?.hideProgress()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        host?.hideProgress()
    }

    override fun showQRCode(response: MyQRCodeResponse) {
        // Both data and qrCodeImageUrl are asserted non-null, so a response missing either throws
        // before the progress is hidden or the dialog opens.
        qrImageUrl = response.data!!.qrCodeImageUrl!!
        host?.hideProgress()
        // locationRequested is true only after permission was granted with GPS enabled.
        showQrDialog(googleApiClient, locationRequested, qrImageUrl)
    }

    override fun onConnectionSuspended(i: Int) {
        host?.hideProgress()
    }

    override fun showError() {
        host?.hideProgress()
    }


    /**
     * Created with the fragment and handed back by createPresenter, so the base class and this
     * class share one presenter.
     */
    private var presenter: MyQRCodeContract.Presenter = MyQrPresenter()
    /**
     * Tracks which profile orientation is showing; RotateCardConsumer flips it on each accepted
     * tap.
     */
    var rotated = false
    lateinit var rxPermissions: RxPermissions
    lateinit var activityQr: UniversityQRActivity
    private var googleApiClient: GoogleApiClient? = null
    private var locationRequest: LocationRequest? = null
    private var qrImageUrl = ""
    /**
     * Set to true only in LocationPermissionConsumer; nothing in this class sets it back to false.
     */
    private var locationRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a UniversityQRActivity, or this cast throws ClassCastException;
        // rxPermissions is bound to that activity.
        activityQr = this.host as UniversityQRActivity
        rxPermissions = RxPermissions(activityQr)


        if (googleApiClient == null) {
            googleApiClient = GoogleApiClient.Builder(activityQr)
                    .addConnectionCallbacks(this as GoogleApiClient.ConnectionCallbacks)
                    .addOnConnectionFailedListener(this as GoogleApiClient.OnConnectionFailedListener)
                    .addApi(LocationServices.API)
                    .build()
        }

        if (googleApiClient != null) {
            googleApiClient!!.connect()
        } else {
            Toast.makeText(activityQr, "google api not connect", Toast.LENGTH_LONG).show()
        }

        // The request is only stored here. Updates start when LocationPermissionConsumer passes it
        // to requestLocationUpdates, asking for fixes as often as every 50 ms.
        locationRequest = LocationRequest.create()
                .setPriority(102)
                .setInterval(50L)
                .setFastestInterval(50L)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_card_profile, container, false)
        // Attaching here and detaching in onDestroyView limits presenter callbacks to the time the
        // view exists.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onDestroy() {
        googleApiClient?.let {
            // Updates are removed only while connected, because the fused API rejects a
            // disconnected client; the client is disconnected either way.
            if (it.isConnected) {
                LocationServices.FusedLocationApi.removeLocationUpdates(it, this)
            }
            it.disconnect()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userId = presenter.getUserId()

        // The value from getUserId is handed to Picasso as the image source for both views. Only a
        // successful load into the vertical view shows the QR button, so on failure the button
        // keeps its layout visibility.
        Picasso.with(context)
                .load(userId)
                .into(imv_vertical_profile,
                        object : Callback {
                            override fun onSuccess() {
                                RxView.visibility(img_btn_qr).accept(true)
                            }

                            override fun onError() {
                            }
                        })
        Picasso.with(context)
                .load(userId)
                .into(imv_horizontal_profile, null)

        // The card starts vertical, matching rotated = false. The rotate icon appears only if the
        // stored preference allows it.
        RxView.visibility(imv_rotate_card).accept(UniversityPrefs.instance.getRotateCardPref())
        RxView.visibility(imv_horizontal_profile).accept(false)
        RxView.visibility(imv_vertical_profile).accept(true)

        RxView.clicks(img_btn_qr)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(LocationPermissionConsumer(this))

        RxView.clicks(imv_rotate_card)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(RotateCardConsumer(this))
    }

    override fun createPresenter(): MyQRCodeContract.Presenter {
        return presenter
    }

    /**
     * Builds dialog type 27 with the URL under "title" and the location flag under "grant". While
     * the refresh preference stays true, each dismissal opens a new dialog with the same values.
     * Any exception while showing is printed and the dialog is skipped.
     */
    private fun showQrDialog(mGoogleApiClient: GoogleApiClient?, locationRequested: Boolean, qrImageUrl: String) {
        val activity = host

        if (activity != null) {
            try {
                val dismissListener =
                        MultiPurposeDialog.OnDismissListener {
                            if (UniversityPrefs.instance.getRefreshQrDialogPref()) {
                                showQrDialog(mGoogleApiClient, locationRequested, qrImageUrl)
                            }
                        }

                val dialog = MultiPurposeDialog.create(dismissListener)
                val bundle = Bundle()
                bundle.putInt("DIALOG_TYPE", 27)
                bundle.putString("title", qrImageUrl)
                bundle.putBoolean("grant", locationRequested)
                dialog.arguments = bundle
                dialog.show(activity.supportFragmentManager, "createDialogMyQRCode")

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
    }

    /**
     * Toggles the card orientation. Each branch picks a visibility consumer and a value, then
     * applies them in one call at the end. Going to horizontal hides the vertical view; going back
     * hides the horizontal view and shows the QR button.
     */
    private class RotateCardConsumer internal constructor(private val fragment: CardProfileFragment) : Consumer<Any>
    {
        @Throws(Exception::class)
        override fun accept(result: Any)
        {
            val consumer: Consumer<in Boolean>
            val imvRotateCard: Boolean

            if (!fragment.rotated) {
                fragment.rotated = true

                RxView.visibility(fragment.imv_horizontal_profile).accept(true)
                consumer = RxView.visibility(fragment.imv_vertical_profile)
                imvRotateCard = false
            } else {
                fragment.rotated = false
                RxView.visibility(fragment.imv_horizontal_profile).accept(false)
                RxView.visibility(fragment.imv_vertical_profile).accept(true)
                consumer = RxView.visibility(fragment.img_btn_qr)
                imvRotateCard = true
            }
            consumer.accept(imvRotateCard)
        }
    }

    private class LocationPermissionConsumer internal constructor(private val fragment: CardProfileFragment) : Consumer<Any>
    {
        @Throws(Exception::class)
        override fun accept(result: Any)
        {
            // RxPermissions emits one Boolean, true only if both location permissions are granted.
            // The branches below act on that one result.
            fragment.rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(object : Consumer<Any> {
                        @Throws(Exception::class)
                        override fun accept(result1: Any) {
                            val grant = result1 as Boolean
                            if (grant) {
                                // With GPS off, the user is sent to the location settings and no
                                // QR code is requested on this tap.
                                if (UniversityPrefs.instance.isGpsEnabled(fragment.context)) {
                                    fragment.locationRequested = grant
                                    // Fixes go to this fragment's onLocationChanged using the
                                    // request built in onCreate.
                                    LocationServices.FusedLocationApi.requestLocationUpdates(fragment.googleApiClient, fragment.locationRequest, fragment)
                                    fragment.presenter.loadQRCode(fragment.googleApiClient)
                                    fragment.host?.showProgress3()
                                } else {
                                    UniversityPrefs.instance.requestLocationSettings(fragment.context)
                                }
                            } else {
                                // When permission is denied, the QR code still loads, but no
                                // location updates are started and locationRequested keeps its
                                // value.
                                fragment.activityQr.showProgressBar()
                                fragment.presenter.loadQRCode(fragment.googleApiClient)
                            }
                        }
                    })
        }
    }
}
