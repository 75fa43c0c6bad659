/*
 * Requests an affiliate link from the deal API, using the stored client credentials and language,
 * and hands successful responses to the attached view. attachView casts the given view to View2,
 * and detachView clears it, so a response that arrives after detach is dropped.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AffiliateLinkModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.AffiliateLinkContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class AffiliateLinkPresenter : AffiliateLinkContract.Presenter {

    private var view: AffiliateLinkContract.View2? = null
    private val clientId: String = UniversityPrefs.instance.userDealToken2
    private val clientSecret: String = UniversityPrefs.instance.dealAuthorization2
    /**
     * "en" maps to "EN", and every other stored code maps to "TH".
     */
    private val languageCode: String = if ("en" == UniversityPrefs.instance.codeLang) "EN" else "TH"

    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: MvpView) {
        view = mvpView as AffiliateLinkContract.View2
    }


    override fun requestAffiliateLink() {
        // This throws if the manager instance or its dealApi is null.
        UniversityHttpManager.instance?.dealApi!!
                .affiliateLink(clientSecret, clientId, languageCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    val affiliateLinkResponse = it as AffiliateLinkModelResponse
                    // Success means resultCode contains "200". Other codes and request errors
                    // reach the view with no callback at all.
                    if (affiliateLinkResponse.resultCode!!.contains("200")) {
                        view?.showAffiliateLink(affiliateLinkResponse)
                    }
                },
                        { })

    }
}
