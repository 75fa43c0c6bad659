/*
 * Turns server replies for event check-in, registration info, polls, surveys, friend profiles and
 * adding friends into calls on an attached EventContract.View. The view lives in items between
 * attachView and detachView, and each handler checks it for null before calling it, so results
 * that arrive after detaching skip their view call. submitCheckIn builds the check-in request,
 * picks the member or visitor endpoint from the login state, and handles the reply on the main
 * thread. Every other reply comes in through an on* method, which builds one private Consumer and
 * passes it the value. Success consumers first turn a code that isUniversityCode accepts into a
 * thrown ResponseErrorException and then choose a view call. Error consumers send
 * ResponseErrorExceptions flagged isResultCode42202 to UniversityHttpManager.handleError and send
 * everything else to one fallback view call.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin

import android.annotation.SuppressLint
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.context
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ErrorDetailException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.EventCheckInRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AddFriendListResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventClassCheckInResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventRegInfoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.FriendProfileResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollInfoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfo
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.EventContract
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class CheckInPresenter : EventContract.Presenter {

    /**
     * The attached view, null before attachView and after detachView. The nested consumers read it
     * through their presenter reference when accept runs, not when they are built, so detaching
     * between a request and its reply silences the view calls for that reply.
     */
    var items: EventContract.View? = null

    /**
     * Replaces any view already attached without checking for one.
     */
    override fun attachView(view: EventContract.View) {
        // The cast throws ClassCastException if the attached view does not implement
        // EventContract.View.
        items = view
    }

    override fun detachView() {
        // The subscriptions made in submitCheckIn are never kept, so nothing here disposes them. A
        // request still in flight completes, and its handler then finds items null and skips the
        // view.
        items = null
    }
    private var cachedText = ""

    /**
     * Backing list for getItem. It starts empty, so every index fails until a caller assigns a
     * list.
     */
    var items2: List<String> = emptyList()

    /**
     * getLastLocation needs a location permission, which this method does not check, so the caller
     * must hold it. CheckResult is suppressed because the Disposable from subscribe is dropped.
     * Builds an EventCheckInRequest from the key, the email and a location, sends it, and routes
     * the reply: server-flagged codes and failures go to the error Consumer, data.success true
     * goes to showSubmitRegisUpdate with regInfo passed through unchanged, and false goes to
     * showSubmitRegisResult.
     */
    @SuppressLint("MissingPermission", "CheckResult")
    fun submitCheckIn(evtRegKey: String, email: String, regInfo: EventRegInfoResponse, apiClient: GoogleApiClient?) {
        // These three values are passed in the same order to both endpoints below.
        val updateDate = UniversityPrefs.getInstance().currentTimestamp
        // The !! throws NullPointerException when AppContextHolder has no context.
        val androidId = UniversityPrefs.getAndroidId(AppContextHolder.getInstance().context!!)
        val emp = UniversityPrefs.getInstance().userToken

        // The fix is read before the connection check, but it is only used inside the branch
        // below, where apiClient is non-null and connected.
        val lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient)
        val eventRequest = EventCheckInRequest()

        eventRequest.evtRegKey = evtRegKey
        eventRequest.email = email

        // When apiClient is null or not connected, latitude and longitude keep whatever
        // EventCheckInRequest starts with, and the request is still sent.
        if (apiClient != null && apiClient.isConnected()) {
            // A current fused-provider fix takes priority over the saved location.
            if (lastLocation != null) {
                eventRequest.latitude = lastLocation!!.latitude.toString()
                eventRequest.longitude = lastLocation!!.longitude.toString()
            } else {
                // No current fix: fall back to the last saved location
                eventRequest.latitude = UniversityPrefs.getInstance().lastLocation.latitude.toString()
                eventRequest.longitude = UniversityPrefs.getInstance().lastLocation.longitude.toString()
            }
        }

        // Logged-in users go through updateMemberEventCheckin and everyone else through
        // updateVisitorEventCheckin. Both calls take the same arguments and have identical
        // handlers, so a change to one branch has to be made in the other too.
        if (UniversityPrefs.getInstance().isLoggedIn) {
            // The !! throws when the HTTP manager has no API yet. Only observeOn is set here, so
            // the callbacks run on the main thread while the request runs on whatever scheduler
            // the API observable uses.
            UniversityHttpManager.getInstance().universityBasicApi!!.updateMemberEventCheckin(
                    emp,
                    androidId,
                    "MU",
                    "007",
                    updateDate,
                    eventRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<EventSubmitRegisResponse> { submitRegisResponse ->
                        if (UniversityFormatorUtils.getInstance().isUniversityCode(submitRegisResponse.resultCode!!.toInt())) {
                            // In RxJava, an exception thrown inside the onNext Consumer is
                            // delivered to the error Consumer below. The same happens when
                            // resultCode is null or not numeric: toInt throws, and the check-in
                            // ends in hideRetry just like a network failure.
                            throw ResponseErrorException(ExceptionResponse(submitRegisResponse.resultCode.toString(), submitRegisResponse.resultDescription, submitRegisResponse.developerMessage))
                        } else if (submitRegisResponse.data.success) {
                            if (items != null) items!!.showSubmitRegisUpdate(submitRegisResponse, regInfo)
                        } else {
                            if (items != null) items!!.showSubmitRegisResult(submitRegisResponse)
                        }
                    }, Consumer<Throwable> { throwable ->
                        throwable.printStackTrace()
                        // Only a ResponseErrorException flagged isResultCode42202 goes to
                        // handleError, with the view's context cast to BaseActivity. Other
                        // ResponseErrorExceptions and any other Throwable, such as a parse or
                        // network failure, end in hideRetry.
                        if (throwable is ResponseErrorException) {
                            if (throwable.isResultCode42202) {
                                UniversityHttpManager.getInstance().handleError(throwable, items?.context as BaseActivity, true)
                            } else {
                                if (items != null) items!!.hideRetry()
                            }
                        } else {
                            if (items != null) items!!.hideRetry()
                        }
                    })
        } else {
            // Visitor path; it has the same arguments and the same success and error routing as
            // the member branch above.
            UniversityHttpManager.getInstance().universityBasicApi!!.updateVisitorEventCheckin(
                    emp,
                    androidId,
                    "MU",
                    "007",
                    updateDate,
                    eventRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<EventSubmitRegisResponse> { submitRegisResponse ->
                        if (UniversityFormatorUtils.getInstance().isUniversityCode(submitRegisResponse.resultCode!!.toInt())) {
                            throw ResponseErrorException(ExceptionResponse(submitRegisResponse.resultCode.toString(), submitRegisResponse.resultDescription, submitRegisResponse.developerMessage))
                        } else if (submitRegisResponse.data.success) {
                            if (items != null) items!!.showSubmitRegisUpdate(submitRegisResponse, regInfo)
                        } else {
                            if (items != null) items!!.showSubmitRegisResult(submitRegisResponse)
                        }
                    }, Consumer<Throwable> { throwable ->
                        throwable.printStackTrace()
                        if (throwable is ResponseErrorException) {
                            if (throwable.isResultCode42202) {
                                UniversityHttpManager.getInstance().handleError(throwable, items?.context as BaseActivity, true)
                            } else {
                                if (items != null) items!!.hideRetry()
                            }
                        } else {
                            if (items != null) items!!.hideRetry()
                        }
                    })
        }
    }


    /**
     * Throws IndexOutOfBoundsException for any index outside items2, which includes every index
     * while the list is empty.
     */
    fun getItem(index: Int): String {
        return items2[index]
    }

    /**
     * T exists only to fit Consumer. accept casts to AddFriendListResponse, so any other value
     * throws ClassCastException. mainFunc is not used for routing and is passed unchanged to
     * showContact.
     */
    private class AddFriendSuccessConsumer<T>(private val presenter: CheckInPresenter,
                                              private val mainFunc: String) : Consumer<T> {
        override fun accept(t: T) {
            val friendList = t as AddFriendListResponse
            // Here resultCode is passed to isUniversityCode without toInt and converted to text
            // only to build the exception.
            if (UniversityFormatorUtils.getInstance().isUniversityCode(friendList.resultCode)) {
                throw ResponseErrorException(ExceptionResponse(friendList.resultCode.toString(), friendList.resultDescription, friendList.developerMessage))
            } else if (friendList.data.success) {
                // Copies the friend fields into a new KUContactRealmModel marked isKUContact. This
                // method only hands the model to the view and does not persist it.
                val kuRealmModel = KUContactRealmModel()
                kuRealmModel.isKUContact = true
                kuRealmModel.kuFirstNameTh = friendList.data.friendNameTh
                kuRealmModel.kuLastNameTh = friendList.data.lastNameTh
                kuRealmModel.kuFirstNameEn = friendList.data.firstNameEn
                kuRealmModel.kuLastNameEn = friendList.data.lastNameEn
                kuRealmModel.kuProfileImageUrl = friendList.data.profileImageUrl
                kuRealmModel.kuUserId = friendList.data.userId
                kuRealmModel.kuStudentCode = friendList.data.studentCode
                kuRealmModel.contactEmail = friendList.data.contactEmail

                // The display name follows the language preference. The !! throws when the name in
                // that language is null, even if the other language's name is present.
                if (presenter.items != null) presenter.items!!.showContact(kuRealmModel, mainFunc,
                        if (UniversityPrefs.getInstance().isEnglish) friendList.data.fullNameEN!! else friendList.data.fullNameTH!!)
            } else {
                // When data.success is false, the server message is wrapped in
                // ErrorDetailException, with the title in errorCode and the body in errorMessage,
                // both in the user's language. AddFriendErrorConsumer is the one that turns this
                // into showApiError.
                val errorDetail = ErrorDetailException()

                errorDetail.errorCode = if (UniversityPrefs.getInstance().isEnglish)
                    friendList.data.titleMsgEn
                else
                    friendList.data.titleMsgTh
                errorDetail.errorMessage = if (UniversityPrefs.getInstance().isEnglish)
                    friendList.data.msgEn
                else
                    friendList.data.msgTh

                throw errorDetail
            }
        }
    }

    /**
     * Three outcomes: an ErrorDetailException shows the server message through showApiError, a
     * ResponseErrorException flagged isResultCode42202 goes to handleError, and any other failure
     * shows the generic showAddFriendError.
     */
    private class AddFriendErrorConsumer<T> internal constructor(private val presenter: CheckInPresenter) : Consumer<T> {
        override fun accept(t: T) {
            val throwable = t as Throwable
            throwable.printStackTrace()
            if (throwable is ErrorDetailException) {
                if (presenter.items != null) presenter.items!!.showApiError(throwable)
            } else {
                if (throwable is ResponseErrorException) {
                    if (throwable.isResultCode42202) {
                        UniversityHttpManager.getInstance().handleError(throwable, presenter.items?.context as BaseActivity, true)
                    } else {
                        if (presenter.items != null) {
                            presenter.items!!.showAddFriendError()
                        }
                    }
                } else {
                    if (presenter.items != null) {
                        presenter.items!!.showAddFriendError()
                    }
                }
            }
        }
    }

    /**
     * data?.success == true treats a missing data block like success false, so a reply without
     * data leads to navigateToLogin rather than a crash.
     */
    private class FriendProfileSuccessConsumer<T> internal constructor(private val presenter: CheckInPresenter) : Consumer<T> {
        override fun accept(t: T) {
            val friendProfileResponse = t as FriendProfileResponse
            if (UniversityFormatorUtils.getInstance().isUniversityCode(friendProfileResponse.resultCode)) {
                throw ResponseErrorException(ExceptionResponse(friendProfileResponse.resultCode.toString(), friendProfileResponse.resultDescription, friendProfileResponse.developerMessage))
            } else if (friendProfileResponse.data?.success == true) {
                if (presenter.items != null) presenter.items!!.showFriendProfile(friendProfileResponse)
            } else {
                if (presenter.items != null) presenter.items!!.navigateToLogin()
            }
        }
    }

    /**
     * Unless the error is flagged isResultCode42202, every failure of the profile lookup,
     * including network errors, leads to navigateToLogin.
     */
    private class FriendProfileErrorConsumer<T> internal constructor(private val presenter: CheckInPresenter) : Consumer<T> {
        override fun accept(t: T) {
            val throwable = t as Throwable
            throwable.printStackTrace()
            if (throwable is ResponseErrorException) {
                if (throwable.isResultCode42202) {
                    UniversityHttpManager.getInstance().handleError(throwable, presenter.items?.context as BaseActivity, true)
                } else {
                    if (presenter.items != null) presenter.items!!.navigateToLogin()
                }
            } else {
                if (presenter.items != null) presenter.items!!.navigateToLogin()
            }
        }
    }

    /**
     * Used by onCheckInInfo. A null resultCode throws NullPointerException and a non-numeric one
     * throws NumberFormatException before isUniversityCode runs, and data!! throws when data is
     * missing. Success shows showRegInfoUpdate with mainFunc; otherwise showRegInfo.
     */
    private class EventRegInfoSuccessConsumer<T>(private val presenter: CheckInPresenter,
                                                 private val mainFunc: String) : Consumer<T> {
        override fun accept(t: T) {
            val eventRegInfoResponse = t as EventRegInfoResponse
            if (UniversityFormatorUtils.getInstance().isUniversityCode(eventRegInfoResponse.resultCode!!.toInt())) {
                throw ResponseErrorException(ExceptionResponse(eventRegInfoResponse.resultCode.toString(), eventRegInfoResponse.resultDescription, eventRegInfoResponse.developerMessage))
            } else if (eventRegInfoResponse.data!!.success) {
                if (presenter.items != null)
                    presenter.items!!.showRegInfoUpdate(eventRegInfoResponse, mainFunc)
            } else {
                if (presenter.items != null) presenter.items!!.showRegInfo(eventRegInfoResponse)
            }
        }
    }

    /**
     * The fallback for this check-in info path is showRetry.
     */
    private class EventRegInfoErrorConsumer<T>(private val presenter: CheckInPresenter) : Consumer<T> {
        override fun accept(t: T) {
            val throwable = t as Throwable
            throwable.printStackTrace()
            if (throwable is ResponseErrorException) {
                if (throwable.isResultCode42202) {
                    UniversityHttpManager.getInstance().handleError(throwable, presenter.items?.context as BaseActivity, true)
                } else {
                    if (presenter.items != null) presenter.items!!.showRetry()
                }
            } else {
                if (presenter.items != null) presenter.items!!.showRetry()
            }
        }
    }

    /**
     * Both outcomes receive the data block itself rather than the whole response. Only the success
     * case also receives mainFunc.
     */
    private class ClassCheckInSuccessConsumer<T> internal constructor(private val presenter: CheckInPresenter, private val mainFunc: String) : Consumer<T> {
        override fun accept(t: T) {
            val classCheckInResponse = t as EventClassCheckInResponse
            if (UniversityFormatorUtils.getInstance().isUniversityCode(classCheckInResponse.resultCode!!.toInt())) {
                throw ResponseErrorException(ExceptionResponse(classCheckInResponse.resultCode.toString(), classCheckInResponse.resultDescription, classCheckInResponse.developerMessage))
            } else if (classCheckInResponse.data!!.success) {
                if (presenter.items != null) presenter.items!!.showCheckInResultWithMessage(classCheckInResponse.data!!, mainFunc)
            } else {
                if (presenter.items != null) presenter.items!!.showCheckInResult(classCheckInResponse.data!!)
            }
        }
    }

    /**
     * Unlike most error consumers here, this one prints no stack trace. Its fallback is
     * showNetworkError.
     */
    private class ClassCheckInErrorConsumer<T> internal constructor(private val presenter: CheckInPresenter) : Consumer<T> {
        override fun accept(t: T) {
            val throwable = t as Throwable
            if (throwable is ResponseErrorException) {
                if (throwable.isResultCode42202) {
                    UniversityHttpManager.getInstance().handleError(throwable, presenter.items?.context as BaseActivity, true)
                } else {
                    if (presenter.items != null) presenter.items!!.showNetworkError()
                }
            } else {
                if (presenter.items != null) presenter.items!!.showNetworkError()
            }
        }
    }

    /**
     * Used by onRegInfo. It parses resultCode and data just as EventRegInfoSuccessConsumer does,
     * but success calls showRegInfoWithMessage and failure calls showProgress.
     */
    private class EventRegInfoSuccessConsumer2<T>(private val presenter: CheckInPresenter,
                                                  private val mainFunc: String) : Consumer<T> {
        override fun accept(t: T) {
            val eventRegInfoResponse = t as EventRegInfoResponse
            if (UniversityFormatorUtils.getInstance().isUniversityCode(eventRegInfoResponse.resultCode!!.toInt())) {
                throw ResponseErrorException(ExceptionResponse(eventRegInfoResponse.resultCode.toString(), eventRegInfoResponse.resultDescription, eventRegInfoResponse.developerMessage))
            } else if (eventRegInfoResponse.data!!.success) {
                if (presenter.items != null) presenter.items!!.showRegInfoWithMessage(eventRegInfoResponse, mainFunc)
            } else {
                if (presenter.items != null) presenter.items!!.showProgress()
            }
        }
    }

    /**
     * The fallback for the onRegInfo path is showEmptyState.
     */
    private class EventRegInfoErrorConsumer2<T>(private val presenter: CheckInPresenter) : Consumer<T> {
        override fun accept(t: T) {
            val throwable = t as Throwable
            throwable.printStackTrace()
            if (throwable is ResponseErrorException) {
                if (throwable.isResultCode42202) {
                    UniversityHttpManager.getInstance().handleError(throwable, presenter.items?.context as BaseActivity, true)
                } else {
                    if (presenter.items != null) presenter.items!!.showEmptyState()
                }
            } else {
                if (presenter.items != null) presenter.items!!.showEmptyState()
            }
        }
    }

    /**
     * Ignores data.success. Any code that isUniversityCode does not flag shows
     * showSubmitRegisResultWithInfo, paired with the eventRegInfo captured when the consumer was
     * built.
     */
    private class EventSubmitSuccessConsumer<T>(private val presenter: CheckInPresenter, private val eventRegInfo: EventRegInfoResponse) : Consumer<T> {
        override fun accept(t: T) {
            val submitRegisResponse = t as EventSubmitRegisResponse
            if (UniversityFormatorUtils.getInstance().isUniversityCode(submitRegisResponse.resultCode!!.toInt())) {
                throw ResponseErrorException(ExceptionResponse(submitRegisResponse.resultCode, submitRegisResponse.resultDescription, submitRegisResponse.developerMessage))
            } else {
                if (presenter.items != null) presenter.items!!.showSubmitRegisResultWithInfo(submitRegisResponse, eventRegInfo)
            }
        }
    }

    /**
     * Prints no stack trace. Its fallback is hideLoading.
     */
    private class EventSubmitErrorConsumer<T> internal constructor(private val presenter: CheckInPresenter) : Consumer<T> {
        override fun accept(t: T) {
            val throwable = t as Throwable
            if (throwable is ResponseErrorException) {
                if (throwable.isResultCode42202) {
                    UniversityHttpManager.getInstance().handleError(throwable, presenter.items?.context as BaseActivity, true)
                } else {
                    if (presenter.items != null) presenter.items!!.hideLoading()
                }
            } else {
                if (presenter.items != null) presenter.items!!.hideLoading()
            }
        }
    }

    /**
     * Routes on the numeric resultCode, not on data.success. For example, code 20000 with three
     * questions shows showPollSurvey. Code 20000 with an empty question list, or any code
     * isUniversityCode does not flag other than 20000, shows the server's title and message
     * through createLogoutDialog.
     */
    private class PollSurveySuccessConsumer<T> internal constructor(private val presenter: CheckInPresenter, private val mainFunc: String) : Consumer<T> {
        override fun accept(t: T) {
            val pollSurveyInfo = t as PollSurveyInfo
            if (UniversityFormatorUtils.getInstance().isUniversityCode(pollSurveyInfo.resultCode)) {
                throw ResponseErrorException(ExceptionResponse(pollSurveyInfo.resultCode.toString(), pollSurveyInfo.resultDescription, pollSurveyInfo.developerMessage))
            } else if (pollSurveyInfo.resultCode == 20000) {
                val pollInfo = pollSurveyInfo.data.pollInfo
                // The !! throws NullPointerException when a 20000 reply carries no pollInfo.
                if (!pollInfo!!.questionList.isEmpty()) {
                    if (presenter.items != null) presenter.items!!.showPollSurvey(pollSurveyInfo.data.pollInfo!!,
                            mainFunc)
                } else {
                    // The title and message come from the user's language, and each !! throws when
                    // that language's text is null.
                    if (UniversityPrefs.getInstance().isEnglish) {
                        if (presenter.items != null) presenter.items!!.createLogoutDialog(pollSurveyInfo.data.titleMsgEn!!, pollSurveyInfo.data.msgEn!!)
                    } else {
                        if (presenter.items != null) presenter.items!!.createLogoutDialog(pollSurveyInfo.data.titleMsgTh!!, pollSurveyInfo.data.msgTh!!)
                    }
                }
            } else {
                StringBuilder("zirvo if").append(pollSurveyInfo.data.success.toString())


                // Non-20000 replies use the same language choice and the same null rules as the
                // empty-question case above.
                if (UniversityPrefs.getInstance().isEnglish) {
                    if (presenter.items != null) presenter.items!!.createLogoutDialog(pollSurveyInfo.data.titleMsgEn!!, pollSurveyInfo.data.msgEn!!)
                } else {
                    if (presenter.items != null) presenter.items!!.createLogoutDialog(pollSurveyInfo.data.titleMsgTh!!, pollSurveyInfo.data.msgTh!!)
                }
            }
        }
    }

    /**
     * The fallback for survey failures is showNetworkError.
     */
    private class PollSurveyErrorConsumer<T> internal constructor(private val presenter: CheckInPresenter) : Consumer<T> {
        override fun accept(t: T) {
            val throwable = t as Throwable
            throwable.printStackTrace()
            if (throwable is ResponseErrorException) {
                if (throwable.isResultCode42202) {
                    UniversityHttpManager.getInstance().handleError(throwable, presenter.items?.context as BaseActivity, true)
                } else {
                    if (presenter.items != null) presenter.items!!.showNetworkError()
                }
            } else {
                if (presenter.items != null) presenter.items!!.showNetworkError()
            }
        }
    }

    /**
     * Used by onPollSuccess. A success reply shows showPollInfoWithMessage with mainFunc;
     * otherwise showPollInfo receives the whole response.
     */
    private class PollInfoSuccessConsumer<T>(private val presenter: CheckInPresenter,
                                             private val mainFunc: String) : Consumer<T> {
        override fun accept(t: T) {
            val pollInfoResponse = t as PollInfoResponse
            if (UniversityFormatorUtils.getInstance().isUniversityCode(pollInfoResponse.resultCode!!.toInt())) {
                throw ResponseErrorException(ExceptionResponse(pollInfoResponse.resultCode.toString(), pollInfoResponse.resultDescription, pollInfoResponse.developerMessage))
            } else if (pollInfoResponse.data.success) {
                if (presenter.items != null) presenter.items!!.showPollInfoWithMessage(pollInfoResponse, mainFunc)
            } else {
                if (presenter.items != null) presenter.items!!.showPollInfo(pollInfoResponse)
            }
        }
    }

    /**
     * Failures not flagged isResultCode42202 end in showSuccess.
     */
    private class PollInfoErrorConsumer<T>(private val presenter: CheckInPresenter) : Consumer<T> {
        override fun accept(t: T) {
            val throwable = t as Throwable
            throwable.printStackTrace()
            if (throwable is ResponseErrorException) {
                if (throwable.isResultCode42202) {
                    UniversityHttpManager.getInstance().handleError(throwable, presenter.items?.context as BaseActivity, true)
                } else {
                    if (presenter.items != null) presenter.items!!.showSuccess()
                }
            } else {
                if (presenter.items != null) presenter.items!!.showSuccess()
            }
        }
    }

    // qr: the scanner's hand-off of each answer to the consumer that handles it
    fun onSuccess(t: FriendProfileResponse) = FriendProfileSuccessConsumer<FriendProfileResponse>(this).accept(t)
    fun onError(t: Throwable) = FriendProfileErrorConsumer<Throwable>(this).accept(t)
    /**
     * Each on* method builds a fresh consumer and runs accept synchronously. Anything a success
     * consumer throws propagates out of the on* method to its caller, and it reaches the matching
     * error method only if that caller passes it there, as RxJava does when these methods serve as
     * onNext and onError callbacks.
     */
    fun onAddSuccess(t: AddFriendListResponse, key: String) = AddFriendSuccessConsumer<AddFriendListResponse>(this, key).accept(t)
    fun onAddError(t: Throwable) = AddFriendErrorConsumer<Throwable>(this).accept(t)
    fun onClassCheckIn(t: EventClassCheckInResponse, key: String) = ClassCheckInSuccessConsumer<EventClassCheckInResponse>(this, key).accept(t)
    fun onClassCheckInError(t: Throwable) = ClassCheckInErrorConsumer<Throwable>(this).accept(t)
    /**
     * onRegInfo and onRegError use the variants ending in 2 (showRegInfoWithMessage, showProgress,
     * showEmptyState). onCheckInInfo and onCheckInInfoError use the others (showRegInfoUpdate,
     * showRegInfo, showRetry).
     */
    fun onRegInfo(t: EventRegInfoResponse, key: String) = EventRegInfoSuccessConsumer2<EventRegInfoResponse>(this, key).accept(t)
    fun onRegError(t: Throwable) = EventRegInfoErrorConsumer2<Throwable>(this).accept(t)
    fun onCheckInInfo(t: EventRegInfoResponse, key: String) = EventRegInfoSuccessConsumer<EventRegInfoResponse>(this, key).accept(t)
    fun onCheckInInfoError(t: Throwable) = EventRegInfoErrorConsumer<Throwable>(this).accept(t)
    /**
     * The info given here is the registration info paired with the submit result in
     * showSubmitRegisResultWithInfo.
     */
    fun onSubmitSuccess(t: EventSubmitRegisResponse, info: EventRegInfoResponse) = EventSubmitSuccessConsumer<EventSubmitRegisResponse>(this, info).accept(t)
    fun onSubmitError(t: Throwable) = EventSubmitErrorConsumer<Throwable>(this).accept(t)
    /**
     * The poll methods use the PollInfo consumers, while the survey methods below use the
     * PollSurvey consumers, which route on resultCode 20000.
     */
    fun onPollSuccess(t: PollInfoResponse, key: String) = PollInfoSuccessConsumer<PollInfoResponse>(this, key).accept(t)
    fun onPollError(t: Throwable) = PollInfoErrorConsumer<Throwable>(this).accept(t)
    fun onSurveySuccess(t: PollSurveyInfo, key: String) = PollSurveySuccessConsumer<PollSurveyInfo>(this, key).accept(t)
    fun onSurveyError(t: Throwable) = PollSurveyErrorConsumer<Throwable>(this).accept(t)
}
