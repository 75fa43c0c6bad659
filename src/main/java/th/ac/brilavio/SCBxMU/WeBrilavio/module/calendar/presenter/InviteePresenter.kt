/*
 * Handles the invitee and event-creation requests for a calendar screen, sending each one through
 * the calendar API and reporting results to an attached CreateEventContract.View2. attachContext
 * searches the server for invitees matching locally stored contacts and saves the result.
 * createEvent copies the form values into an UpdateEventRequest and posts it. setInvitees pairs a
 * locally built invitee list with the status types fetched from the server. Each subscription
 * delivers on the Android main thread. A result code that isUniversityCode flags is thrown as a
 * ResponseErrorException, which RxJava passes to the error lambda, so every request shares one
 * error-routing pattern.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.regex.Pattern
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.Invitee
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.UpdateEventRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.CreateEventContract
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils
import mvp.core.base.ui.contract.MvpView

/**
 * Holds no state other than the view reference, so a single instance can serve repeated requests
 * while a view is attached.
 */
class InviteePresenter : CreateEventContract.Presenter {
    @SuppressLint("CheckResult")
    override fun attachContext(context: Context) {
        // Contacts must be loaded first, because the filter below reads the universities list that
        // this call fills.
        UniversityRealmUtils.getInstance().loadContacts(context)
        println("getListContact :${UniversityRealmUtils.getInstance().universities}")

        // only contacts with a well-formed email address are searched
        val contactJson = UniversityPrefs.getInstance().buildLocalEmailRequest(UniversityRealmUtils.getInstance().universities.filter {
            it.contactEmail!!.isNotBlank() && Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(it.contactEmail).matches()
        } as ArrayList<KUContactRealmModel>)
        val currentTimestamp = UniversityPrefs.getInstance().currentTimestamp()
        val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)

