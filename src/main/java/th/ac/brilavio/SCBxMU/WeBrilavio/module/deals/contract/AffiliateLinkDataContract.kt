/*
 * Declares a presenter that works from affiliate link data already in hand, and a view given
 * either a message or a custom response, both nullable.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import android.content.Context
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AffiliateLinkCustomModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AffiliateLinkDataModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse

class AffiliateLinkDataContract {
    interface Presenter : MvpPresenter<MvpView>{
        /**
         * Takes a response model as input rather than a request, so the caller must already hold
         * that data.
         */
        fun requestAffiliateLinkData(response: AffiliateLinkDataModelResponse)
    }

    interface View : MvpView {
        fun showMessage(response: MessageModelResponse?)

        fun showAffiliateLinkCustom(response: AffiliateLinkCustomModelResponse?)
    }


    // deals: the partner row adapter as its presenter's view
    interface View2 : View {
        /**
         * This is non-null, so every implementer must supply a context.
         */
        fun getContext(): Context
    }
}
