/*
 * Runs paged directory searches for an emergency view, held in a nullable field that attachView
 * sets and detachView clears. search builds the request header from UniversityPrefs, passes the
 * caller's by, offset and size, and observes on the main thread. A page with entries goes to
 * showEmergency, while an empty page only hides loading. A resultCode that isUniversityCode
 * accepts is rethrown into the error lambda, where 42202 goes to handleError with the view's
 * activity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.EmergencyContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class SearchPresenter : EmergencyContract.EmergencyPresenter {

    private var view: EmergencyContract.EmergencyView? = null

    override fun detachView() {
        this.view = null
    }

    override fun attachView(view: EmergencyContract.EmergencyView) {
        this.view = view
    }

    /**
     * The lint suppression covers the unused Disposable from subscribe. Detaching only nulls view,
     * so a late response reaches the null-safe calls and does nothing.
     */
    @SuppressLint("CheckResult")
    override fun search(text: CharSequence, by: Int?, offset: Int, size: Int) {
        // Only text that is both blank and empty skips the request
        if (!text.isBlank() || text.isNotEmpty()) {
            val currentTime = UniversityPrefs.getInstance().currentTimestamp
            // context!! and directoryApi!! below throw if the app context or the directory API is
            // not ready yet.
            val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
            val token = if (UniversityPrefs.getInstance().userToken2.isNotBlank()) {
                UniversityPrefs.getInstance().userToken2
            } else {
                ""
            }
            val api = UniversityHttpManager.getInstance().directoryApi!!
            api.getDirectory(androidId,
                    "MU",
                    "001",
                    currentTime,
                    token,
                    by!!,
                    text.toString(),
                    1,
                    offset,
                    size)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // As in DirectoryPresenter, RxJava routes this throw to the error
                                // lambda below instead of letting it escape.
                                if (UniversityFormatorUtils.getInstance().isUniversityCode(it.resultCode)) {
                                    throw ResponseErrorException(ExceptionResponse(it.resultCode.toString(), it.resultDescription, it.developerMessage))
                                }
                                // An empty directories list calls hideLoading instead of
                                // showEmergency, so the view receives no data for a page with no
                                // entries.
                                if (it.data.directories.isNotEmpty()) {
                                    view?.showEmergency(it)
                                } else {
                                    view?.hideLoading()
                                }
                            },
                            {
                                it.printStackTrace()
                                if (it is ResponseErrorException) {
                                    // Result 42202 is passed to handleError with finish = true.
                                    // It is dropped once the view is detached.
                                    if (it.isResultCode42202) {
                                        (view?.getContext() as? BaseActivity)?.let { activity -> UniversityHttpManager.getInstance().handleError(it, activity, finish = true) }
                                    } else {
                                        view?.showLoading()
                                    }
                                } else {
                                    view?.showLoading()
                                }
                            })
        } else {
            // Reached only for empty text such as ""; whitespace like "  " is non-empty and still
            // searches. view!! requires an attached view.
            view!!.hideLoading()
        }

    }
}
