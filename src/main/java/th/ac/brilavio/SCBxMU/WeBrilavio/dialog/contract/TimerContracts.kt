package th.ac.brilavio.SCBxMU.WeBrilavio.dialog.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import io.b.f_2

class TimerContracts {
    interface TimerView: c_2 {
        /**
         * Receives the timer's subscription so the view can dispose of it with its own lifecycle.
         */
        fun addDisposable(disposable: f_2<Long>)
    }

    interface TimerPresenter: a_2<TimerView> {
        fun startTimer()
        fun setStopped(stopped: Boolean)
    }
}
