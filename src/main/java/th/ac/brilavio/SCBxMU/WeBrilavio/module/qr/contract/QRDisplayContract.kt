/*
 * Describes a QR display view that exposes a non-null Context and shows loading, progress or a
 * code, with an empty presenter.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import android.content.Context
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse

class QRDisplayContract {

    interface View : MvpView {
        val context: Context
        fun showLoading()
        fun showProgressBar()
        fun showQRCode(response: MyQRCodeResponse)
    }

    interface Presenter : MvpPresenter<View> {
    }
}
