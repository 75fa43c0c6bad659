/*
 * Fetches the poll and survey list and hands it to an attached view. attachView stores the view
 * and detachView clears it, and every callback reaches the view through a safe call, so a reply
 * that arrives after detach is dropped. loadPollSurvey reads the request credentials from the
 * prefs singleton and calls getPollList. The reply is delivered on the main thread, an error
 * result code is raised as ResponseErrorException, and a good reply goes to dispatchPollList.
 * Every failure lands in one error lambda, which either calls the HTTP manager's handleError or
 * calls showLoading on the view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.presenter

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyListModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract.PollSurveyListContract
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.context
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils

class PollListPresenter : PollSurveyListContract.Presenter{


    /**
     * Null before attachView and after detachView; callbacks use safe calls, so nothing is shown
     * while it is null.
     */
    var view: PollSurveyListContract.View? = null
    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: PollSurveyListContract.View) {
        // Throws ClassCastException if the attached view does not implement
        // PollSurveyListContract.View.
        view = mvpView
    }


    /**
     * The Disposable returned by subscribe is dropped, which this suppression silences; the
     * request cannot be cancelled here, so detachView only nulls the view.
     */
    @SuppressLint("CheckResult")
    override fun loadPollSurvey() {


        // All four values are read on every call, so each request carries the timestamp and
        // credentials current at that moment.
        val timestamp = LocaleSettings.currentTimestamp()
        // AppContextHolder must already hold a context; otherwise the !! throws before any request
        // is made.
        val androidID = LocaleSettings.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val userToken = LocaleSettings.getInstance().getUserToken()
        val xAuthorization = LocaleSettings.getInstance().getXAuthorization()




        // Both branches send getPollList with the same arguments and handle the reply the same
        // way.
        if (LocaleSettings.getInstance().isLoggedIn) {

            // pollAndSurveyApi must be set, or the !! throws; observeOn makes the view calls below
            // run on the main thread.
            UniversityHttpManager.getInstance().pollAndSurveyApi!!.getPollList(androidID, "MU", "001", timestamp, userToken,
                    xAuthorization)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ pollSurveyListModel ->
                        try {
                            // an error result code is raised as an exception
                            if (UniversityFormatorUtils.getInstance().isErrorResultCode(pollSurveyListModel.resultCode)) {
                                // RxJava's lambda observer catches a throw from the success lambda
                                // and passes it to the error lambda below, so error result codes
                                // share the failure path.
                                throw ResponseErrorException(ExceptionResponse(pollSurveyListModel.resultCode.toString(),
                                        pollSurveyListModel.resultDescription,
                                        pollSurveyListModel.developerMessage))
                            }

                            // hand the result to the view
                            dispatchPollList(pollSurveyListModel)
                        } catch (throwable: Throwable) {
                            throw throwable
                        }


                    }) { throwable ->


                        if (throwable is ResponseErrorException) {
                            // Only a ResponseErrorException flagged by isResultCode42202 goes to
                            // handleError, with the view's context cast to the base activity;
                            // nothing happens if no view is attached.
                            if (throwable.isResultCode42202) {
                                view?.let { UniversityHttpManager.getInstance().handleError(throwable, it.context as UniversityBaseActivity, true) }
                            } else {
                                // Any other result-code error only calls showLoading.
                                view?.showLoading()
                            }

                        } else {
                            // Throwables that are not ResponseErrorException also fall back to
                            // showLoading.
                            view?.showLoading()
                        }


                    }

        } else {
            // Same request and handling as the logged-in branch.
            UniversityHttpManager.getInstance().pollAndSurveyApi!!.getPollList(androidID, "MU", "001", timestamp, userToken, xAuthorization)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ publicSurveyListModel ->
                        try {
                            // an error result code is raised as an exception
                            if (UniversityFormatorUtils.getInstance().isErrorResultCode(publicSurveyListModel.resultCode)) {
                                throw ResponseErrorException(ExceptionResponse(publicSurveyListModel.resultCode.toString(),
                                        publicSurveyListModel.resultDescription,
                                        publicSurveyListModel.developerMessage))
                            }

                            // hand the result to the view
                            dispatchPollList(publicSurveyListModel)
                        } catch (throwable: Throwable) {
                            throw throwable
                        }
                    }) { throwable ->

                        if (throwable is ResponseErrorException) {
                            if (throwable.isResultCode42202) {
                                view?.let { UniversityHttpManager.getInstance().handleError(throwable, it.context as UniversityBaseActivity, true) }
                            } else {
                                view?.showLoading()
                            }

                        } else {
                            view?.showLoading()
                        }


                    }


        }

    }


    /**
     * Only a result code of exactly 20000 shows the list; for example, a code that
     * isErrorResultCode let through but that is not 20000 leads to showLoading instead.
     */
    private fun dispatchPollList(pollSurveyListModel: PollSurveyListModel) {
        if (pollSurveyListModel.resultCode == 20000) {
            this.view?.showPollSurveyList(pollSurveyListModel)
        } else {
            view?.showLoading()
        }
    }


}
