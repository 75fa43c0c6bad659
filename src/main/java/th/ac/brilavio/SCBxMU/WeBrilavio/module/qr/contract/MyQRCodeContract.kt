package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import com.google.android.gms.common.api.g
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse

/**
 * Pairs the view and presenter roles for loading a QR code.
 */
class MyQRCodeContract {
    interface View : c_2 {
        fun showLoading()
        fun showQRCode(response: MyQRCodeResponse)
        fun showError()
    }

    interface Presenter : a_2<View> {
        /**
         * Takes the Google API client the load is made through.
         */
        fun loadQRCode(apiClient: g)
        fun getUserId() : String

    }
}
