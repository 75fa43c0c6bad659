/*
 * Pairs a presenter that takes loadCourseDetail requests with a course id, which may be null, and
 * a view that renders a ClassinfoCourseDetailResponse through showCourseDetail.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoCourseDetailResponse

class CourseDetailContract {
    interface CourseDetailView: MvpView {
        fun showCourseDetail(response: ClassinfoCourseDetailResponse)
    }

    interface CourseDetailPresenter: MvpPresenter<CourseDetailView> {
        fun loadCourseDetail(courseId: Int?)
    }
}
