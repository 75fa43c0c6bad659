/*
 * Pairs a three-state QR view (loading, code shown, error) with a presenter whose one step is
 * connecting a Google API client.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import android.content.Context
import com.google.android.gms.common.api.GoogleApiClient
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse

class GoogleApiContract {
    interface View : MvpView {
        fun showLoading()
        fun showQRCode(response: MyQRCodeResponse)
        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * Both the context and the client may be null.
         */
        fun connectGoogleApi(context: Context?,apiClient: GoogleApiClient?)

    }
}
