/*
 * Fetches the user's deal history pages from the deal API and passes each successful reply to the
 * attached view. Session, user and language values are read from UniversityPrefs once, when the
 * presenter is built, and are sent with every request. Each reply is moved to the main thread and
 * its result code is checked. A passing reply then goes to showHistory or showHistoryDetail if a
 * view is still attached, and detachView only clears the view, so replies that arrive later are
 * dropped.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.HistoryModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.HistoryContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DealHistoryPresenter : HistoryContract.Presenter {
    private var view: HistoryContract.View2? = null
    private val userId: String = UniversityPrefs.getInstance().userDealToken2
    private val sessionId: String = UniversityPrefs.getInstance().dealAuthorization2
    /**
     * Only an exact "en" gives "EN"; any other code, including null, falls back to "TH".
     */
    private val languageCode: String = if ("en" == UniversityPrefs.getInstance().codeLang) "EN" else "TH"
    override fun attachView(view: MvpView) {
        // Throws ClassCastException unless the view implements HistoryContract.View2.
        this.view = view as HistoryContract.View2
    }

    override fun detachView() {
        this.view = null
    }

    override fun requestHistoryPage(page: Int) {
        val dealApi = UniversityHttpManager.getInstance().dealApi
        dealApi!!.getNewHistory(sessionId, userId, languageCode, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    val response = result as HistoryModelResponse
                    // This is a substring test, so "200" or "0200" both pass; any other code is
                    // ignored and the view is not told.
                    if (response.resultCode!!.contains("200")) {
                        (view
                            ?: return@Consumer)
                            .showHistory(response)
                    }
                }, Consumer { })
    }

    override fun requestHistoryDetail(page: Int) {
        val dealApi = UniversityHttpManager.getInstance().dealApi
        dealApi!!.getExpireDealHistory(sessionId, userId, languageCode, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    val response = result as HistoryModelResponse
                    if (response.resultCode!!.contains("200")) {
                        (view
                            ?: return@Consumer)
                            .showHistoryDetail(response)
                    }
                }, Consumer { })

    }


}
