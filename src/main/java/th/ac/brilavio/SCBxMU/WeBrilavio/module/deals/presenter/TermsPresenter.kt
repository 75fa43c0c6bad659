/*
 * Accepts the terms and conditions through the deal API using the stored client key and deal
 * token. It then drives the view's progress indicator from the result on the Android main thread.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.ActionContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class TermsPresenter(private var view: ActionContract.View?) : ActionContract.Presenter {

    override fun detachView() {

    }

    override fun attachView(mvpView: MvpView) {

    }

    override fun submit() {
        val dealApi = UniversityHttpManager.getInstance().dealApi
        // If the deal API is null, no request is sent and the view is not touched.
        if (dealApi != null) {
            val clientKey = UniversityPrefs.getInstance().dealAuthorization
            val accessToken = UniversityPrefs.getInstance().userDealToken

            dealApi.acceptTermAndConditionForTerm(clientKey, accessToken)?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                val responseModel = it as AcceptResponseModel
                // RED001 and RED004 mark a failed request
                if (responseModel.resultCode == "RED001" || responseModel.resultCode == "RED004") {
                    view?.hideProgress()
                } else {
                    view?.showProgress()
                }
            }, {
                val throwable = it as Throwable
                // A request error hides the progress indicator, just as a failed result code does,
                // and nothing runs if no view was given.
                view?.let { termsView ->
                    MessageModelResponse("", throwable.message, "", throwable.message)
                    termsView.hideProgress()
                }
            })
        }
    }

}
