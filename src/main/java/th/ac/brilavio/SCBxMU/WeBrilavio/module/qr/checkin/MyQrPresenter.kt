/*
 * Fetches the user's check-in QR code from the server and passes the outcome to a
 * MyQRCodeContract.View. loadQRCode builds a request that carries the device's last known
 * location, or a stored location in its place. It sends the request with the user token, the
 * device id and a timestamp. The reply comes back on the main thread and goes to showQRCode,
 * showLoading or the error paths. The view is held from attachView until detachView, and every
 * reply reaches it through a safe call, so a reply that arrives after detach is dropped. getUserId
 * reads the stored user name.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin

import mvp.core.base.ui.contract.MvpView
import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.context
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.MyQRCodeRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.MyQRCodeContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class MyQrPresenter : MyQRCodeContract.Presenter {

    private var view: MyQRCodeContract.View? = null
    private var client: GoogleApiClient? = null

    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: MyQRCodeContract.View) {
        // Throws ClassCastException if the attached view does not implement
        // MyQRCodeContract.View.
        view = mvpView
    }

    /***
    Send request to server for get QR Code and show QRCode's Image
     */

    @SuppressLint("CheckResult", "MissingPermission")
    override fun loadQRCode(client: GoogleApiClient?) {
        this.client = client
        // Coordinates are set only when the client is non-null and connected. This fused fix is
        // used first, and the location saved in UniversityPrefs is used when it is null. With no
        // connected client, the request goes out with coordinates this method leaves unset.
        val lastLocation: Location? = LocationServices.FusedLocationApi.getLastLocation(client)
        val request = MyQRCodeRequest()
        if (client != null) {
            if(client.isConnected()){
                if(lastLocation!= null){
                    request.latitude = lastLocation.latitude
                    request.longitude = lastLocation.longitude
                }else{
                    request.latitude = UniversityPrefs.getInstance().lastLocation.latitude
                    request.longitude = UniversityPrefs.getInstance().lastLocation.longitude
                }
            }
        }
        request.reservedField = ""
        val timestamp = UniversityPrefs.currentTimestamp()
        val androidId = UniversityPrefs.getAndroidId(AppContextHolder.getInstance().context!!)
        // The API must already be built, because the !! throws NullPointerException otherwise; a
        // null application context on the line above throws in the same way. The two string
        // literals are sent unchanged.
        UniversityHttpManager.getInstance().universityBasicApi!!
                .qrService(UniversityPrefs.getInstance().userToken, androidId, "MU", "004", timestamp, request)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // RxJava 2 passes an exception thrown in this success lambda to the error
                    // callback, so a university result code ends in the ResponseErrorException
                    // branch below. That check runs before the 20000 comparison. Any other code
                    // shows the loading state rather than an error.
                    val response = it as MyQRCodeResponse
                    if (UniversityFormatorUtils.isUniversityCode(response.resultCode)) {
                        throw ResponseErrorException(ExceptionResponse(
                                response.resultCode.toString(),
                                response!!.resultDescription?:"",
                                response!!.developerMessage?:""))
                    }else if (20000 == response.resultCode) {
                        view?.showQRCode(response)
                    }else{
                        view?.showLoading()
                    }
                },{
                    if (it is ResponseErrorException) {
                        // Result code 42202 goes to the shared handleError, which needs the view's
                        // context to be a UniversityBaseActivity; a detached view skips this
                        // handling.
                        if (it.isResultCode42202) {
                            (view?.context as? UniversityBaseActivity)?.let { activity -> UniversityHttpManager.getInstance().handleError(it, activity, true) }
                        } else {
                            view?.showError()
                        }
                    }else {
                        // Any throwable that is not a ResponseErrorException also shows the error
                        // state.
                        view?.showError()
                    }
                })

    }

    override fun getUserId(): String {
        // Returns an empty string when Realm holds no user name.
        return UniversityRealmUtils.getInstance().getUserName()?:""
    }
}
