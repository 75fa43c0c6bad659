package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.b

import base.mvp.MvpPresenter
import base.mvp.MvpView

class AcceptTermContract {

    /**
     * One of these two callbacks fires per handled response, unless code 42202 is handed to the
     * HTTP manager.
     */
    interface AcceptTermView : MvpView {
        fun onAcceptSuccess()
        fun onAcceptError()
    }

    interface AcceptTermPresenter : MvpPresenter

}
