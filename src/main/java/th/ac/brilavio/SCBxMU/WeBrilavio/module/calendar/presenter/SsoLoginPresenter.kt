/*
 * Requests an SSO token for the given client credentials using the stored user token, then tells
 * the attached view what to do next. A result code of 20000 opens the web view with the response,
 * while any other code or a failed request closes the activity. When ssoAuthApi is null, the safe
 * calls skip the request and the view gets no callback.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SsoRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.SsoContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings

class SsoLoginPresenter : SsoContract.CalendarInvitePresenter {

    private var view: SsoContract.CalendarInviteView? = null

    override fun detachView() {
        this.view = null
    }

    override fun attachView(mvpView: SsoContract.CalendarInviteView) {
        this.view = mvpView
    }

    @SuppressLint("CheckResult")
    override fun login(clientId: String, clientSecret: String) {
        val userToken =  LocaleSettings.instance.userToken
        var ssoRequest = SsoRequest()
        ssoRequest.clientId = clientId
        ssoRequest.clientSecret = clientSecret

        UniversityHttpManager.instance.ssoAuthApi?.getTokenSSO(userToken, ssoRequest)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Consumer<SsoResponse>{
            override fun accept(response: SsoResponse) {
                // 20000 is the only code treated as success, and the view is not told why a login
                // was refused.
                if (response.resultCode == 20000) {

                    view?.openWebView(response)
                } else {
                    view?.closeActivity()
                }
            }

        }, object : Consumer<Throwable>{
            // Any failure of the request also closes the screen, and the error is not passed to
            // the view.
            override fun accept(t: Throwable) {
                view?.closeActivity()

            }
        })
    }
}
