/*
 * Presenter for the community list screen that runs network calls and passes their results to
 * whichever view is currently attached. attachView and detachView set and clear the single shared
 * view reference, and every callback goes through it with a null check. login asks for a token
 * with the stored user token and the given client credentials. loadCommunities chooses the member
 * or visitor endpoint from the login state and sorts each response by result code into a view call
 * or the shared error handler. All callbacks run on the Android main thread.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.community.presenter

import android.annotation.SuppressLint
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SsoRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommunityResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.contract.CommunityContract
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class CommunityPresenter : CommunityContract.CommunityPresenter{

    /**
     * Null before attachView and after detachView; responses that arrive while it is null are
     * dropped without reaching any screen.
     */
    private var view: CommunityContract.CommunityView? = null

    override fun detachView() {
        view = null
    }

    override fun attachView(mvpView: CommunityContract.CommunityView) {
        view = mvpView
    }

    /**
     * The Disposable returned by subscribe is discarded, so this call cannot be cancelled from the
     * presenter.
     */
    @SuppressLint("CheckResult")
    override fun login(clientId: String, clientSecret: String) {

        val universityPrefsInstance = UniversityPrefs.getInstance()
        val userToken = universityPrefsInstance.userToken
        val ssoRequest = SsoRequest().also {
            it.clientId = clientId
            it.clientSecret = clientSecret
        }
        // If ssoAuthApi is null, the safe-call chain subscribes to nothing and no view method
        // runs, so the progress state is left as it was.
        UniversityHttpManager.getInstance().ssoAuthApi
            ?.getTokenSSO(userToken, ssoRequest)
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe(object : Consumer<SsoResponse>{
                override fun accept(result: SsoResponse){
                    // Only resultCode 20000 reaches showSso; any other code, and any stream error,
                    // ends in hideProgress.
                    if(result.resultCode == 20000){
                        view?.showSso(result)
                    } else {
                        view?.hideProgress()
                    }
                }
            }, object : Consumer<Throwable>{
                override fun accept(e: Throwable) {
                    view?.hideProgress()
                }
            })
    }

    override fun loadCommunities() {

        val universityPrefsInstance = UniversityPrefs.getInstance()
        val timestamp = UniversityPrefs.getInstance().currentTimestamp()
        // The !! throws NullPointerException before any request is made if the holder has no
        // context yet.
        val appContext = AppContextHolder.getInstance().context!!
        val androidId = UniversityPrefs.getAndroidId(appContext)
        val userToken = universityPrefsInstance.userToken
        // Both endpoints get the same androidId, "MU", "001" and timestamp. Only the last argument
        // differs: the member call gets the stored user token and the visitor call gets an empty
        // string.
        val apiObservable =
            if(universityPrefsInstance.isLoggedIn) {
                UniversityHttpManager.getInstance().communityApi!!.getCommunityMember(
                    androidId,
                    "MU",
                    "001",
                    timestamp,
                    userToken
                )
            } else{
                UniversityHttpManager.getInstance().communityApi!!.getCommunityVisitor(
                    androidId,
                    "MU",
                    "001",
                    timestamp,
                    ""
                )
            }

        apiObservable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<CommunityResponse> {
                    override fun accept(result: CommunityResponse) {
                        // This check runs before the 20000 comparison, so a code that
                        // isUniversityCode accepts never reaches showCommunity. In RxJava 2, an
                        // exception thrown inside the success Consumer is caught, the stream is
                        // disposed, and the exception goes to the error Consumer below.
                        if (UniversityFormatorUtils.getInstance().isUniversityCode(result.resultCode)) {
                            throw ResponseErrorException(
                                ExceptionResponse(
                                    result.resultCode.toString(), result.resultDescription,
                                    result.developerMessage
                                )
                            )
                        } else if (result.resultCode == 20000) {
                            view?.showCommunity(result)
                        } else {
                            view?.showProgress()
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(error: Throwable) {
                        if (error is ResponseErrorException) {
                            // Only errors flagged isResultCode42202 go to handleError, with the
                            // flag true. If the view is detached or its context is not a
                            // BaseActivity, this branch does nothing.
                            if (error.isResultCode42202) {
                                val activity = view?.getContext() as? BaseActivity
                                if (activity != null) {
                                    UniversityHttpManager.getInstance().handleError(
                                        error,
                                        activity,
                                        true
                                    )
                                }
                            } else {
                                view?.showProgress()
                            }
                        } else {
                            // Network or parsing failures that are not ResponseErrorException end
                            // here, and so do result codes other than 20000.
                            view?.showProgress()
                        }
                    }
                })
    }
}
