/*
 * Backs the event invitee screen: formats owner and alert names in the current language, finds the
 * signed-in user's own status in an invitee list, loads status types and then invitee statuses in
 * one chained request, and sends the user's new status. The view is held from attachView until
 * detachView sets it to null, and callbacks reach it through safe calls, so results arriving after
 * detach are dropped. Both network methods read the timestamp, device id and token from
 * preferences at call time and route result code 42202 to the shared handler.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import android.annotation.SuppressLint
import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.UpdateMyStatusRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptTermResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventAlertType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventOwner
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.InviteeStatusContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class InviteePresenter2 : InviteeStatusContract.InviteeStatusMvpPresenter {

    private var view: InviteeStatusContract.InviteeStatusMvpView? = null
    override fun attachView(baseMvpView: InviteeStatusContract.InviteeStatusMvpView) {
        view = baseMvpView
    }

    override fun detachView() {
        view = null
    }

    /**
     * Scans the list in order and returns the status of the first entry whose userId equals the
     * email stored in Realm; a matching entry with a null status throws, while a null list or no
     * match falls through to the default.
     */
    override fun getCurrentUserStatus(result: java.util.ArrayList<InviteeStatus>?): String {
        val userEmail = UniversityRealmUtils.getInstance().userEmail

        result?.let {
            for (i in 0 until result.size) {
                if (userEmail == result[i].userId) {
                    return result[i].status!!
                }
            }
        }

        // Status used when the current user is not in the invitee list
        return "P"
    }

    /**
     * A null alertType or null name still yields a string, since toString on null gives the text
     * null.
     */
    override fun getAlertTypeName(alertType: GetMyEventAlertType?): String {

        return if (LocaleSettings.getInstance().isEnglish) {
            alertType?.nameEn.toString()
        } else {
            alertType?.nameTh.toString()
        }
    }

    /**
     * Joins first and last name with one space; null parts are appended as the text null, so a
     * missing owner gives null null.
     */
    override fun getOwnerName(ownerName: GetMyEventOwner?): String {
        val builder = StringBuilder()
        if (LocaleSettings.getInstance().isEnglish) {
            builder.append(ownerName?.firstNameEn)
            builder.append(' ')
            builder.append(ownerName?.lastNameEn)
        } else {
            builder.append(ownerName?.firstNameTh)
            builder.append(' ')
            builder.append(ownerName?.lastNameTh)
        }
        return builder.toString()
    }

    @SuppressLint("CheckResult")
    override fun loadInviteeStatusType(eventId: Int) {
        // Read once here so both chained requests send the same timestamp, device id and token.
        val timestamp = LocaleSettings.getInstance().currentTimestamp()
        val androidId = LocaleSettings.getAndroidId(
                AppContextHolder.getInstance().context!!)
        val userToken = LocaleSettings.getInstance().userToken2

        // Holds the first response so the final subscriber, which only receives the second
        // response, can hand both to the view.
        var statusResponse = GetInviteeStatusTypeResponse()

        // Runs the two requests in sequence: the status-type response is checked and stored, then
        // the invitee status request for eventId is made with the fixed arguments 0 and 1000. A
        // null calendarApi throws here, before anything is subscribed.
        UniversityHttpManager.getInstance()
                .calendarApi!!
                .getInviteeStatusType(androidId, "MU", "001", timestamp, userToken)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap({ t ->
                    statusResponse = t
                    // A code accepted by isUniversityCode is treated as a failure; the throw ends
                    // the chain and reaches the error callback, so the second request is never
                    // made.
                    if (UniversityFormatorUtils.getInstance().isUniversityCode(t.resultCode)) {
                        throw ResponseErrorException(ExceptionResponse(t.resultCode.toString(),
                                t.resultDescription,
                                t.developerMessage))
                    }
                    UniversityHttpManager
                            .getInstance()
                            .calendarApi!!
                            .getInviteeStatus(androidId, "MU", "001", timestamp, userToken, eventId, 0, 1000)
                }, Int.MAX_VALUE)
                .subscribe(
                        { response ->
                            val mapResult = response as InviteeStatusResponse
                            view?.showInviteeStatus(mapResult, statusResponse)
                        },
                        { throwable ->
                            throwable.printStackTrace()
                            // Only result code 42202 goes to the shared error handler. It needs
                            // the view's context as an activity, so the error is dropped if the
                            // view is detached.
                            if (throwable is ResponseErrorException && throwable.isResultCode42202) {
                                UniversityHttpManager.getInstance().handleError(
                                        throwable,
                                        view?.getContext() as? UniversityBaseActivity ?: return@subscribe,
                                        true
                                )
                            } else {
                                // Every other failure, including network errors and failing codes
                                // other than 42202, shows the load error.
                                view?.showLoadError()
                            }
                        }
                )
    }

    /**
     * Sends the requested status for eventId; eventCode goes in the body's userId field and
     * becomes empty text when null.
     */
    override fun updateInviteeStatus(eventId: Int, status: String?, eventCode: String?) {
        val timestamp = LocaleSettings.getInstance().currentTimestamp()
        val androidId = LocaleSettings.getAndroidId(
                AppContextHolder.getInstance().context!!)
        val userToken = LocaleSettings.getInstance().userToken2

        val body = UpdateMyStatusRequest()
        body.status = status
        body.userId = eventCode ?: ""

        // With a null calendarApi the safe calls skip the request entirely and the view gets no
        // callback, unlike the load.
        UniversityHttpManager.getInstance()
                .calendarApi?.updateMyEventStatus(androidId, "MU", "001", timestamp, userToken, eventId, body)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { t ->
                            val response = t as AcceptTermResponse
                            // Throwing inside the success callback makes RxJava dispose the
                            // subscription and pass the exception to the error callback below.
                            if (UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode)) {
                                throw ResponseErrorException(ExceptionResponse(response.resultCode.toString(),
                                        response.resultDescription,
                                        response.developerMessage))
                            }
                            // The view receives the status that was sent, not one read from the
                            // response, and only when the server's success flag is set.
                            if (response.data.success) {
                                view?.onStatusUpdated(status)
                            } else {
                                view?.showUpdateError()
                            }
                        },
                        { t ->
                            t.printStackTrace()

                            // Same routing as the load: 42202 goes to the shared handler when the
                            // view's context is a base activity, anything else shows the update
                            // error.
                            if (t is ResponseErrorException && t.isResultCode42202) {
                                UniversityHttpManager.getInstance().handleError(
                                        t,
                                        view?.getContext() as? UniversityBaseActivity ?: return@subscribe,
                                        true
                                )
                            } else {
                                view?.showUpdateError()
                            }
                        }
                )
    }
}
