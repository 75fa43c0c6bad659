/*
 * Searches available courses by keyword, one page at a time, and passes the matches to the view
 * given at construction. searchCourseByNameOrCode takes the timestamp, keyword, limit and offset
 * from the caller. It adds the Android ID and user token from UniversityPrefs, calls
 * getAvailableCourse, and handles the reply on the Android main thread through two nested Consumer
 * classes. attachView and detachView do nothing, so that view stays referenced as long as the
 * presenter.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.presenter

import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoAvailabeCourseResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.ClassInfoSearchCourseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract.AvailableCourseContract

class SearchCoursePresenter(private val activity: ClassInfoSearchCourseActivity, val presenter: AvailableCourseContract.AvailableCourseView):
    AvailableCourseContract.AvailableCoursePresenter {
    override fun detachView() {
    }
    override fun attachView(view: MvpView) {
    }

    /** Courses whose name or code holds the keyword (GET courses/search), a page at a time. */
    fun searchCourseByNameOrCode(timestamp: String, keyword: String, incrementLimit: Int, incrementOffset: Int) {
        val prefs = UniversityPrefs.getInstance()
        // This call sends userToken, whereas the course detail and transcript presenters send
        // userToken2.
        UniversityHttpManager.getInstance().classInfoApi.getAvailableCourse(prefs.getAndroidId(activity), "MU", "001", timestamp,
                prefs.userToken, keyword, incrementLimit, incrementOffset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AvailableCourseSuccessCallback(this), AvailableCourseErrorCallback(this))
    }

    internal class AvailableCourseSuccessCallback<T>(val searchPresenter: SearchCoursePresenter): Consumer<T> {
        override fun accept(t: T) {
            // Only result code 20000 reaches showAvailableCourse; replies with other codes are
            // dropped.
            val response = t as ClassinfoAvailabeCourseResponse
            if(response.resultCode == 20000) {
                searchPresenter.presenter.showAvailableCourse(response)
            }
        }
    }

    internal class AvailableCourseErrorCallback<T>(val searchPresenter: SearchCoursePresenter): Consumer<T> {
        /**
         * Failed searches never reach the view.
         */
        override fun accept(t: T)  {
        }
    }
}
