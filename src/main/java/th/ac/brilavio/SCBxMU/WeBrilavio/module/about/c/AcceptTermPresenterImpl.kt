/*
 * Sends the user's stored acceptance of the terms, privacy policy and consent choices to the terms
 * API, and reports the outcome to an attached AcceptTermView. A caller attaches a view with
 * attachView or bindView, calls postAcceptTerm, and later detaches. The consumers keep a reference
 * to the presenter and read its view field only when a result arrives, so a result that comes
 * after detach reaches no one. Responses that carry a flagged result code are thrown from the
 * success consumer, and RxJava passes that exception on to the error consumer, so every failure is
 * decided in one place.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.c

import mvp.core.base.ui.contract.MvpView
import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.TermAndConditionNameVersionRequests
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptTermResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.b.AcceptTermContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class AcceptTermPresenterImpl : AcceptTermContract.AcceptTermPresenter {

    /**
     * Null while no screen is attached; every callback goes through ?. so a result is dropped
     * instead of crashing.
     */
    var view: AcceptTermContract.AcceptTermView? = null

    class AcceptTermResponseConsumer(private val presenter: AcceptTermPresenterImpl) : Consumer<Any?> {
        @Throws(Exception::class)
        override fun accept(result: Any?) {
            // A response of any other type throws ClassCastException here, which RxJava then
            // routes to the error handler, ending in onAcceptError.
            result as AcceptTermResponse
            // Flagged result codes are raised so the error consumer handles them
            if (UniversityFormatorUtils.getInstance().isUniversityCode(result.resultCode)) {
                // This wraps the response's code, description and developer message, so the error
                // handler can check for 42202 in the same way as for a server error.
                throw ResponseErrorException(
                    responseErrorOther =  ExceptionResponse(
                        resultCode = result.resultCode.toString(),
                        resultDescription = result.resultDescription,
                        developerMessage = result.developerMessage
                    )
                )
            } else if (result.data.success) {
                // Only a normal result code with data.success true counts as accepted.
                presenter.view?.onAcceptSuccess()
            } else {
                presenter.view?.onAcceptError()
            }
        }
    }

    class AcceptTermErrorHandler(private val presenter: AcceptTermPresenterImpl) : Consumer<Any?> {
        override fun accept(error: Any?) {
            // RxJava always delivers a Throwable, so this cast holds for errors from the
            // subscription.
            val throwable = error as Throwable
            throwable.printStackTrace()
            // Flagged responses thrown by the success consumer arrive here as
            // ResponseErrorException.
            if (throwable is ResponseErrorException) {
                // Code 42202 is handed to the shared HTTP error handling with the view's context
                // as a BaseActivity; with a detached view there is no context and it is skipped.
                if (throwable.isResultCode42202()) {
                    (presenter.view?.getContext() as? BaseActivity)?.let {
                        UniversityHttpManager.getInstance().handleError(throwable, it, true)
                    }
                } else {
                    // Other flagged codes get no special handling, only the generic error
                    // callback.
                    presenter.view?.onAcceptError()
                }
            } else {
                // Network and parsing failures, and the ClassCastException from the success
                // consumer, all end here.
                presenter.view?.onAcceptError()
            }
        }
    }

    override fun detachView() {
        view = null
    }

    override fun attachView(view: MvpView) {
        // Throws ClassCastException if the view does not implement AcceptTermView, so only the
        // consent screen's view type can be attached.
        this.view = view as AcceptTermContract.AcceptTermView
    }

    class AcceptTermSuccessConsumer(private val presenter: AcceptTermPresenterImpl) : Consumer<Any?> {
        @Throws(Exception::class)
        override fun accept(result: Any?) {
            result as AcceptTermResponse
            // Flagged result codes are raised so the error consumer handles them
            if (UniversityFormatorUtils.getInstance().isUniversityCode(result.resultCode)) {
                throw ResponseErrorException(
                    responseErrorOther =  ExceptionResponse(
                        resultCode = result.resultCode.toString(),
                        resultDescription = result.resultDescription,
                        developerMessage = result.developerMessage)
                )
            } else if (result.data.success) {
                presenter.view?.onAcceptSuccess()
            } else {
                presenter.view?.onAcceptError()
            }
        }
    }

    class AcceptTermErrorConsumer(private val presenter: AcceptTermPresenterImpl) : Consumer<Any?> {
        override fun accept(error: Any?) {
            val throwable = error as Throwable
            throwable.printStackTrace()
            if (throwable is ResponseErrorException) {
                if (throwable.isResultCode42202()) {
                    (presenter.view?.getContext() as? BaseActivity)?.let {
                        UniversityHttpManager.getInstance().handleError(throwable, it, true)
                    }
                } else {
                    presenter.view?.onAcceptError()
                }
            } else {
                presenter.view?.onAcceptError()
            }
        }
    }


    // Members the consent screen calls: attach and detach under its names, and the post of the
    // acceptance it has just stored in the prefs.

    fun bindView(view: AcceptTermContract.AcceptTermView) = attachView(view)

    /**
     * Together with bindView, this lets the screen use its own names while the state stays in the
     * single view field.
     */
    fun unbindView() = detachView()

    /**
     * Posts the stored acceptance of the current terms, privacy policy and consent choices; the
     * answer reaches the view through AcceptTermResponseConsumer / AcceptTermErrorHandler.
     */
    @SuppressLint("CheckResult")
    fun postAcceptTerm(timestamp: String, deviceId: String) {
        // Every field of the request comes from prefs, so the consent screen must store its
        // choices before calling this method.
        val prefs = UniversityPrefs.getInstance()
        val request = TermAndConditionNameVersionRequests()
        // The name is read as a string and the version as an int, each under its own pref key.
        request.acceptVersionName = prefs.getPrefString("TERM_NAME_TERM_CONDITION")
        request.acceptVersionNo = prefs.getPrefInt("VERSION_NAME_TERM_CONDITION")
        // Each of the three blocks pairs an id with the user's answer: two accept flags, plus the
        // list of chosen consent choice ids.
        request.acceptTermAndConditionData.termAndConditionId = prefs.termId
        request.acceptTermAndConditionData.acceptFlag = prefs.acceptTerm
        request.acceptPrivacyPolicyData.privacyPolicyId = prefs.privacyId
        request.acceptPrivacyPolicyData.acceptFlag = prefs.acceptPrivacy
        request.acceptConsentData.consentId = prefs.consentId
        request.acceptConsentData.consentChoiceIds = prefs.answerConsent
        // The results are observed on the main thread so the view callbacks can touch the UI. The
        // Disposable is not kept, so a request in flight still completes after detach and its
        // result is then absorbed by the null view.
        UniversityHttpManager.getInstance().termAndConditionApi
                .postAcceptTerm(deviceId, "MU", "007", timestamp, prefs.userToken, prefs.xAuthorization, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AcceptTermResponseConsumer(this), AcceptTermErrorHandler(this))
    }

}
