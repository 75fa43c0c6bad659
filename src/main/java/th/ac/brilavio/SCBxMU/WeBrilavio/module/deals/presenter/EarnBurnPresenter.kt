/*
 * Loads one page of earned-point or burned-point history for an attached view. attachView and
 * detachView set and clear the view, and every consumer checks it again, so replies that arrive
 * after detach change nothing. requestPoints picks the API call by requestType and subscribes that
 * call's own success and error consumers on the main thread. A reply whose result code contains
 * "200" goes whole to showEarnAndBurnPoints. A failed result or a stream error shows the empty
 * state instead.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EarnAndBurnPointMasterResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.EarnAndBurnPointContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class EarnBurnPresenter : EarnAndBurnPointContract.Presenter {

    private val customerId = UniversityPrefs.getInstance().getUserDealToken2()
    private val accessToken = UniversityPrefs.getInstance().getDealAuthorization2()
    private val languageCode = if (UniversityPrefs.getInstance().getCodeLang().toString().equals("en")) {
        "EN"
    } else {
        "TH"
    }

    var view: EarnAndBurnPointContract.View? = null

    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: MvpView) {
        // A view that does not implement EarnAndBurnPointContract.View fails this cast.
        view = mvpView as EarnAndBurnPointContract.View?
    }

    override fun requestPoints(page: Int, requestType: Int) {
        // Any requestType other than 13256 or 33124 sends no request and never calls the view.
        when (requestType) {
            // earned points list
            13256 -> {
                // The safe calls mean that a null dealApi sends nothing, and neither consumer
                // runs.
                UniversityHttpManager.getInstance().dealApi?.getEarnList(
                    apiKey = accessToken,
                    accountId = customerId,
                    page = page
                )?.observeOn(AndroidSchedulers.mainThread())?.subscribe(EarnSuccessConsumer(this), EarnErrorConsumer(this))
            }
            // burned points list
            33124 -> {
                UniversityHttpManager.getInstance().dealApi?.getBurnList(
                    apiKey = accessToken,
                    accountId = customerId,
                    page = page
                )?.observeOn(AndroidSchedulers.mainThread())?.subscribe(BurnSuccessConsumer(this), BurnErrorConsumer(this))
            }
        }
    }

    /**
     * Casts the reply to EarnAndBurnPointMasterResponseModel; another type or a null resultCode
     * throws inside the consumer.
     */
    class EarnSuccessConsumer(private val presenter: EarnBurnPresenter) : Consumer<Any> {
        override fun accept(t: Any) {
            val response = t as EarnAndBurnPointMasterResponseModel
            if (response.resultCode!!.contains("200")) {
                presenter.view?.showEarnAndBurnPoints(response)
            } else {
                presenter.view?.let {
                    response.message!!
                    it.showEmpty()
                }
            }
        }
    }

    /**
     * Runs for any error from the earn stream, and the view only receives showEmpty.
     */
    class EarnErrorConsumer(private val presenter: EarnBurnPresenter) : Consumer<Any> {
        override fun accept(t: Any) {
            presenter.view?.let {
                MessageModelResponse(
                    "",
                    "ไม่พบสัญญาณอินเตอร์เน็ต",
                    "",
                    "No internet"
                )
                it.showEmpty()
            }
        }
    }

    /**
     * Handles burn replies in the same way as EarnSuccessConsumer, so both lists share
     * showEarnAndBurnPoints.
     */
    class BurnSuccessConsumer(private val presenter: EarnBurnPresenter) : Consumer<Any> {
        override fun accept(t: Any) {
            val response = t as EarnAndBurnPointMasterResponseModel
            if (response.resultCode!!.contains("200")) {
                presenter.view?.showEarnAndBurnPoints(response)
            } else {
                presenter.view?.let {
                    response.message!!
                    it.showEmpty()
                }
            }
        }
    }

    /**
     * Any error from the burn stream leaves the view showing its empty state.
     */
    class BurnErrorConsumer(private val presenter: EarnBurnPresenter) : Consumer<Any> {
        override fun accept(t: Any) {
            presenter.view?.let {
                MessageModelResponse(
                    "",
                    "ไม่พบสัญญาณอินเตอร์เน็ต",
                    "",
                    "No internet"
                )
                it.showEmpty()
            }
        }
    }
}
