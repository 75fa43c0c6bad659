package th.ac.brilavio.SCBxMU.WeBrilavio.dialog.presenter

import io.b.d.d_2
import io.b.f_2
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.contract.TimerContracts

class TimerPresenterImpl: TimerContracts.TimerPresenter {
    private var view: TimerContracts.TimerView? = null
    private var stopped = false

    override fun a() {
        view = null
    }

    override fun a(mvpView: TimerContracts.TimerView) {
        view = mvpView
    }

    override fun setStopped(stopped: Boolean) {
        this.stopped = stopped
    }

    /**
     * Each call builds a new subscription. Earlier ones are still held by the view until it
     * disposes of them.
     */
    override fun startTimer() {
        val dispose = f_2.a(TimeUnit.SECONDS)
                .b(io.b.i.a_2.b())
                .a(60L)
                .a(object : d_2 {
                    // This predicate reads stopped on every check, so setStopped(true) also
                    // affects a timer that is already running.
                    override fun a(): Boolean {
                        return stopped
                    }

                })
                .a(io.b.a.b.a_2.a())
        // A view must be attached through a(mvpView) before startTimer, or the !! throws.
        view!!.addDisposable(dispose)
    }

}