        // calendarApi must already be initialised, because !! throws otherwise. The fixed "MU" and
        // "001" arguments are sent as given on each of the three calls in this class.
        UniversityHttpManager.getInstance().calendarApi!!
                .searchInviteebyEmail(androidId,
                        "MU",
                        "001",
                        currentTimestamp,
                        UniversityPrefs.getInstance().userToken2,
                        contactJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode)) {
                        // Throwing inside the success lambda makes RxJava cancel the subscription
                        // and call the error lambda below with this exception.
                        throw ResponseErrorException(ExceptionResponse(response.resultCode.toString()
                                , response.resultDescription
                                , response.developerMessage))
                    }
                    // The response is saved before the view is checked, so the invitees are stored
                    // even if the view has already been detached.
                    UniversityRealmUtils.getInstance().saveInvitee(response)

                    // Loading is dismissed only while a view is attached.
                    view?.let {
                        UniversityRealmUtils.getInstance().universities
                        it.dismissLoading()
                    }

                }, {
                    it.printStackTrace()
                    // A 42202 result goes to the shared handler. Every other failure, including
                    // network errors, shows the empty state.
                    when (it) {
                        is ResponseErrorException -> {
                            if (it.isResultCode42202) {
                                // If the view has been detached, view?.context is null and the
                                // shared error handler is skipped.
                                (view?.getContext() as? BaseActivity)?.let { activity -> UniversityHttpManager.getInstance().handleError(it, activity, true) }
                            } else {
                                view?.showEmpty()
                            }
                        }
                        else -> {
                            view?.showEmpty()
                        }
                    }
                })
    }

    /**
     * Null before attachView and after detachView. Every callback uses ?. on it, so a response
     * that arrives late changes nothing on screen.
     */
    var view: CreateEventContract.View2? = null

    override fun detachView() {
        this.view = null
    }

    override fun attachView(mvpView: CreateEventContract.View2) {
        this.view = mvpView
    }

    @SuppressLint("CheckResult")
    override fun createEvent(eventName: String, eventTypeId: Int, startDate: String, endDate: String, alertTypeValue: Int,
                             locationName: String, latitude: Double, longitude: Double, invitees: ArrayList<InviteesRequest>) {

        val currentTimestamp = UniversityPrefs.getInstance().currentTimestamp()
        val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val token = UniversityPrefs.getInstance().userToken2

        val updateEventRequest = UpdateEventRequest()
        updateEventRequest.eventName = eventName
        updateEventRequest.eventTypeId = eventTypeId
        updateEventRequest.startDate = startDate
        updateEventRequest.endDate = endDate
        updateEventRequest.alertTypeValue = alertTypeValue
        updateEventRequest.locationName = locationName
        updateEventRequest.latitude = latitude
        updateEventRequest.longitude = longitude
        // Only userId and email are copied into each Invitee, and updateEventRequest.invitees must
        // already be non-null when there is at least one invitee.
        if (invitees.size != 0) {
            for (s in invitees.indices) {
                val request = Invitee()
                request.userId = invitees[s].userId
                request.email = invitees[s].email
                updateEventRequest.invitees!!.add(request)
            }
        }

        UniversityHttpManager.getInstance().calendarApi!!
                .createEventType(androidId, "MU", "001",
                        currentTimestamp, token
                        , updateEventRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val will = UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode!!.toInt())
                    // resultDescription and developerMessage must be non-null here, or !! throws a
                    // NullPointerException, which also ends up in the error lambda.
                    if (will) throw ResponseErrorException(ExceptionResponse(response.resultCode.toString()
                            , response.resultDescription!!
                            , response.developerMessage!!))
                    // Only result code 20000 counts as success. Any other code that
                    // isUniversityCode did not flag calls showLoading, and so do non-42202 errors
                    // below.
                    if (response.resultCode?.toInt() == 20000) {
                        view?.onCreateEventSuccess(response)
                    } else {
                        view?.showLoading()
                    }
                }, {
                    it.printStackTrace()
                    when (it) {
                        is ResponseErrorException -> {
                            // A 42202 error reaches the shared handler only if the view's context
                            // is a BaseActivity. Otherwise nothing is shown.
                            if (it.isResultCode42202) {
                                (view?.getContext() as? BaseActivity)?.let { activity -> UniversityHttpManager.getInstance().handleError(it, activity, true) }
                            } else {
                                view?.showLoading()
                            }
                        }
                        else -> {
                            view?.showLoading()
                        }
                    }
                })
    }

    /**
     * The list is converted locally and is not sent to the server. Each entry's name fills two
     * fields, and two fields are set to empty strings, so an input of three requests gives three
     * InviteeStatus entries in the same order.
     */
    override fun setInvitees(list: ArrayList<InviteesRequest>) {
        val invitees = InviteeStatusResponse()
        for (i in list.indices) {
            invitees.data.invitees.add(InviteeStatus(list[i].userId,
                    list[i].url,
                    list[i].name,
                    list[i].name,
                    "",
                    "",
                    list[i].email,
                    list[i].statusInvitee))
        }
        val currentTimestamp = UniversityPrefs.getInstance().currentTimestamp()
        val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)

        // This request takes no invitee data. It only fetches the status types that are shown with
        // the local list.
        UniversityHttpManager.getInstance().calendarApi!!
                .getInviteeStatusType(androidId,
                        "MU",
                        "001",
                        currentTimestamp,
                        UniversityPrefs.getInstance().userToken2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode)) {
                        throw ResponseErrorException(ExceptionResponse(response.resultCode.toString()
                                , response.resultDescription
                                , response.developerMessage))
                    }
                    // The locally built invitees go to the view together with the fetched status
                    // types, and only after the request succeeds.
                    view?.showInviteeStatus(invitees, response)
                }, {
                    it.printStackTrace()
                    when (it) {
                        is ResponseErrorException -> {
                            if (it.isResultCode42202) {
                                (view?.getContext() as? BaseActivity)?.let { activity -> UniversityHttpManager.getInstance().handleError(it, activity, true) }
                            } else {
                                // Unlike attachContext, this request reports failures through
                                // showError rather than showEmpty.
                                view?.showError()
                            }
                        }
                        else -> {
                            view?.showError()
                        }
                    }
                })
    }
}
