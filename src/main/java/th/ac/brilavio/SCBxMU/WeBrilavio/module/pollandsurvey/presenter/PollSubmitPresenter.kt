/*
 * Sends a stored poll answer and reports the outcome to an attached view. attachView and
 * detachView set and clear a nullable view, and every callback reaches it through a safe call.
 * submitAnswer looks up the request saved in prefs under the poll id and posts it with the current
 * credentials. On the main thread, an error result code is raised as ResponseErrorException;
 * otherwise the reply's success flag picks either showSubmitSuccess or showSubmitError. Failures
 * go to handleError or to showLoading.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.presenter

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract.SurveySubmitContract
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.context
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils

class PollSubmitPresenter : SurveySubmitContract.Presenter {

    /**
     * Null outside attach/detach, which drops any reply that arrives then.
     */
    var view: SurveySubmitContract.View? = null
    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: SurveySubmitContract.View) {
        view = mvpView
    }

    @SuppressLint("CheckResult")
    override fun submitAnswer(pollID: Int?) {

        val timestamp = LocaleSettings.currentTimestamp()
        val androidID = LocaleSettings.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val userToken = LocaleSettings.getInstance().getUserToken()
        val xAuthorization = LocaleSettings.getInstance().getXAuthorization()

        println("pollID :" + pollID)

        // pollRequests must exist and hold an entry for pollID; either missing one makes a !!
        // throw before anything is sent.
        val pollSubmitRequest = LocaleSettings.getInstance().
                pollRequests!![pollID]!!
        // Safe calls here mean that when pollAndSurveyApi is null, no request is sent and no
        // callback runs.
        UniversityHttpManager.getInstance().pollAndSurveyApi?.getPollSubmit(androidID, "MU", "007", timestamp, userToken,
                xAuthorization, pollSubmitRequest)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ pollSurveySubmit ->

            try {
                // an error result code is raised as an exception
                if (UniversityFormatorUtils.getInstance().isErrorResultCode(pollSurveySubmit.resultCode)) {
                    // Thrown inside the success lambda, so RxJava routes it to the error lambda
                    // below.
                    throw ResponseErrorException(ExceptionResponse(pollSurveySubmit.resultCode.toString(),
                            pollSurveySubmit.resultDescription,
                            pollSurveySubmit.developerMessage))
                }
                // Reached only when the result code passed the check; then data.success alone
                // picks the view method.
                if (pollSurveySubmit.data.success) {
                    view?.showSubmitSuccess(pollSurveySubmit)
                } else {
                    view?.showSubmitError(pollSurveySubmit)
                }

            } catch (throwable: Throwable) {
                throw throwable
            }

        }, { throwable ->

            throwable.printStackTrace()
            // The stack trace is printed before branching; only an isResultCode42202 response
            // error goes to handleError, and everything else calls showLoading.
            if(throwable is ResponseErrorException){
                if (throwable.isResultCode42202){
                    view?.let {
                        UniversityHttpManager.getInstance().handleError(throwable,
                                it.context as UniversityBaseActivity,true)
                    }
                }else{
                    view?.showLoading()
                }
            }else{
                view?.showLoading()
            }
        })




    }



}
