package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import a.a.a.a.a.c_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SsoRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.SsoContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.LocaleSettings

class SsoLoginPresenter : SsoContract.CalendarInvitePresenter {

    private var view: SsoContract.CalendarInviteView? = null

    override fun detachView() {
        this.view = null
    }

    override fun attachView(mvpView: c_2) {
        this.view = mvpView as SsoContract.CalendarInviteView?
    }

    @SuppressLint("CheckResult")
    override fun login(clientId: String, clientSecret: String) {
        val userToken =  LocaleSettings.instance.userToken
        var ssoRequest = SsoRequest()
        ssoRequest.clientId = clientId
        ssoRequest.clientSecret = clientSecret

        // Safe calls mean nothing is sent, and no callback fires, if ssoAuthApi is null.
        UniversityHttpManager.instance.ssoAuthApi?.getTokenSSO(userToken, ssoRequest)?.a(AndroidSchedulers.mainThread())?.subscribe(object : Consumer<SsoResponse>{
            override fun accept(response: SsoResponse) {
                // Only result code 20000 counts as success; any other code, like a network
                // failure, shows the popup dialog.
                if (response.resultCode == 20000) {

                    view?.ssoResponse(response)
                } else {
                    view?.initPopupDialog()
                }
            }

        }, object : Consumer<Throwable>{
            override fun accept(t: Throwable) {
                view?.initPopupDialog()

            }
        })
    }
}
