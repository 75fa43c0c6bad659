package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import io.b.f_2

/**
 * Pairs the view and presenter roles for a countdown timer.
 */
class TimerContract {

    interface View : c_2 {
        /**
         * The view receives the timer stream itself to subscribe to.
         */
        fun showTimer(timer: f_2<Long>)
    }

    interface Presenter : a_2<View> {
        fun startTimer()
        /**
         * Lets the caller mark whether the timer is running.
         */
        fun setTimerRunning(boolean: Boolean)
    }
}
