/*
 * Loads the directory entries for one directory type and hands them to the faculty view on the
 * main thread. It builds the same request and follows the same error path as the tab search
 * presenter. The view set by attachView is the only shared state. Because it is read null-safely,
 * responses that arrive after detachView are ignored.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.FacultyContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DirectoryTypePresenter : FacultyContract.FacultyPresenter {

    var view: FacultyContract.FacultyView? = null

    override fun attachView(mvpView: FacultyContract.FacultyView) {
        this.view = mvpView
    }

    override fun detachView() {
        this.view = null
    }

    /**
     * type must be non-null, because it is unwrapped with !! to supply its id, so a null throws
     * before any request is sent. A blank stored token is sent as an empty string.
     */
    @SuppressLint("CheckResult")
    override fun loadFaculties(type: DirectoryType?) {


        val time = UniversityPrefs.instance.currentTimestamp()
        val macAddress = UniversityPrefs.instance.getAndroidId(AppContextHolder.instance.context!!)
        val token = if(UniversityPrefs.instance.userToken2.isNotBlank()){
            UniversityPrefs.instance.userToken2
        } else {
            ""
        }


        UniversityHttpManager.getInstance().directoryApi!!.getDirectory(macAddress,"MU",
                "001",time, token,type!!.id,"",1, 0,1000)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    response ->
                    if (UniversityFormatorUtils.instance.isUniversityCode(response.resultCode)) {
                        // RxJava routes this exception to the error callback below.
                        throw ResponseErrorException(ExceptionResponse(response.resultCode.toString(), response.resultDescription, response.developerMessage))
                    } else {
                        // Only result code 20000 reaches showFaculties. Any other code that
                        // isUniversityCode does not flag leaves the view untouched.
                        if(response.resultCode == 20000) {
                            this.view?.showFaculties(response)
                        }
                    }
                },{
                    e ->
                    if (e is ResponseErrorException) {
                        if (e.isResultCode42202) {
                            (view?.getContext() as? BaseActivity)?.let { UniversityHttpManager.getInstance().handleError(e, it, true) }
                        }
                    }
                })
    }

}
