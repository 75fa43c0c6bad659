/*
 * Fetches one course's details and hands them to the attached view. The view sits in a nullable
 * field that attachView sets and detachView clears, so replies arriving after detach reach no
 * view. loadCourseDetail reads a timestamp, the device's Android ID and the second user token from
 * UniversityPrefs. It then calls getCourseInfo and handles the reply on the Android main thread.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlin.KotlinNullPointerException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoCourseDetailResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract.CourseDetailContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class CourseDetailPresenter: CourseDetailContract.CourseDetailPresenter {
    private var view: CourseDetailContract.CourseDetailView ?= null
    override fun detachView() {
        view = null
    }

    override fun attachView(view: CourseDetailContract.CourseDetailView) {
        this.view = view
    }

    override fun loadCourseDetail(courseId: Int?) {
        val timestamp = UniversityPrefs.getInstance().currentTimestamp()
        // This runs outside the try below, so if AppContextHolder has no context yet the exception
        // leaves loadCourseDetail before any request is made.
        val androidId = UniversityPrefs.getAndroidId(AppContextHolder.getInstance().context!!)
        var userToken2 = if (UniversityPrefs.getInstance().userToken2.isNotBlank()) {
            UniversityPrefs.getInstance().userToken2
        } else ""
        try {
             // A null courseId is sent as 0. The reply is cast to ClassinfoCourseDetailResponse,
             // and only result code 20000 reaches showCourseDetail.
             UniversityHttpManager.getInstance().classInfoApi!!.getCourseInfo(androidId,"MU","001",timestamp,userToken2,courseId ?: 0).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Any> { response ->
                if ((response as ClassinfoCourseDetailResponse).resultCode == 20000) {
                    view?.showCourseDetail(response)
                } else {
                    // does nothing when the view is no longer attached
                    view
                }
             }, Consumer<Any>{
                 // Errors are not shown to the user; this line does nothing, even if the view has
                 // been detached.
                 view
             })
        } catch (e:KotlinNullPointerException) {
            e.printStackTrace()
        }
    }
}
