/*
 * Presenter that builds a repeating one-second tick stream and passes it to the attached view
 * through addDisposable. Nothing in this class subscribes to the stream. The stopped flag, set
 * through setStopped, decides whether the stream goes on after each run of 60 ticks.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog.presenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BooleanSupplier
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.contract.TimerContracts

class TimerPresenterImpl: TimerContracts.TimerPresenter {
    private var view: TimerContracts.TimerView? = null
    /**
     * Read by repeatUntil each time a run of 60 ticks completes.
     */
    private var stopped = false

    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: TimerContracts.TimerView) {
        view = mvpView
    }

    override fun setStopped(stopped: Boolean) {
        this.stopped = stopped
    }

    /**
     * Emits 0 to 59, one per second. When take(60) completes, repeatUntil reads stopped; if it is
     * false, the interval restarts from 0. So setStopped(true) only ends the stream at the next
     * 60-tick boundary. Requires an attached view.
     */
    override fun startTimer() {
        val dispose = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(60L)
                .repeatUntil(object : BooleanSupplier {
                    override fun getAsBoolean(): Boolean {
                        return stopped
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
        view!!.addDisposable(dispose)
    }

}
