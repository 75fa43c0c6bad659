/*
 * Loads the signed-in student's registered courses and passes them to the view given at
 * construction. attachView and detachView do nothing, so that view stays referenced as long as the
 * presenter lives. getRegisterCourse forwards the caller's header values to getMyRegisterCourse
 * and observes on the Android main thread. Two nested Consumer classes, each holding a reference
 * back to this presenter, handle the reply.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.presenter

import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassInfoRegisterCourseResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.UniversityClassInfoActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract.RegisterCourseContract

/**
 * The constructor parameter named presenter is the RegisterCourseView that receives results.
 */
class RegisterCoursePresenter(private val activity: UniversityClassInfoActivity, val presenter: RegisterCourseContract.RegisterCourseView):
    RegisterCourseContract.RegisterCoursePresenter {
    override fun detachView() {
    }

    override fun attachView(view: MvpView) {
    }

    /** The signed-in student's registered courses (GET me/courses); the view gets them on 20000. */
    fun getRegisterCourse(timestamp: String, deviceId: String, authorization: String, funcCode: String, appId: String) {
        // Every header value comes from the caller, and appId is passed before funcCode here even
        // though the method's own parameters list funcCode first.
        UniversityHttpManager.getInstance().classInfoApi.getMyRegisterCourse(deviceId, appId, funcCode, timestamp, authorization)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RegisterCourseSuccessCallback(this), RegisterCourseErrorCallback(this))
    }

    internal class RegisterCourseSuccessCallback<T>(val registerPresenter: RegisterCoursePresenter): Consumer<T> {
        override fun accept(t: T) {
            // The cast assumes the reply type; any result code other than 20000 is dropped and the
            // view is not told.
            val response = t as ClassInfoRegisterCourseResponse
            if(response.resultCode == 20000) {
                registerPresenter.presenter.showRegisterCourse(response)
            }
        }
    }

    internal class RegisterCourseErrorCallback<T>(val registerPresenter: RegisterCoursePresenter): Consumer<T> {
        /**
         * Errors never reach the view.
         */
        override fun accept(t: T) {

        }
    }
}
