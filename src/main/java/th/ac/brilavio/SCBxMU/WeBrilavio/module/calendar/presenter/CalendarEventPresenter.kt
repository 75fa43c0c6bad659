/*
 * Loads everything the create-or-update event screen needs for one event id by chaining calendar
 * API calls in a fixed order: event types, then alert types, then the event itself, then its
 * invitee statuses. Each step checks the previous response's result code and throws to stop the
 * chain. Intermediate responses are kept in local variables captured by the lambdas, and the final
 * event is handed to the activity on the main thread. Errors either go to the shared HTTP error
 * handler, close the screen back to the calendar, or just hide the progress indicator.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import android.annotation.SuppressLint
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.PresenterBase
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import mvp.core.base.ui.contract.MvpView

/**
 * The attach and detach hooks are empty, so the presenter never holds an MvpView and only talks to
 * the activity it was constructed with.
 */
class CalendarEventPresenter(private val createOrUpdateEventActivity: CreateOrUpdateEventActivity, private val activity: CreateOrUpdateEventActivity) : PresenterBase {

    override fun detachView() {

    }

    override fun attachView(mvpView: MvpView) {

    }

    /**
     * Nothing keeps the returned Disposable, so the chain runs until it completes or fails,
     * whatever the screen does in between.
     */
    @SuppressLint("CheckResult")
    public fun loadEvent(eventId: Int) {
        // The timestamp, Android id and user token are read once, before any request, and every
        // request in the chain is sent with those same values.
        val timeStamp: String = UniversityPrefs.getInstance().currentTimestamp()
        val androidId: String = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val userToken: String = UniversityPrefs.getInstance().getUserToken()
        // Each flatMap only passes its own response forward, so earlier responses are parked in
        // these captured locals for the final map and the subscriber.
        var eventResponseRe: GetMyEventResponse? = null

        var eventTypeResponseTemp: EventTypeResponse? = null
        var alertTypeResponseTemp: AlertTypeResponse? = null
        // Starts at -1 and is set only in the event-id-zero branch, so the error handler can tell
        // that case apart from other failures.
        var eventIdTemp: Int = -1

        // Every operator is reached through a safe call, so if getEventType returns null nothing
        // is subscribed and neither callback ever runs.
        UniversityHttpManager.getInstance().calendarApi!!
                .getEventType(androidId, "MU", "001", timeStamp, userToken)
                ?.flatMap { eventTypeResponse ->
                    if (UniversityFormatorUtils.getInstance().isUniversityCode(eventTypeResponse.resultCode))
                        // Throwing inside flatMap turns into onError, so the alert-type and event
                        // requests after it are never made.
                        throw ResponseErrorException(
                                ExceptionResponse(
                                        eventTypeResponse.resultCode.toString(),
                                        eventTypeResponse.resultDescription,
                                        eventTypeResponse.developerMessage
                                ))

                    // The variable is written before the next request is returned, so it is
                    // already set by the time the subscriber reads it.
                    eventTypeResponseTemp = eventTypeResponse

                    return@flatMap UniversityHttpManager.getInstance().calendarApi!!
                            .getAlertType(androidId, "MU", "001", timeStamp, userToken)
                }?.flatMap { alertTypeResponse ->
                    if (UniversityFormatorUtils.getInstance().isUniversityCode(alertTypeResponse.resultCode))
                        throw ResponseErrorException(
                                ExceptionResponse(
                                        alertTypeResponse.resultCode.toString(),
                                        alertTypeResponse.resultDescription,
                                        alertTypeResponse.developerMessage
                                ))

                    alertTypeResponseTemp = alertTypeResponse

                    // The login state is checked when this step runs, not when loadEvent starts,
                    // and it picks the member or the visitor form of the event lookup.
                    return@flatMap if (UniversityPrefs.getInstance().isLoggedIn())
                        UniversityHttpManager.getInstance().calendarApi!!
                                .getMyEventById(
                                        androidId,
                                        "MU",
                                        "001",
                                        timeStamp,
                                        userToken,
                                        eventId
                                )
                    else UniversityHttpManager.getInstance().calendarApi!!
                            .getMyEventByIdVisitors(
                                    androidId,
                                    "MU",
                                    "001",
                                    timeStamp,
                                    userToken,
                                    eventId
                            )
                }?.flatMap { getMyEventResponse ->
                    // Event id 0: remember it and fail, so the error handler exits to the calendar
                    if (getMyEventResponse?.data?.eventId == 0) {
                        println()
                        // Once the check above passes, this stores 0. The plain Exception then
                        // reaches the else branch of the error handler, which calls
                        // exitToCalendar.
                        eventIdTemp = getMyEventResponse!!.data!!.eventId!!
                        throw Exception()
                    }
                    // The zero-id check runs before the result-code check, so an event id of 0
                    // takes the exit path even if the result code would also have failed.
                    if (UniversityFormatorUtils.getInstance().isUniversityCode(getMyEventResponse!!.resultCode))
                        throw ResponseErrorException(
                                ExceptionResponse(
                                        getMyEventResponse.resultCode.toString(),
                                        getMyEventResponse.resultDescription,
                                        getMyEventResponse.developerMessage
                                ))

                    eventResponseRe = getMyEventResponse

                    // Only logged-in users trigger the invitee request. Visitors get an empty
                    // InviteeStatusResponse, so the map below always has a value to attach.
                    return@flatMap if (UniversityPrefs.getInstance().isLoggedIn())
                        UniversityHttpManager.getInstance()
                                .calendarApi
                                ?.getInviteeStatus(
                                        androidId,
                                        "MU",
                                        "001",
                                        timeStamp,
                                        userToken,
                                        eventId,
                                        0,
                                        1000
                                )!!
                    else Flowable.just(InviteeStatusResponse())
                }?.map {
                    // Puts the invitee response into the saved event's data and passes that same
                    // event object on, so the subscriber gets one event response that also holds
                    // the invitees.
                    eventResponseRe?.data?.listInviteeStatus = it
                    return@map eventResponseRe!!
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { getMyEventResponse ->

                            var eventType = eventTypeResponseTemp
                            var alertType = alertTypeResponseTemp
                            // Runs on the main thread because of observeOn. The event, event types
                            // and alert types all come from the same successful pass through the
                            // chain.
                            activity.hideProgress()

                            activity.eventResponse = getMyEventResponse
                            activity.eventTypes = eventType?.data?.eventTypes
                            activity.alertTypes = alertType?.data?.alertTypes
                            activity.showProgressBar()
                        }, { t: Throwable ->
                    t.printStackTrace()
                    // Example: when the event response has eventId 0, eventIdTemp becomes 0 and
                    // the plain Exception lands in else, which calls exitToCalendar. A
                    // ResponseErrorException whose isResultCode42202 is true goes to handleError
                    // with true. Any other failure just hides progress.
                    when (t) {
                        is ResponseErrorException -> {
                            if (t.isResultCode42202)
                                UniversityHttpManager.getInstance().handleError(t, activity.context as UniversityBaseActivity, true)
                            else {
                                if (eventIdTemp == 0)
                                    activity.exitToCalendar()
                                else
                                    activity.hideProgress()
                            }
                        }
                        else                -> {
                            if (eventIdTemp == 0)
                                activity.exitToCalendar()
                            else
                                activity.hideProgress()
                        }
                    }
                }
                )
    }
}
