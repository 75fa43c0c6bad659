package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.c

import base.mvp.MvpView
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.error.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptTermResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.b.AcceptTermContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils

class AcceptTermPresenterImpl : AcceptTermContract.AcceptTermPresenter {

    var view: AcceptTermContract.AcceptTermView? = null

    class AcceptTermResponseConsumer(private val presenter: AcceptTermPresenterImpl) : Consumer<Any?> {
        @Throws(Exception::class)
        override fun accept(result: Any?) {
            result as AcceptTermResponse
            // Flagged result codes are raised so the error consumer handles them
            if (UniversityFormatorUtils.getInstance().isUniversityCode(result.resultCode)) {
                // Raising here, inside an RxJava Consumer, routes the response to the subscriber's
                // error handler instead of success.
                throw ResponseErrorException(
                    exceptionResponse =  ExceptionResponse(
                        resultCode = result.resultCode.toString(),
                        resultDescription = result.resultDescription,
                        developerMessage = result.developerMessage
                    )
                )
            } else if (result.data.success) {
                presenter.view?.onAcceptSuccess()
            } else {
                presenter.view?.onAcceptError()
            }
        }
    }

    class AcceptTermErrorHandler(private val presenter: AcceptTermPresenterImpl) : Consumer<Any?> {
        override fun accept(error: Any?) {
            val throwable = error as Throwable
            throwable.printStackTrace()
            if (throwable is ResponseErrorException) {
                // Code 42202 is handed to the shared HTTP error handling with the view's context
                // as a BaseActivity; a detached view makes that cast throw.
                if (throwable.isResultCode42202()) {
                    UniversityHttpManager.getInstance().handleError(
                        throwable, presenter.view?.context as BaseActivity, true
                    )
                } else {
                    // Any other raised result code is reported as a plain accept error.
                    presenter.view?.onAcceptError()
                }
            } else {
                // Network and other non-response failures also end as an accept error.
                presenter.view?.onAcceptError()
            }
        }
    }

    override fun detachView() {
        view = null
    }

    override fun attachView(view: MvpView) {
        this.view = view as AcceptTermContract.AcceptTermView
    }

    /**
     * Same checks as AcceptTermResponseConsumer; a change to either should be mirrored in the
     * other.
     */
    class AcceptTermSuccessConsumer(private val presenter: AcceptTermPresenterImpl) : Consumer<Any?> {
        @Throws(Exception::class)
        override fun accept(result: Any?) {
            // Throws ClassCastException if the stream emits anything other than an
            // AcceptTermResponse.
            result as AcceptTermResponse
            // Flagged result codes are raised so the error consumer handles them
            if (UniversityFormatorUtils.getInstance().isUniversityCode(result.resultCode)) {
                throw ResponseErrorException(
                    exceptionResponse =  ExceptionResponse(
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

    /**
     * Same handling as AcceptTermErrorHandler.
     */
    class AcceptTermErrorConsumer(private val presenter: AcceptTermPresenterImpl) : Consumer<Any?> {
        override fun accept(error: Any?) {
            val throwable = error as Throwable
            throwable.printStackTrace()
            if (throwable is ResponseErrorException) {
                if (throwable.isResultCode42202()) {
                    UniversityHttpManager.getInstance().handleError(
                        throwable, presenter.view?.context as BaseActivity, true
                    )
                } else {
                    presenter.view?.onAcceptError()
                }
            } else {
                presenter.view?.onAcceptError()
            }
        }
    }

}
