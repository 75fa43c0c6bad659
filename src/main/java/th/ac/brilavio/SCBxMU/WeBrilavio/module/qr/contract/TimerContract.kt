/*
 * The view receives a whole Observable<Long> and subscribes itself, while the presenter starts the
 * timer and sets a running flag.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import io.reactivex.Observable

class TimerContract {

    interface View : MvpView {
        fun showTimer(timer: Observable<Long>)
    }

    interface Presenter : MvpPresenter<View> {
        fun startTimer()
        fun setTimerRunning(boolean: Boolean)
    }
}
