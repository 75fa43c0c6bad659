/*
 * Sends calendar-event requests (update, delete, invitee status types, invitee search by email,
 * invitee removal) to calendarApi and passes each outcome to the attached view. Every method reads
 * a timestamp, Android id and token from SessionHelper, sends them with the fixed "MU" and "001"
 * arguments, and observes the reply on the Android main thread. A reply that isUniversityCode
 * flags is turned into a ResponseErrorException inside the success lambda, so it ends in the same
 * error lambda as a network failure. Errors with isResultCode42202 go to
 * UniversityHttpManager.handleError, and any other error triggers a view method chosen per
 * request. The only shared state is the view reference: attachView sets it and detachView clears
 * it, and every callback reaches it through view?.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import android.annotation.SuppressLint
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.DeleteInviteeMyEventRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.Invitee
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.UpdateEventRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UpdateEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.inviteeEmail
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.CreateOrUpdateEventContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as SessionHelper
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils
import mvp.core.base.ui.contract.MvpView

/**
 * Presenter for creating or updating an event. It keeps no request state between calls, so the
 * methods may be called in any order. AppContextHolder.instance.context must already be set, or
 * the !! throws before any request is sent.
 */
class CalendarEventPresenter2 : CreateOrUpdateEventContract.EventRepositoryCallback {

    /**
     * Null between detachView and the next attachView. Replies that arrive then still run, but
     * they skip every view call.
     */
    private var view: CreateOrUpdateEventContract.View2? = null

    override fun attachView(mvpView: CreateOrUpdateEventContract.View2) {
        view = mvpView
    }

    override fun detachView() {
        view = null
    }

