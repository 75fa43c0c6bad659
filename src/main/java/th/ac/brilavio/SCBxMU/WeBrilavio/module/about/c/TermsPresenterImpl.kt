/*
 * Fetches the current terms and conditions from the terms API and passes them to the attached
 * TermsView. loadTermsAndConditions reads the timestamp, device id and tokens from
 * UniversityPrefs, sends the request and observes the result on the main thread. A resultCode of
 * 20000 calls showTerms; any other code, or a failed request, calls showProgressBar. The view is
 * read only when the result arrives, so a detached screen receives nothing.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.c

import android.annotation.SuppressLint
import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.b.TermsContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class TermsPresenterImpl : TermsContract.TermsPresenter {

    var view: TermsContract.TermsView? = null

    override fun detachView() {
        view = null
    }

    override fun attachView(view: MvpView) {
        this.view = view as TermsContract.TermsView
    }

    @SuppressLint("CheckResult")
    fun loadTermsAndConditions(){
        val timestamp = UniversityPrefs.getInstance().currentTimestamp()
        // Throws NullPointerException if AppContextHolder has no context yet, so it must be set
        // before this method is called.
        val deviceId: String = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val appGuid = UniversityPrefs.getInstance().userToken
        val guidId = UniversityPrefs.getInstance().guidId
        // The !! also throws right away if the HTTP manager has no terms API.
        UniversityHttpManager.getInstance().termAndConditionApi!!.run {
            getTermAndConditionV2(deviceId, "MU", "001", timestamp, appGuid, guidId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { termsAndConditionResponse: TermsAndConditionResponse ->
                        if (termsAndConditionResponse.resultCode == 20000) {
                            view?.showTerms(termsAndConditionResponse)
                            // Ends only the lambda, so a successful load skips the showProgressBar
                            // call below.
                            return@subscribe
                        }
                        view?.showProgressBar()

                    }, { error: Throwable ->
                        error.printStackTrace()
                        // A network or parsing failure leads to the same view call as a non-20000
                        // result code.
                        view?.showProgressBar()
                    })
        }
    }

}
