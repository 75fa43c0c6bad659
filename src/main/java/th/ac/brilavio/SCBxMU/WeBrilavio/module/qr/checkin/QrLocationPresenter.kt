/*
 * Requests the check-in QR code from the server for a GoogleApiContract.View, using the device
 * location when one is available. connectGoogleApi only reads the last location from the client it
 * is given; it does not connect that client. It then sends the same request, with the same result
 * handling, as MyQrPresenter. The context and client passed in are stored in fields, while the
 * view comes from attachView and is cleared by detachView.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin

import mvp.core.base.ui.contract.MvpView
import android.annotation.SuppressLint
import android.content.Context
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
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.GoogleApiContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class QrLocationPresenter : GoogleApiContract.Presenter {

    private var context: Context? = null

    private var client : GoogleApiClient? = null
    private var view: GoogleApiContract.View? = null

    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: GoogleApiContract.View) {
        view = mvpView
    }

    @SuppressLint("MissingPermission", "CheckResult")
    override fun connectGoogleApi(context: Context?, client: GoogleApiClient?) {
        this.context = context
        this.client = client
        val lastLocation: Location? = LocationServices.FusedLocationApi.getLastLocation(client)
        val request = MyQRCodeRequest()
        // Coordinates are set only for a non-null, connected client. The fused last location is
        // used first, and the location saved in UniversityPrefs is used otherwise. A null or
        // disconnected client sends the request without coordinates set here.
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
        // A null application context, or an API that is not yet built, throws NullPointerException
        // before any request is sent.
        val androidId = UniversityPrefs.getAndroidId(AppContextHolder.getInstance().context!!)
        UniversityHttpManager.getInstance().universityBasicApi!!
                .qrService(UniversityPrefs.getInstance().userToken, androidId, "MU", "004", timestamp, request)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // RxJava 2 passes an exception thrown in this success lambda to the error
                    // callback, so university result codes end in the ResponseErrorException
                    // branch below.
                    val response = it as MyQRCodeResponse
                    if (UniversityFormatorUtils.isUniversityCode(response.resultCode)) {
                        throw ResponseErrorException(ExceptionResponse(
                                response.resultCode.toString(),
                                response!!.resultDescription?:"",
                                response!!.developerMessage?:""))
                    }else if (20000 == response.resultCode) {
                        // Safe calls skip the update if the view detached before the response
                        // arrived, as in MyQrPresenter.
                        view?.showQRCode(response)
                    }else{
                        // Any code that is neither a university code nor 20000 shows loading, not
                        // an error.
                        view?.showLoading()
                    }
                },{
                    if (it is ResponseErrorException) {
                        // 42202 goes to the shared handleError only when the view's context is a
                        // UniversityBaseActivity; with a detached view or any other context,
                        // nothing is shown.
                        if (it.isResultCode42202) {
                            (view?.context as? UniversityBaseActivity)?.let { activity -> UniversityHttpManager.getInstance().handleError(it, activity, true) }
                        } else {
                            view?.showError()
                        }
                    }else {
                        // Any other throwable shows the error state.
                        view?.showError()
                    }
                })

    }
}
