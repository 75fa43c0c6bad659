/*
 * Sends an affiliate-link request to the deal API and passes the reply to the view given to the
 * constructor. The auth token and customer id are read from UniversityPrefs on each call, results
 * arrive on the Android main thread, and success, error codes and failures each map to a different
 * view method.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AffiliateLinkDataModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.AffiliateLinkDataContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The view comes only from the constructor; attachView and detachView leave it untouched, so it
 * stays referenced for this presenter's lifetime.
 */
class AffiliateLinkPresenter2(private var view: AffiliateLinkDataContract.View2?): AffiliateLinkDataContract.Presenter {
    override fun attachView(view: MvpView) {
    }

    override fun requestAffiliateLinkData(request: AffiliateLinkDataModelResponse) {
        val api = UniversityHttpManager.instance.dealApi
        val token = UniversityPrefs.instance.dealAuthorization
        val customerID = UniversityPrefs.instance.userDealToken
        // Every step of the chain uses a safe call, so a null dealApi sends no request and the
        // view gets no callback.
        api?.getCustomWebviewData(token, customerID, request)?.
                observeOn(AndroidSchedulers.mainThread())?.
                subscribe({
                    // This is a substring test, so "200" passes and "404" does not. A null
                    // resultCode throws here, inside the success callback.
                    if (it.resultCode!!.contains("200")) {
                        view?.showAffiliateLinkCustom(it)
                    } else {
                        view?.showMessage(it.message)
                    }
                }, {
                  // The throwable's message fills the second and fourth fields of the message
                  // model.
                  view?.showMessage(MessageModelResponse("", it.message, "", it.message))
                })
    }

    override fun detachView() {
    }
}
