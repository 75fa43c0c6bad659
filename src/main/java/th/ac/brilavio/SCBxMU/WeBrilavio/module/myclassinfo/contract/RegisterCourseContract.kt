package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract

import mvp.MvpPresenter
import mvp.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassInfoRegisterCourseResponse

class RegisterCourseContract {
    interface RegisterCourseView: MvpView {
        fun showRegisterCourse(response: ClassInfoRegisterCourseResponse)
    }

    /**
     * Typed on MvpView rather than RegisterCourseView, so an attached view is not known to have
     * showRegisterCourse.
     */
    interface RegisterCoursePresenter: MvpPresenter<MvpView>
}
