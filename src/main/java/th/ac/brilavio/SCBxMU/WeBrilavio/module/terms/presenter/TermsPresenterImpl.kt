package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.presenter

import app.base.mvp.core.api.MvpView

import io.reactivex.functions.Consumer

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.error.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptTermResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.contract.TermsContract
import th.ac.brilavio.SCBxMU.WeBrilavio.mvp.UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils

class TermsPresenterImpl: TermsContract.TermsPresenter {
    override fun detachView() {
        view = null
    }

    override fun attachView(view: MvpView) {
        this.view = view as TermsContract.TermsView
    }

    /**
     * Nullable so that callbacks arriving after detachView reach no view.
     */
    var view: TermsContract.TermsView? = null

    /**
     * Rx error consumer. A result code 42202 goes to the shared HTTP error handler; every other
     * error reports onAcceptFailed. The handler call casts the view's context, so that context
     * must be a UniversityBaseActivity.
     */
    class ErrorCallback<T: Any>(private val api: TermsPresenterImpl): Consumer<T> {
        override fun accept(error: T) {
            error as Throwable
            error.printStackTrace()
            if (error is ResponseErrorException){
                if (error.isResultCode42202()){
                    UniversityHttpManager.instance.handleError(error, api.view?.context as UniversityBaseActivity, true)
                } else {
                    api.view?.onAcceptFailed()
                }
            } else {
                api.view?.onAcceptFailed()
            }
        }
    }

    /**
     * Rx success consumer. A university result code is thrown as ResponseErrorException from
     * accept, so it takes the stream's error path rather than reaching the view directly;
     * otherwise data.success picks succeeded or failed.
     */
    class AcceptCallback<T: Any>(private val api: TermsPresenterImpl): Consumer<T> {
        override fun accept(data: T) {
            data as AcceptTermResponse
            if (UniversityFormatorUtils.instance.isUniversityCode(data.resultCode)){
                throw ResponseErrorException(ExceptionResponse(data.resultCode.toString(), data.resultDescription, data.developerMessage))
            } else {
                if (data.data.success) {
                    api.view?.onAcceptSucceeded()
                } else {
                    api.view?.onAcceptFailed()
                }
            }
        }
    }
}
