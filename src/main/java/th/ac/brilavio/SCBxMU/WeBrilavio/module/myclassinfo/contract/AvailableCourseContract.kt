package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract

import mvp.MvpPresenter
import mvp.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoAvailabeCourseResponse

class AvailableCourseContract {
    interface AvailableCourseView: MvpView {
        fun showAvailableCourse(response: ClassinfoAvailabeCourseResponse)
    }

    /**
     * Typed on MvpView rather than AvailableCourseView, so an attached view is not known to have
     * showAvailableCourse.
     */
    interface AvailableCoursePresenter: MvpPresenter<MvpView>
}
