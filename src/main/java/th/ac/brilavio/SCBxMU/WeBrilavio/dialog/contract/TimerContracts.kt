/*
 * Pairs a view that receives a timer's tick stream with a presenter that starts the timer and sets
 * its stop flag.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog.contract

import io.reactivex.Observable
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class TimerContracts {
    interface TimerView: MvpView {
        fun addDisposable(disposable: Observable<Long>)
    }

    interface TimerPresenter: MvpPresenter<TimerView> {
        fun startTimer()
        fun setStopped(stopped: Boolean)
    }
}
