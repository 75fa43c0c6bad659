/*
 * Builds a countdown of up to 60 one-second ticks as an Observable and hands it to the view, which
 * runs it by subscribing. setTimerRunning(true) ends it early.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin

import mvp.core.base.ui.contract.MvpView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.TimerContract

class QrCountdownPresenter : TimerContract.Presenter {

    private var view: TimerContract.View? = null
    private var stopped: Boolean = false

    override fun setTimerRunning(status: Boolean) {
        stopped = status
    }

    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: TimerContract.View) {
        view = mvpView
    }

    /***
    Run Count down timer on QR Code Screen
     */

    override fun startTimer() {
        // Emits 0 to 59 on the main thread. takeUntil still delivers the tick on which stopped is
        // seen as true. Because stopped is not reset here, a later start while it is still true
        // ends after one tick.
        val countDown = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .take(60L)
                .takeUntil { stopped }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        // attachView must be called first, or the !! throws.
        view!!.showTimer(countDown)
    }
}
