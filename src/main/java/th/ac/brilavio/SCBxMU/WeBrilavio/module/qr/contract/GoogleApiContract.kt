package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import android.content.Context
import com.google.android.gms.common.api.g
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse

/**
 * Pairs the view and presenter roles for connecting the Google API before showing a QR code.
 */
class GoogleApiContract {
    interface View : c_2 {
        fun showLoading()
        fun showQRCode(response: MyQRCodeResponse)
        fun showError()
    }

    interface Presenter : a_2<View> {
        /**
         * Takes a context and the client to connect.
         */
        fun connectGoogleApi(context: Context,apiClient: g)

    }
}
