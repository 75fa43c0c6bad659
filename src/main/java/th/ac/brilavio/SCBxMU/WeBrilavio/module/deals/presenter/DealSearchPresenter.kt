/*
 * Runs three deal searches against the deal API with the same stored credentials and language
 * code. Each response goes to either showDeal or showEmpty on the main thread, and request errors
 * are only printed. attachView sets the view and detachView clears it, so a response that arrives
 * after detaching reaches no view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SearchDealRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.DealSearchContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DealSearchPresenter : DealSearchContract.Presenter {
    private var view: DealSearchContract.View? = null

    /**
     * This and the two fields below are read once at construction, so later changes in the prefs
     * are not seen by this instance.
     */
    private val accessToken = UniversityPrefs.getInstance().userDealToken
    private val clientKey = UniversityPrefs.getInstance().dealAuthorization

    /**
     * "en" maps to "EN", and any other stored value, null included, maps to "TH".
     */
    private val languageCode = if ("en" == UniversityPrefs.getInstance().codeLang) "EN" else "TH"

    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: MvpView) {
        // Throws ClassCastException if the given view does not implement DealSearchContract.View.
        view = mvpView as DealSearchContract.View
    }

    override fun searchDeals(model: SearchDealRequestModel, page: Int?) {
        val dealApi = UniversityHttpManager.getInstance().dealApi

        // The double-bang throws if the deal API is null, while loadMoreDeals skips the request in
        // that case.
        dealApi!!.searchDeal(clientKey, accessToken, languageCode, page, model).observeOn(AndroidSchedulers.mainThread()).subscribe({

            val message = it as DealModelResponse
            // This is a substring test, so "200" matches, and so does any code containing those
            // digits, such as "2001".
            if (message.resultCode!!.contains("200")) {
                view?.showDeal(message)
            } else {
                view?.showEmpty()
            }

        }, { it.printStackTrace() })
    }

    override fun loadMoreDeals(model: SearchDealRequestModel, page: Int?) {
        // Sends the request through searchFavoriteDeal.
        UniversityHttpManager.getInstance().dealApi?.searchFavoriteDeal(clientKey, accessToken, languageCode, page, model)
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ message ->
                    run {
                        if (message.resultCode!!.contains("200")) {
                            view?.showDeal(message)
                        } else {
                            view?.showEmpty()
                        }
                    }

                }, { throwable -> throwable.printStackTrace() })
    }

    override fun filterDeals(model: SearchDealRequestModel, page: Int?) {
        val dealApi = UniversityHttpManager.getInstance().dealApi

        // Sends the request through searchHistory, with the same page and model as passed in.
        dealApi!!.searchHistory(clientKey, accessToken, languageCode, page, model).observeOn(AndroidSchedulers.mainThread()).subscribe({

            val message = it as DealModelResponse
            if (message.resultCode!!.contains("200")) {
                view?.showDeal(message)
            } else {
                view?.showEmpty()
            }

        }, { it.printStackTrace() })
    }

}
