/*
 * Fetches the knowledge list for the fragment and reports the outcome through the attached view.
 * attachView and detachView set and clear a nullable view reference, and the callbacks reach the
 * view only through that reference, so results that arrive after detach are dropped. loadKnowledge
 * picks the member or visitor endpoint from the login state and delivers results on the main
 * thread. A success goes through handleResponse, which shows the list only for result code 20000
 * and otherwise calls hideProgress.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.presenter

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.KnowledgeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.contract.KnowledgeContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class KnowledgeMainPresenter :
    KnowledgeContract.KnowledgePresenter {

    private var view: KnowledgeContract.KnowledgeView? = null

    override fun detachView() {
        this.view = null
    }

    override fun attachView(mvpView: KnowledgeContract.KnowledgeView) {
        this.view = mvpView
    }

    /**
     * The Disposable from subscribe is not kept, hence the suppressed lint check; a request still
     * running after detachView finishes, and its callbacks find view null.
     */
    @SuppressLint("CheckResult")
    override fun loadKnowledge() {
        // Timestamp, device id and token are read fresh on each call, so a refresh after login
        // uses the current values.
        val timestamp = UniversityPrefs.getInstance().currentTimestamp()
        val deviceId = UniversityPrefs.getInstance().getDeviceId(AppContextHolder.getInstance().context!!)
        val token = UniversityPrefs.getInstance().accessToken
        val obs : Observable<KnowledgeResponse>
        val onSuccess: Consumer<KnowledgeResponse>
        val onErrro : Consumer<Throwable>
        // Members and visitors hit different endpoints with the same arguments, including the
        // token; only the member branch checks the result code before handling the response.
        if(UniversityPrefs.getInstance().isLoggedIn){

            obs = UniversityHttpManager.getInstance().knowledgeApi!!
                    .getKnowLedgeForMember(
                            deviceId,
                            "MU",
                            "001",
                            timestamp,
                            token
                    )
                    .observeOn(AndroidSchedulers.mainThread())
            onSuccess = object : Consumer<KnowledgeResponse> {
                override fun accept(response: KnowledgeResponse) {
                    // Throwing inside the success consumer makes RxJava dispose the subscription
                    // and pass the exception to onErrro, so a code flagged by isUniversityCode
                    // takes the error path below instead of reaching handleResponse.
                    if (UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode)) {
                        throw ResponseErrorException(
                                ExceptionResponse(
                                        response.resultCode.toString(),
                                        response.resultDescription,
                                        response.developerMessage
                                )
                        )
                    }
                    handleResponse(this@KnowledgeMainPresenter, response)
                }

            }

            onErrro = object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    val exception = t
                    if (exception is ResponseErrorException) {

                        // Result code 42202 is passed to the shared error handler instead of
                        // showing the not-found state. This requires a view whose context is a
                        // BaseActivity, and is skipped once the view is detached.
                        if (exception.isResultCode42202()) {
                            val currentView = view ?: return
                            UniversityHttpManager.getInstance().handleError(
                                    exception, currentView.getContext() as BaseActivity, true
                            )
                            return
                        }
                        view?.hideProgress()
                        return
                    }

                    // Any failure that is not a ResponseErrorException, such as a network error,
                    // falls back to hideProgress.
                    view?.hideProgress()

                }
            }

        }else{
            obs = UniversityHttpManager.getInstance().knowledgeApi!!
                    .getKnowLedgeForVisitor(
                            deviceId,
                            "MU",
                            "001",
                            timestamp,
                            token
                    )
                    .observeOn(AndroidSchedulers.mainThread())

            onSuccess = object : Consumer<KnowledgeResponse> {
                override fun accept(response: KnowledgeResponse) {
                    handleResponse(this@KnowledgeMainPresenter, response)

                }

            }
            // Visitor errors are not inspected: every failure, ResponseErrorException or
            // otherwise, just calls hideProgress.
            onErrro = object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    view?.hideProgress()

                }

            }

        }
        obs.subscribe(onSuccess, onErrro)
    }

    companion object {
        /**
         * The presenter is passed in explicitly because the helper lives in the companion.
         * resultCode 20000 sends the whole response to showKnowledge, and any other code calls
         * hideProgress. For example, a member response that isUniversityCode lets through but
         * whose code is not 20000 still ends in hideProgress. Both calls go through
         * presenter.view?, so nothing happens once the view is detached.
         */
        private fun handleResponse(
                presenter: KnowledgeMainPresenter,
                response: KnowledgeResponse?
        ) {
            if (response!!.resultCode.equals(20000)) {
                presenter.view?.showKnowledge(response)
            } else {
                presenter.view?.hideProgress()
            }
        }
    }

}
