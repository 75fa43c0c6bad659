/*
 * Loads the deal customer's profile and expiring points and shows them on a view set through
 * attachView. The token, customer id and language are read once, when the presenter is built.
 * refresh and retry each start one API call whose result is handled on the main thread, and after
 * detachView the results are dropped.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.ExpirePointContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class CustomerProfilePresenter: ExpirePointContract.Presenter {
    private var view: ExpirePointContract.View2? = null
    /**
     * These three values are fixed at construction, so later changes to UniversityPrefs are seen
     * only by a new presenter.
     */
    private val customerId  = UniversityPrefs.instance.userDealToken
    private val token = UniversityPrefs.instance.dealAuthorization
    /**
     * Only an exact "en" gives "EN"; any other value, null included, gives "TH".
     */
    private val languageCode = if ("en" == UniversityPrefs.instance.codeLang) "EN" else "TH"

    override fun attachView(view: MvpView) {
        // The cast throws ClassCastException if the view given does not implement
        // ExpirePointContract.View2.
        this.view = view as ExpirePointContract.View2
    }

    override fun detachView() {
        view = null
    }
    /**
     * refresh fetches the customer profile, not the expiring points.
     */
    override fun refresh() {
        val dealAPI = UniversityHttpManager.instance.dealApi
        dealAPI?.getCustomerProfile(token, customerId, languageCode)?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    if (it.resultCode!!.contains("200")) {
                        view?.showCustomerProfile(it)
                    } else {
                        // A non-200 result calls showLoading on the view instead of showing the
                        // profile.
                        view?.showLoading()
                        // the message is read but not shown
                        it.message
                    }
                }, {
                    // A failed call also ends in showLoading.
                    view?.showLoading()
                    MessageModelResponse("", "", "", it.message)
                })
    }

    /**
     * retry fetches expiring points with the same token, customer id and language as refresh.
     */
    override fun retry() {
        val dealAPI = UniversityHttpManager.instance.dealApi
        dealAPI?.getExpirePoint(token, customerId, languageCode)?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    if (it.resultCode!!.contains("200")) {
                        view?.showExpirePoints(it)
                    } else {
                        it.message
                    }
                }, {
                    MessageModelResponse("", it.message, "", it.message)
                })
    }
}
