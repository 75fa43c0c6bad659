/*
 * Refreshes the stored session token with one network call and reports the outcome to the attached
 * View2. loadData sends userToken2, an Android ID and a timestamp from UniversityPrefs to
 * refreshTokenService and handles the reply on the main thread. A 20000 result stores a new Bearer
 * token; other results and errors lead to navigateNext, except a ResponseErrorException flagged
 * 42202, which leads to showRetry.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.presenter

import android.annotation.SuppressLint
import io.reactivex.functions.Consumer
import mvp.core.base.common.contract.BasePresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.RefreshTokenResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.contract.SplashContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class SplashPresenterImpl : BasePresenterImpl<SplashContract.View2>(), SplashContract.Presenter {

    @SuppressLint("CheckResult")
    override fun loadData() {
        // Throws if AppContextHolder holds no context yet.
        val androidId = UniversityPrefs.getInstance().getAndroidId( AppContextHolder.getInstance().context!! )
        val currentTimeStamp = UniversityPrefs.getInstance().currentTimestamp()

        // Throws at once if loginOAuthApi is not set; there is no subscribeOn, so the calling
        // thread depends on the service itself.
        UniversityHttpManager.getInstance().loginOAuthApi!!
                .refreshTokenService(UniversityPrefs.getInstance().userToken2,
                        androidId,
                        "MU",
                        "003",
                        currentTimeStamp)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any?> {

                    // Example: resultCode 20000 with accessToken "abc" stores "Bearer abc" and
                    // then calls showError, which the splash fragment treats as finishing.
                    override fun accept(response: Any?) {
                        response.let {
                            it as RefreshTokenResponse
                            // 20000 means the token was refreshed
                            if (20000 == it.resultCode) {
                                UniversityPrefs.getInstance().userToken =
                                        "Bearer ".plus(it.data.accessToken)
                                // The safe call skips reporting if the view was detached while the
                                // request was in flight.
                                view?.showError()
                            } else {
                                view?.navigateNext()
                            }
                        }
                    }

                }, object : Consumer<Any?> {

                    // Every failure is printed first; the type and result code then pick the view
                    // callback.
                    override fun accept(error: Any?) {
                        error.let {
                            error as Throwable
                            error.printStackTrace()

                            if (error is ResponseErrorException) {
                                // Only this code leads to showRetry, which in the splash fragment
                                // logs the user out.
                                if (error.isResultCode42202) {
                                    view?.showRetry()
                                } else {
                                    view?.navigateNext()
                                }
                            } else {
                                view?.navigateNext()
                            }
                        }
                    }

                })
    }

}