    /**
     * Builds an UpdateEventRequest from the arguments and sends it for eventId. On success the
     * view's onBackClicked runs. Any failure except code 42202 shows showLocationError.
     */
    @SuppressLint("CheckResult")
    override fun updateEvent(eventName: String?, eventTypeId: Int, startDate: String?, endDate: String?, alertTypeValue: Int?, locationName: String?, latitude: Double, longitude: Double, inviteeRequestList: ArrayList<InviteesRequest>, eventId: Int, sentNotiFlag: Boolean) {
        val timestamp = SessionHelper.instance.currentTimestamp()
        val androidId = SessionHelper.instance.getAndroidId(AppContextHolder.instance.context!!)
        val token = SessionHelper.instance.getUserToken2()
        val req = UpdateEventRequest()
        req.eventName = eventName
        req.eventTypeId = eventTypeId
        req.startDate = startDate
        req.endDate = endDate
        // A null alertTypeValue throws here, before any request is built or sent.
        req.alertTypeValue = alertTypeValue!!
        req.locationName = locationName
        req.latitude = latitude
        req.longitude =longitude
        // With an empty list, req.invitees is not touched. Otherwise each entry is copied as
        // userId plus email, and req.invitees must already be non-null.
        if (inviteeRequestList.size != 0) {
            for (i in 0 until inviteeRequestList.size) {
                val invitee = Invitee()
                invitee.userId = inviteeRequestList[i].userId
                invitee.email = inviteeRequestList[i].email
                req.invitees!!.add(invitee)
            }
        }
        req.sentNotiFlag = sentNotiFlag
        // The Disposable returned by subscribe is discarded, which is what
        // @SuppressLint("CheckResult") hides. detachView therefore does not cancel the call.
        UniversityHttpManager.instance.calendarApi!!
                .updateEvent(
                        androidId, "MU", "001",
                        timestamp, token,
                        eventId,
                        req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res: UpdateEventResponse ->
                    if (UniversityFormatorUtils.instance.isUniversityCode(res.resultCode)) {
                        // In RxJava 2, an exception thrown inside the onNext lambda is caught and
                        // passed to the onError lambda below. This throw therefore ends up at the
                        // 42202 check.
                        throw ResponseErrorException(ExceptionResponse(
                                res.resultCode.toString(), res.resultDescription,
                                res.developerMessage))
                    } else {
                        view?.onBackClicked()
                    }
                }, { error: Throwable ->
                    if (error is ResponseErrorException) {
                        // handleError needs a UniversityBaseActivity. The cast throws
                        // ClassCastException if the view's context is any other kind of Context.
                        if (error.isResultCode42202) {
                            view?.let { UniversityHttpManager.instance.handleError(error, it.getContext() as UniversityBaseActivity, true) }
                        } else {
                            view?.showLocationError()
                        }
                    } else {
                        view?.showLocationError()
                    }
                })
    }

    /**
     * Deletes eventId. The JSON reply is read by key, not mapped to a typed response.
     */
    @SuppressLint("CheckResult")
    override fun deleteEvent(eventId: Int) {
        val timestamp = SessionHelper.instance.currentTimestamp()
        val androidId = SessionHelper.instance.getAndroidId(AppContextHolder.instance.context!!)
        val token = SessionHelper.instance.getUserToken2()

        UniversityHttpManager.instance.calendarApi!!
                .deleteEvent(
                        androidId, "MU", "001",
                        timestamp, token,
                        eventId
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res: JsonObject ->
                    if (UniversityFormatorUtils.instance.isUniversityCode(res.get("resultCode").asInt)) {
                        // If "resultDescription" or "developerMessage" is missing, get returns
                        // null and asString throws. The error lambda then takes that exception as
                        // a non-ResponseErrorException and calls showPublicQrError.
                        throw ResponseErrorException(ExceptionResponse(
                                res.get("resultCode").asInt.toString(), res.get("resultDescription").asString,
                                res.get("developerMessage").asString))
                    } else {
                        // With result code success = 20000
                        if(res.get("resultCode").asInt == 20000){
                            // Only the exact code 20000 hides the loading indicator. Any other
                            // code that isUniversityCode does not flag goes to showPublicQrError
                            // instead.
                            view?.hideLoading()
                        }else{
                            view?.showPublicQrError()
                        }
                    }
                }, { error: Throwable ->
                    if (error is ResponseErrorException) {
                        if (error.isResultCode42202) {
                            view?.let { UniversityHttpManager.instance.handleError(error, it.getContext() as UniversityBaseActivity, true) }
                        } else {
                            // Every failure path of deleteEvent except 42202 ends in
                            // showPublicQrError.
                            view?.showPublicQrError()
                        }
                    } else {
                        view?.showPublicQrError()
                    }
                })
    }

    /**
     * Fetches the invitee status types. The whole typed response is handed to the view, which
     * decides how to show the invitee list.
     */
    override fun loadInviteeStatusTypes() {
        val timestamp = SessionHelper.instance.currentTimestamp()
        val androidId = SessionHelper.instance.getAndroidId(AppContextHolder.instance.context!!)
        val token = SessionHelper.instance.getUserToken2()

        UniversityHttpManager.instance.calendarApi!!
                .getInviteeStatusType(
                        androidId, "MU", "001",
                        timestamp, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res: GetInviteeStatusTypeResponse ->
                    if (UniversityFormatorUtils.instance.isUniversityCode(res.resultCode)) {
                        throw ResponseErrorException(
                            ExceptionResponse(
                                res.resultCode.toString(), res.resultDescription,
                                res.developerMessage))
                    } else {
                        view?.openInviteeList(res)
                    }
                }, { error: Throwable ->
                    error.printStackTrace()
                    // Any failure except 42202 calls refreshInvitees, so the view redraws what it
                    // already has instead of showing an error.
                    if (error is ResponseErrorException) {
                        if (error.isResultCode42202) {
                            view?.let { UniversityHttpManager.instance.handleError(error, it.getContext() as UniversityBaseActivity, true) }
                        } else {
                            view?.refreshInvitees()
                        }
                    } else {
                        view?.refreshInvitees()
                    }
                })
    }

    /**
     * Contacts must be loaded first, because universities is read right after to build the email
     * request. Swapping these two lines would build the request from whatever universities held
     * before.
     */
    @SuppressLint("CheckResult")
    override fun searchInviteeByEmail(activity: CreateOrUpdateEventActivity) {
        UniversityRealmUtils.instance.loadContacts(activity)

        // The request body is built from the stored universities list, not from an argument.
        val request = SessionHelper.instance.buildLocalEmailRequest(UniversityRealmUtils.instance.universities)
        val timestamp = SessionHelper.instance.currentTimestamp()
        val androidId = SessionHelper.instance.getAndroidId(AppContextHolder.instance.context!!)
        val token = SessionHelper.instance.getUserToken2()
        UniversityHttpManager.instance.calendarApi!!
                .searchInviteebyEmail(
                        androidId, "MU", "001",
                        timestamp, token, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res : inviteeEmail ->
                if (UniversityFormatorUtils.instance.isUniversityCode(res.resultCode)) {
                    throw ResponseErrorException(
                        ExceptionResponse(
                            res.resultCode.toString(), res.resultDescription,
                            res.developerMessage))
                } else {
                    // The response is stored before the view check. It is saved even when no view
                    // is attached, in which case openSearchFriend is skipped.
                    UniversityRealmUtils.instance.saveInvitee(res)
                    view?.let {
                        UniversityRealmUtils.instance.universities
                        it.openSearchFriend()
                    }
                }
            }, { error: Throwable ->
                error.printStackTrace()
                if (error is ResponseErrorException) {
                    if (error.isResultCode42202) {
                        view?.let { UniversityHttpManager.instance.handleError(error, it.getContext() as UniversityBaseActivity, true) }
                    } else {
                        // Every failure except 42202 shows showContactLoadError.
                        view?.showContactLoadError()
                    }
                } else {
                    view?.showContactLoadError()
                }
            })
    }

    /**
     * Sends one request that removes every invitee in currentInviteeList from eventId.
     */
    override fun deleteInvitee(eventId: Int, currentInviteeList: ArrayList<InviteeStatus>) {
        val timestamp = SessionHelper.instance.currentTimestamp()
        val androidId = SessionHelper.instance.getAndroidId(AppContextHolder.instance.context!!)
        val token = SessionHelper.instance.getUserToken2()
        val deleteInviteeMyEventRequest = DeleteInviteeMyEventRequest()
        // Collects each userId in list order. One null userId throws before the request is sent.
        // An empty list sends an empty userId list.
        for (i in 0 until currentInviteeList.size) {
            deleteInviteeMyEventRequest.userId!!.add(currentInviteeList[i].userId!!)
        }
        UniversityHttpManager.instance.calendarApi!!
                .deleteMyEventInvitee(
                        androidId, "MU", "001",
                        timestamp, token,
                        eventId,
                        deleteInviteeMyEventRequest
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res: JsonObject ->
                    if(res.get("data").asJsonObject.get("success").asBoolean){
                        // A true success flag closes the screen, while false or any error cancels.
                        // This method does not pass errors to handleError, not even 42202.
                        view?.onCloseClicked()
                    }else{
                        view?.onCancelClicked()
                    }
                }, { error: Throwable ->
                    view?.onCancelClicked()
                })

    }
}
