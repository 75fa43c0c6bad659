package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.base.core.ui.view.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.ActionContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The view comes from the constructor, so onAttach and onStop leave it in place.
 */
class TermsPresenter(private var view: ActionContract.View?) : ActionContract.Presenter {

    override fun onStop() {

    }

    override fun onAttach(mvpView: MvpView) {

    }

    /**
     * Nothing is sent when dealApi is null, and the view is never told.
     */
    override fun submit() {
        val dealApi = UniversityHttpManager.getInstance().dealApi
        if (dealApi != null) {
            val clientKey = UniversityPrefs.getInstance().dealAuthorization
            val accessToken = UniversityPrefs.getInstance().userDealToken

            dealApi.acceptTermAndConditionForTerm(clientKey, accessToken)?.a(io.b.a.b.a.a())?.a({
                val responseModel = it as AcceptResponseModel
                // RED001 and RED004 mark a failed request
                if (responseModel.resultCode == "RED001" || responseModel.resultCode == "RED004") {
                    view?.hideProgress()
                } else {
                    view?.showProgress()
                }
            }, {
                val throwable = it as Throwable
                view?.let { termsView ->
                    MessageModelResponse("", throwable.message, "", throwable.message)
                    termsView.hideProgress()
                }
            })
        }
    }

}
