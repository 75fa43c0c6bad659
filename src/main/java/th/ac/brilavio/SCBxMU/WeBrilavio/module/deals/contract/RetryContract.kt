/*
 * Declares a presenter that loads, refreshes and cancels items without arguments. The base view is
 * empty, so the context, message and status callbacks exist only on View2, and a holder of the
 * base View cannot reach them.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBStatusResponseModel
import android.content.Context

class RetryContract {

    interface Presenter : MvpPresenter<MvpView> {
        fun loadItems()

        fun refreshItems()

        fun cancelItems()
    }

    interface View : MvpView {
    }

    // deals: the onboarding screen as its presenter's view
    interface View2 : View {
        fun getContext(): Context
        fun showMessageResponse(message: MessageModelResponse)
        fun showStatusMessage(statusMessage: SCBStatusResponseModel)
    }
}
