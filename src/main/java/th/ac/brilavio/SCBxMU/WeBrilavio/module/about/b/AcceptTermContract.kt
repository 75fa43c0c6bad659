package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.b

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class AcceptTermContract {

    /**
     * One of these two callbacks fires per handled response, unless code 42202 is handed to the
     * HTTP manager.
     */
    interface AcceptTermView : MvpView {
        /** The screen, as the context presenters use (the HTTP error handling needs a BaseActivity). */
        fun getContext(): Context
        fun onAcceptSuccess()
        fun onAcceptError()
    }

    interface AcceptTermPresenter : MvpPresenter<MvpView>

}
