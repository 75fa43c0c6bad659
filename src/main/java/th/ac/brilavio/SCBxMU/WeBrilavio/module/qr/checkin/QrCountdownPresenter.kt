package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin

import mvp.core.base.ui.view.MvpView
import io.b.f_2
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.TimerContract

/**
 * Drives the countdown shown beside the QR code.
 */
class QrCountdownPresenter : TimerContract.Presenter {

    private var view: TimerContract.View2? = null
    private var stopped: Boolean = false

    /**
     * True means the countdown should stop: the stream is cut off once stopped reads true.
     */
    override fun setTimerRunning(status: Boolean) {
        stopped = status
    }

    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: MvpView) {
        view = mvpView as TimerContract.View2
    }

    /***
    Run Count down timer on QR Code Screen
     */

    override fun startTimer() {
        // Ticks once a second for at most 60 ticks, and the tick stream ends early as soon as
        // stopped becomes true.
        val countDown = f_2.a(TimeUnit.SECONDS)
                .b(io.b.i.a_2.b())
                .a(60L)
                .a { stopped }
                .a(io.b.a.b.a_2.a())
        // Throws if no view is attached.
        view!!.showTimer(countDown)
    }
}
