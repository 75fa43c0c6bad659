package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import a.a.a.a.a.c_2
import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.Locale
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.YearLevelContract
import th.ac.brilavio.SCBxMU.WeBrilavio.mvp.UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateFormatter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class CalendarEventsPresenter : YearLevelContract.Presenter {


    override fun attachView(view: c_2) {
        mView = view as YearLevelContract.View2
    }

    /**
     * This is null after detachView, and the view calls use ?. so a late response after detaching
     * does nothing.
     */
    var mView: YearLevelContract.View2?=null

    override fun detachView() {
        mView = null
    }


    @SuppressLint("CheckResult")
    override fun loadEvents(year: Int, month: Int) {
        val imei: String = UniversityPrefs.getInstance().getDefaultIMEI()
        val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().getContext()!!)
        val language: String = UniversityPrefs.getInstance().getDefaultLang()

        val calendar = Calendar.getInstance()
        // Only the month is set, so the day of month comes from today. On the 31st, a month with
        // fewer days rolls over into the next month and the wrong month number is sent.
        calendar.set(Calendar.MONTH, month)
        // The month is turned into its 1-based number by formatting the date as "MM" in an English
        // locale and parsing it back, so Calendar.MONTH 0 (January) sends 1. The English locale
        // keeps the digits ASCII so toInt() can parse them.
        val monthNumber = DateFormatter.formatDate(calendar.time, "MM", Locale("en")).toInt()

        // This catch only covers building and subscribing to the request. Errors raised later
        // arrive in the error callback.
        try {
            val observable = UniversityHttpManager.getInstance().calendarApi!!.inquiryEvent(androidId, "MU", "001", imei,
                    language, monthNumber, year,
                    if(UniversityPrefs.getInstance().isLoggedIn()) 0 else 1,// case user not logged in then 1
                    0, 1000)

            observable.b(AndroidSchedulers.mainThread())
                    .a({ t: Any? ->
                        val response: InquiryEventResponse = (t as InquiryEventResponse)
                        // A result code the formatter counts as a university code is an error even
                        // when the call succeeds. Throwing here sends it to the error callback
                        // below instead of showing the events.
                        if(UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode)){
                            throw ResponseErrorException(ExceptionResponse(response.resultCode.toString(),
                                    response.resultDescription, response.developerMessage))
                        }
                        // The month and year passed in are sent back unchanged, so the view can
                        // match the response to the month it asked for.
                        mView?.showEvents(response, month, year)
                    },
                            { t: Throwable? ->
                                val e: Throwable? = t
                                if(e is ResponseErrorException){
                                    // Result code 42202 goes to the shared handleError with the
                                    // hosting activity, not to the view. The cast assumes the
                                    // view's context is a UniversityBaseActivity.
                                    if(e.isResultCode42202()){
                                        UniversityHttpManager.getInstance().handleError(t!!, mView?.getContext() as UniversityBaseActivity, true)
                                        return@a
                                    }else{
                                        mView?.showError(t!!)
                                        return@a
                                    }
                                }

                                mView?.showError(t!!)
                            })
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    override fun loadEventVisitors(month: Int, year: Int) {

        val imei: String = UniversityPrefs.getInstance().getDefaultIMEI()
        val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().getContext()!!)

        try {
            val observable = UniversityHttpManager.getInstance().calendarApi!!.inquiryEventVisitor(androidId, "MU", "001", imei,
                    month + 1, year, 0, 999)

            observable.a(AndroidSchedulers.mainThread())
                    .a({ t: Any? ->
                        val response: InquiryEventResponse = (t as InquiryEventResponse)
                        if(UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode)){
                            throw ResponseErrorException(ExceptionResponse(response.resultCode.toString(),
                                    response.resultDescription, response.developerMessage))
                        }
                        mView?.showEvents(response, month, year)
                    },
                            { t: Throwable? ->
                                t?.printStackTrace()
                                if(t is ResponseErrorException){
                                    if(t.isResultCode42202()){
                                        UniversityHttpManager.getInstance().handleError(t!!, mView?.getContext() as UniversityBaseActivity, true)
                                        return@a
                                    }else{
                                        mView?.showError(t!!)
                                        return@a
                                    }
                                }
                                mView?.showError(t!!)
                            })

        }catch (e : Exception){
            e.printStackTrace()
        }

    }

}
