/*
 * Loads calendar data for the attached view and turns events into day markers on a
 * CompactCalendarView. The logged-in and visitor paths each fetch event types first and hand them
 * to the view on the main thread. They then chain an event inquiry through an inner Function and
 * deliver the result or an error to the view. markEvents expands each event into one marker per
 * covered day and asks the view to set the calendar up. The view field is set by attachView and
 * cleared by detachView; request callbacks that arrive after detach are dropped through safe
 * calls, while markEvents requires an attached view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CalendatData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Event
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.EventTypeContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateFormatter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils

class CalendarPresenter : EventTypeContract.Presenter {


    /**
     * Held between attachView and detachView; null means there is no screen to update, so the
     * request callbacks read it with a safe call.
     */
    private var view: EventTypeContract.View2? = null

    override fun detachView() {
        this.view = null
    }

    override fun attachView(mvpView: EventTypeContract.View2) {
        this.view = mvpView
    }

    @SuppressLint("CheckResult")
    override fun loadEvents(page: Int, typeId: String) {
        // Both requests in the chain reuse these three values, so they carry the same timestamp;
        // the app context must already be set, or the !! throws before any request is made.
        val timestamp = LocaleSettings.instance.currentTimestamp()
        val deviceId = LocaleSettings.instance.getAndroidId(AppContextHolder.instance.context!!)
        val userToken = LocaleSettings.instance.userToken

        try {

            // Events are requested only after event types arrive, because InquiryEventFunction
            // builds the second request from the types response. The first observeOn makes that
            // function run on the main thread, where it updates the view.
            UniversityHttpManager.instance.calendarApi!!.getEventType(
                    deviceId,
                    "MU",
                    "001",
                    timestamp,
                    userToken)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(InquiryEventFunction(deviceId, "MU", "001", timestamp, userToken, page, typeId), Int.MAX_VALUE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<InquiryEventResponse> {
                        override fun accept(response: InquiryEventResponse) {
                            // Throwing inside this consumer makes RxJava cancel the stream and
                            // pass the exception to the error consumer below, so server error
                            // codes take the same route as network failures.
                            if (UniversityFormatorUtils.instance.isErrorResultCode(response.resultCode)) {
                                throw ResponseErrorException(ExceptionResponse(response.resultCode.toString(),
                                        response.resultDescription, response.developerMessage))
                            }
                            view?.onEventsLoaded(response)
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(e: Throwable) {
                            e.printStackTrace()
                            if (e is ResponseErrorException) {
                                // Authorization failures go to the shared handler with the hosting
                                // activity instead of the view's error display; nothing is done once
                                // the view is detached, and the cast throws if its context is not a
                                // UniversityBaseActivity.
                                if (e.isResultCode42202()) {
                                    val context = view?.getContext() ?: return
                                    UniversityHttpManager.instance.handleError(e, context as UniversityBaseActivity, true)
                                    return
                                }
                                view?.onError(e)
                                return
                            }
                            view?.onError(e)
                        }
                    })

        } catch (e: Exception) {
            // Only exceptions thrown while building and subscribing the chain land here, such as a
            // missing calendarApi; later failures go to the error consumer.
            e.printStackTrace()
        }
    }

    /**
     * Maps the event-type response to the event inquiry for the logged-in user, passing the
     * session values captured in loadEvents. Unlike InquiryVisitorFunction, it does not check the
     * types response's result code before showing it.
     */
    internal inner class InquiryEventFunction(
            private val deviceId: String,
            private val institutionCode: String,
            private val appCode: String,
            private val timestamp: String,
            private val userToken: String,
            private val page: Int,
            private val typeId: String
    ) : Function<EventTypeResponse, io.reactivex.Flowable<InquiryEventResponse>> {

        /**
         * The same window of 999 items starting at index 0 is asked for on every page.
         */
        private val startIndex = 0
        private val pageSize = 999

        override fun apply(response: EventTypeResponse): io.reactivex.Flowable<InquiryEventResponse> {

            view?.onEventTypesLoaded(response)

            // The server page is the page argument plus one, so page 0 is sent as 1. typeId must
            // parse as an Int; otherwise toInt throws NumberFormatException, which flatMap
            // delivers to the error consumer.
            return UniversityHttpManager.instance.calendarApi!!.inquiryEvent(
                    deviceId,
                    institutionCode,
                    appCode,
                    timestamp,
                    userToken,
                    page + 1,
                    typeId.toInt(),
                    // 1 when the user is not logged in
                    if (!LocaleSettings.instance.isLoginFlag) 1 else 0,
                    startIndex,
                    pageSize
            )
        }
    }

    /**
     * Visitor variant that sends no user token. An error result code in the types response is
     * thrown here, which flatMap turns into an error for the subscriber before the view sees the
     * types.
     */
    internal inner class InquiryVisitorFunction(
            private val deviceId: String,
            private val institutionCode: String,
            private val appCode: String,
            private val timestamp: String,
            private val page: Int,
            private val typeId: String,
            private val offset: Int
    ) : Function<EventTypeResponse, io.reactivex.Flowable<InquiryEventResponse>> {

        private val pageSize = 999

        override fun apply(response: EventTypeResponse): io.reactivex.Flowable<InquiryEventResponse> {

            try {

                if (UniversityFormatorUtils.instance.isErrorResultCode(response.resultCode)) {
                    throw ResponseErrorException(ExceptionResponse(response.resultCode.toString(),
                            response.resultDescription, response.developerMessage))
                }
                view?.onEventTypesLoaded(response)

                return UniversityHttpManager.instance.calendarApi!!.inquiryEventVisitor(
                        deviceId,
                        institutionCode,
                        appCode,
                        timestamp,
                        page + 1,
                        typeId.toInt(),
                        offset,
                        pageSize
                )

            } catch (e: Exception) {
                throw e
            }
        }
    }


    /**
     * Replaces all markers on the calendar widget with one marker per day covered by each event.
     * The calendar argument serves as a cursor and ends up past the last event's final day. The
     * parameter view shadows the presenter's field, so this.view is the attached screen.
     */
    override fun markEvents(activity: KuCalendarActivity, calendar: Calendar, view: CompactCalendarView, eventList: ArrayList<Event>) {

        val calendarEvents = ArrayList<com.github.sundeepk.compactcalendarview.domain.Event>()
        view.removeAllEvents()

        val endCalendar = Calendar.getInstance()

        for (item in eventList) {

            // Both dates must match this pattern with a zone offset; parsing with an English
            // locale keeps the result independent of the device language.
            calendar.time = DateFormatter.parseDate(item.startDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale("en"))
            endCalendar.time = DateFormatter.parseDate(item.endDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale("en"))

            // Whole days from the start day's midnight to the end: a start at 09:00 on the 1st and
            // end at 08:00 on the 3rd gives 2, so the 1st, 2nd and 3rd get markers.
            val startDay = (calendar.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
            // If the end falls before the start day's midnight, the difference is negative and the
            // loop below adds no marker for that event.
            val diffDay = TimeUnit.MILLISECONDS.toDays(endCalendar.timeInMillis - startDay.timeInMillis)

            // Captured before the loop advances calendar, so every marker of an event carries the
            // event's original start, while each marker's position comes from
            // calendar.timeInMillis.
            val forceDate = calendar.time

            // one marker per day from the start date through the end date
            for (i in 0..diffDay) {
                val eventDay = com.github.sundeepk.compactcalendarview.domain.Event(ContextCompat.getColor(activity, R.color.color_button_event_calendar), calendar.timeInMillis,
                        CalendatData(forceDate, endCalendar.time, item.eventName, item, item.eventType, item.locationName, item.invitedCount))

                calendarEvents.add(eventDay)

                // Advances the cursor by one day and keeps the start's time of day, so the markers
                // for one event fall on consecutive days.
                calendar.add(Calendar.DAY_OF_MONTH, 1)



            }

        }

        view.addEvents(calendarEvents)
        // Needs an attached view, because the !! throws after detach.
        this.view!!.setupCalendarView(view)
    }

    /**
     * Fetches alert types and lets the view open event creation with them. The result code is not
     * checked here, and a failure only hides the progress indicator.
     */
    override fun loadAlertTypes() {

        val timestamp = LocaleSettings.instance.currentTimestamp()
        val deviceId = LocaleSettings.instance.getAndroidId(AppContextHolder.instance.context!!)
        val userToken = LocaleSettings.instance.userToken

        UniversityHttpManager.instance.calendarApi!!.getAlertType(
                deviceId,
                "MU",
                "001",
                timestamp,
                userToken
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<AlertTypeResponse> {
                    override fun accept(response: AlertTypeResponse) {
                        view?.openCreateEvent(response)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        t.printStackTrace()
                        view?.hideProgress()
                    }
                })
    }

    /**
     * Same two-step flow as loadEvents for users without a session: the types request gets an
     * empty token and the visitor inquiry starts at offset 0.
     */
    @SuppressLint("CheckResult")
    override fun loadVisitorEvents(page: Int, typeId: String) {
        val timestamp = LocaleSettings.instance.currentTimestamp()
        val deviceId = LocaleSettings.instance.getAndroidId(AppContextHolder.instance.context!!)

        val startIndex = 0

        try {

            UniversityHttpManager.instance.calendarApi!!.getEventType(
                    deviceId,
                    "MU",
                    "001",
                    timestamp,
                    "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(InquiryVisitorFunction(deviceId, "MU", "001", timestamp, page, typeId, startIndex), Int.MAX_VALUE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<InquiryEventResponse> {
                        override fun accept(response: InquiryEventResponse) {
                            if (UniversityFormatorUtils.instance.isErrorResultCode(response.resultCode)) {
                                throw ResponseErrorException(ExceptionResponse(response.resultCode.toString(),
                                        response.resultDescription, response.developerMessage))
                            }
                            view?.onEventsLoaded(response)
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(e: Throwable) {
                            e.printStackTrace()
                            if (e is ResponseErrorException) {
                                if (e.isResultCode42202()) {
                                    val context = view?.getContext() ?: return
                                    UniversityHttpManager.instance.handleError(e, context as UniversityBaseActivity, true)
                                    return
                                }
                                view?.onError(e)
                                return
                            }
                            view?.onError(e)
                        }
                    })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
