package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.presenter

import app.base.mvp.core.common.MvpView
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassInfoRegisterCourseResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.UniversityClassInfoActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract.RegisterCourseContract

class RegisterCoursePresenter(private val activity: UniversityClassInfoActivity, val presenter: RegisterCourseContract.RegisterCourseView):
    RegisterCourseContract.RegisterCoursePresenter {
    override fun detachView() {
    }

    override fun attachView(view: MvpView) {
    }

    internal class RegisterCourseSuccessCallback<T>(val registerPresenter: RegisterCoursePresenter): Consumer<T> {
        override fun accept(t: T) {
            // The cast throws ClassCastException if T is not ClassInfoRegisterCourseResponse.
            val response = t as ClassInfoRegisterCourseResponse
            if(response.resultCode == 20000) {
                // Only resultCode 20000 reaches the view; other codes are dropped.
                registerPresenter.presenter.showRegisterCourse(response)
            }
        }
    }

    internal class RegisterCourseErrorCallback<T>(val registerPresenter: RegisterCoursePresenter): Consumer<T> {
        override fun accept(t: T) {

        }
    }
}
