/*
 * Pairs a QR view with the same three callbacks as GoogleApiContract with a presenter that loads
 * the code.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import com.google.android.gms.common.api.GoogleApiClient
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse

class MyQRCodeContract {
    interface View : MvpView {
        fun showLoading()
        fun showQRCode(response: MyQRCodeResponse)
        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * The client is nullable, and getUserId always returns a non-null String.
         */
        fun loadQRCode(apiClient: GoogleApiClient?)
        fun getUserId() : String

    }
}
