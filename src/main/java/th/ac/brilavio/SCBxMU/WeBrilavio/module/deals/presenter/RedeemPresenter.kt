/*
 * Presenter for the redeem screen, working on the concrete DealRedeemActivity. Its success
 * consumer holds the presenter, reads its private view and updates the activity when the result
 * code contains "200". The error consumer is a shared instance that prints the stack trace.
 * attachView and detachView do nothing, so the constructor's view stays in place.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.core.base.ui.contract.MvpView
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.RedeemResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealRedeemActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.DealPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class RedeemPresenter (private var view: DealRedeemActivity?): DealPresenter {

    /**
     * "EN" only when codeLang is exactly "en", otherwise "TH". It is fixed at construction.
     */
    val languageCode = if ("en" == UniversityPrefs.instance.codeLang) "EN" else "TH"

    override fun detachView() {
    }

    override fun attachView(view: MvpView) {
    }
    /**
     * Nested, so it can read the presenter's private view. A new consumer is needed for each
     * presenter.
     */
    internal class RedeemSuccessConsumer<T>(private val presenter: RedeemPresenter) : Consumer<T> {

        override fun accept(t: T) {
            // The cast throws ClassCastException for any value that is not a RedeemResponseModel.
            val response = t as RedeemResponseModel
            if (response.resultCode!!.contains("200")) {
                presenter.view?.apply {
                    // The response is stored before updatePayBySCBVisibility runs. Results that do
                    // not contain "200" leave the view untouched.
                    redeemResponse = response
                    updatePayBySCBVisibility()
                    showProgressBar()
                }
            }
        }
    }
    /**
     * Shared error handler that prints the stack trace of the Throwable it receives.
     */
    internal class RedeemErrorConsumer<T> private constructor() : Consumer<T> {

        override fun accept(t: T) {
            (t as Throwable).printStackTrace()
        }

        companion object {
            val instance = RedeemErrorConsumer<Any>()
        }
    }
}
