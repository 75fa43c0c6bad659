package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse

/**
 * Pairs the view and presenter roles for showing a QR code; the presenter adds nothing.
 */
class QRDisplayContract {

    interface View : c_2 {
        fun showLoading()
        fun showProgressBar()
        fun showQRCode(response: MyQRCodeResponse)
    }

    interface Presenter : a_2<View> {
    }
}
