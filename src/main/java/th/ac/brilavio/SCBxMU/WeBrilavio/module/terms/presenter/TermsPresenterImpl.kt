/*
 * Sends the user's acceptance of the terms, the privacy policy and the consent choices to the
 * server and reports the outcome to a TermsView. attachView must run first, because the callbacks
 * reach the screen only through view, which stays null until then. The request is filled from
 * values saved in UniversityPrefs, and results are observed on the Android main thread.
 * AcceptCallback turns a university result code into a thrown ResponseErrorException, and
 * ErrorCallback routes result code 42202 to the HTTP manager's handler and other failures to
 * onAcceptFailed.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.presenter

import mvp.core.base.ui.contract.MvpView

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.TermAndConditionNameVersionRequests
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptTermResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.contract.TermsContract
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class TermsPresenterImpl: TermsContract.TermsPresenter {
    override fun detachView() {
        view = null
    }

    override fun attachView(view: MvpView) {
        // The cast throws ClassCastException if the MvpView passed in is not a TermsView.
        this.view = view as TermsContract.TermsView
    }

    /**
     * Every callback uses safe calls, so a response that arrives after detachView is dropped
     * without touching the screen.
     */
    var view: TermsContract.TermsView? = null

    /**
     * Posts the signed-in user's acceptance of the terms, the privacy policy and the consent
     * choices held in prefs (the version from the terms the splash loaded); the view hears
     * onAcceptSucceeded or onAcceptFailed.
     */
    @SuppressLint("CheckResult")
    fun acceptTermAndPolicyAndConsent() {
        val prefs = UniversityPrefs.getInstance()
        val request = TermAndConditionNameVersionRequests()
        request.acceptVersionName = prefs.getPrefString("TERM_NAME_TERM_CONDITION")
        request.acceptVersionNo = prefs.getPrefInt("VERSION_NAME_TERM_CONDITION")
        // These assignments use safe calls, so if a nested data object of the request is null, its
        // ids and flags are skipped and not sent.
        request.acceptTermAndConditionData?.termAndConditionId = prefs.termId
        request.acceptTermAndConditionData?.acceptFlag = prefs.acceptTerm
        request.acceptPrivacyPolicyData?.privacyPolicyId = prefs.privacyId
        request.acceptPrivacyPolicyData?.acceptFlag = prefs.acceptPrivacy
        request.acceptConsentData?.consentId = prefs.consentId
        request.acceptConsentData?.consentChoiceIds = prefs.answerConsent
        val deviceId = prefs.getAndroidId(AppContextHolder.getInstance().context)
        UniversityHttpManager.getInstance().termAndConditionApi
                .postAcceptTerm(deviceId, "MU", "001", prefs.currentTimestamp(), prefs.userToken, prefs.xAuthorization, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AcceptCallback<AcceptTermResponse>(this), ErrorCallback<Throwable>(this))
    }

    class ErrorCallback<T: Any>(private val api: TermsPresenterImpl): Consumer<T> {
        override fun accept(error: T) {
            error as Throwable
            error.printStackTrace()
            if (error is ResponseErrorException){
                if (error.isResultCode42202()){
                    // The view's context must be a BaseActivity for this cast; if no view is
                    // attached, the elvis returns and nothing is reported.
                    UniversityHttpManager.instance.handleError(error, (api.view?.context ?: return) as BaseActivity, true)
                } else {
                    api.view?.onAcceptFailed()
                }
            } else {
                api.view?.onAcceptFailed()
            }
        }
    }

    class AcceptCallback<T: Any>(private val api: TermsPresenterImpl): Consumer<T> {
        override fun accept(data: T) {
            data as AcceptTermResponse
            // A result code that isUniversityCode accepts counts as a server error even though the
            // call itself completed, so it is thrown as a ResponseErrorException built from the
            // response's code and messages.
            if (UniversityFormatorUtils.instance.isUniversityCode(data.resultCode)){
                throw ResponseErrorException(ExceptionResponse(data.resultCode.toString(), data.resultDescription, data.developerMessage))
            } else {
                // If the result code is not one of those, the outcome depends only on
                // data.success.
                if (data.data.success) {
                    api.view?.onAcceptSucceeded()
                } else {
                    api.view?.onAcceptFailed()
                }
            }
        }
    }
}
