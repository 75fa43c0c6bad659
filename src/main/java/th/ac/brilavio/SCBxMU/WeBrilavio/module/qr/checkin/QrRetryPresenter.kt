/*
 * Retries fetching the check-in QR code for a QRDisplayContract.View, sending the same
 * location-bearing request as the other QR presenters. The view is fixed at construction, and
 * attachView and detachView do nothing, so every reply reaches that one view. The outcomes map
 * differently from QrLocationPresenter. An unhandled result code shows the progress bar. Errors
 * other than 42202 show loading instead of an error state.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin

import mvp.core.base.ui.contract.MvpView
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.MyQRCodeRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.QRDisplayContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class QrRetryPresenter(view: QRDisplayContract.View) : QRDisplayContract.Presenter {

    private var context: Context? = null
    private var client: GoogleApiClient? = null
    /**
     * The constructor parameter is non-nullable, so this field is never null and the safe calls
     * below always go through.
     */
    private val view: QRDisplayContract.View? = view

    // The view is given through the constructor and kept for the presenter's lifetime
    override fun detachView() {
    }

    override fun attachView(mvpView: QRDisplayContract.View) {
    }

    /***
    Retry for Getting QR from service by location or without
     */
    @SuppressLint("MissingPermission", "CheckResult")
    fun requestQrCode(context: Context?, client: GoogleApiClient?) {
        this.context = context
        this.client = client
        val lastLocation: Location? = LocationServices.FusedLocationApi.getLastLocation(client)
        val request = MyQRCodeRequest()
        // Coordinates are filled only for a connected client, from its last fix or else from the
        // location stored in UniversityPrefs. Otherwise this method leaves them unset.
        if(client != null && client.isConnected()){
            if(lastLocation!= null){
                request.latitude = lastLocation.latitude
                request.longitude = lastLocation.longitude
            }else{
                request.latitude = UniversityPrefs.getInstance().lastLocation.latitude
                request.longitude = UniversityPrefs.getInstance().lastLocation.longitude
            }

        }
        request.reservedField = ""
        val timestamp = UniversityPrefs.currentTimestamp()
        val androidId = UniversityPrefs.getAndroidId(AppContextHolder.getInstance().context!!)
        UniversityHttpManager.getInstance().universityBasicApi!!
                .qrService(UniversityPrefs.getInstance().userToken,
                        androidId, "MU", "004", timestamp, request)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // A result code flagged by isUniversityCode is thrown, and RxJava 2 delivers
                    // it to the error callback. 20000 shows the QR code.
                    val response = it as MyQRCodeResponse
                    if (UniversityFormatorUtils.isUniversityCode(response.resultCode)) {
                        throw ResponseErrorException(ExceptionResponse(
                                response.resultCode.toString(),
                                response!!.resultDescription?:"",
                                response!!.developerMessage?:""))
                    }else if (20000 == response.resultCode) {
                        view?.showQRCode(response)
                    }else{
                        view?.showProgressBar()
                    }
                },{
                    if (it is ResponseErrorException) {
                        if (it.isResultCode42202) {
                            // This is a plain cast, unlike the safe cast in the other presenters.
                            // The view's context must be a UniversityBaseActivity, or the cast
                            // throws inside this error callback.
                            UniversityHttpManager.getInstance().handleError(it, view?.context as UniversityBaseActivity, true)
                        } else {
                            view?.showLoading()
                        }
                    }else {
                        // Any other throwable also shows loading.
                        view?.showLoading()
                    }
                })
    }
}
