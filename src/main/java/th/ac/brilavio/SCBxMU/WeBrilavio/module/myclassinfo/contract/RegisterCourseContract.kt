/*
 * Pairs a view that displays a ClassInfoRegisterCourseResponse and supplies a Context with a
 * presenter interface that adds no methods of its own.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import android.content.Context
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassInfoRegisterCourseResponse

class RegisterCourseContract {
    interface RegisterCourseView: MvpView {
        fun showRegisterCourse(response: ClassInfoRegisterCourseResponse)
        fun getContext(): Context
    }

    interface RegisterCoursePresenter: MvpPresenter<MvpView>
}
