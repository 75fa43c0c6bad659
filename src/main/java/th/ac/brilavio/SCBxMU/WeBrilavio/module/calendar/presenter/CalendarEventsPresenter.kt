/*
 * Loads a month's calendar events from a remote API and passes the results or errors to an
 * attached view. attachView stores the view and detachView clears it. Each load method reads
 * values from UniversityPrefs, builds an observable from calendarApi and observes it on the main
 * thread. A response whose result code passes isUniversityCode is turned into a
 * ResponseErrorException. Results reach a view only while one is attached.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import mvp.core.base.ui.contract.MvpView
import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.Locale
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.YearLevelContract
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateFormatter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class CalendarEventsPresenter : YearLevelContract.Presenter {


    override fun attachView(view: YearLevelContract.View2) {
        mView = view
    }

    /**
     * Every callback reaches the view through a safe call, so a response that arrives after
     * detachView is dropped without effect.
     */
    var mView: YearLevelContract.View2?=null

    override fun detachView() {
        mView = null
    }


    /**
     * The returned Disposable is not kept, and this annotation silences the lint warning about
     * that.
     */
    @SuppressLint("CheckResult")
    override fun loadEvents(year: Int, month: Int) {
        val imei: String = UniversityPrefs.getInstance().currentTimestamp()
        // This runs before the try block, so a null context throws straight to the caller.
        val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val language: String = UniversityPrefs.getInstance().getUserToken()

        val calendar = Calendar.getInstance()
        // The day of month is set to 1 first, so setting a month with fewer days than today's
        // date never rolls over into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, month)
        // Formatting as "MM" and parsing turns the zero-based Calendar month into a 1-based
        // number, for example month 0 gives "01" and then 1, and month 11 gives 12.
        val monthNumber = DateFormatter.formatDate(calendar.time, "MM", Locale("en")).toInt()

        // The catch only sees exceptions thrown while building or subscribing, such as a null
        // calendarApi. In that case the view gets neither callback.
        try {
            val observable = UniversityHttpManager.getInstance().calendarApi!!.inquiryEvent(androidId, "MU", "001", imei,
                    language, monthNumber, year,
                    if(UniversityPrefs.getInstance().isLoggedIn()) 0 else 1,// case user not logged in then 1
                    0, 1000)

            // Only delivery is moved to the main thread, so view methods run there. The thread the
            // request runs on is set by the observable itself.
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ t: Any? ->
                        val response: InquiryEventResponse = (t as InquiryEventResponse)
                        // In RxJava, an exception thrown inside the success lambda is sent to the
                        // error lambda below instead of onInquiryLoaded.
                        if(UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode)){
                            throw ResponseErrorException(ExceptionResponse(response.resultCode.toString(),
                                    response.resultDescription, response.developerMessage))
                        }
                        // The caller's original zero-based month is passed back, not monthNumber.
                        mView?.onInquiryLoaded(response, month, year)
                    },
                            { t: Throwable? ->
                                val e: Throwable? = t
                                if(e is ResponseErrorException){
                                    // Only this result code goes to handleError, with the view's
                                    // context cast to UniversityBaseActivity. Every other
                                    // throwable goes to onError.
                                    if(e.isResultCode42202()){
                                        mView?.let { UniversityHttpManager.getInstance().handleError(t!!, it.getContext() as UniversityBaseActivity, true) }
                                        return@subscribe
                                    }else{
                                        mView?.onError(t!!)
                                        return@subscribe
                                    }
                                }

                                mView?.onError(t!!)
                            })
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    override fun loadEventVisitors(month: Int, year: Int) {

        val imei: String = UniversityPrefs.getInstance().currentTimestamp()
        val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)

        try {
            // Here the zero-based month is turned 1-based by adding one, for example 0 becomes 1.
            // No language or login flag is sent.
            val observable = UniversityHttpManager.getInstance().calendarApi!!.inquiryEventVisitor(androidId, "MU", "001", imei,
                    month + 1, year, 0, 999)

            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ t: Any? ->
                        val response: InquiryEventResponse = (t as InquiryEventResponse)
                        if(UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode)){
                            throw ResponseErrorException(ExceptionResponse(response.resultCode.toString(),
                                    response.resultDescription, response.developerMessage))
                        }
                        // This reuses the same view callback as loadEvents, passing the month and
                        // year as received.
                        mView?.onInquiryLoaded(response, month, year)
                    },
                            { t: Throwable? ->
                                t?.printStackTrace()
                                // After printing the trace, errors are routed the same way as in
                                // loadEvents.
                                if(t is ResponseErrorException){
                                    if(t.isResultCode42202()){
                                        mView?.let { UniversityHttpManager.getInstance().handleError(t!!, it.getContext() as UniversityBaseActivity, true) }
                                        return@subscribe
                                    }else{
                                        mView?.onError(t!!)
                                        return@subscribe
                                    }
                                }
                                mView?.onError(t!!)
                            })

        }catch (e : Exception){
            e.printStackTrace()
        }

    }

}
