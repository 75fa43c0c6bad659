/*
 * Requests a student's transcript and reports the outcome twice: through the caller's callback,
 * and also to the attached view on success. requestTranscript builds a
 * ClassinfoMyTranscriptRequest from the student ID and birth date. It posts that request with the
 * Android ID, timestamp and second user token and handles the reply on the Android main thread.
 * The view comes from BasePresenterImpl and may be null.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.presenter

import mvp.core.base.common.contract.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.ClassinfoMyTranscriptRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoMyTranscriptResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract.TranscriptContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class TranscriptPresenter: BasePresenterImpl<TranscriptContract.TranscriptView>() , TranscriptContract.TranscriptPresenter {
    override fun requestTranscript(studentId: String, birthDate: String, callback: (Boolean) -> Unit) {
        val timestamp: String = UniversityPrefs.getInstance().currentTimestamp()
        // Throws before any request is made if AppContextHolder has no context.
        val androidId = UniversityPrefs.getAndroidId(AppContextHolder.getInstance().context!!)
        val userToken2 = UniversityPrefs.getInstance().userToken2
        ClassinfoMyTranscriptRequest().apply {
            this.studentId = studentId
            this.birthDate = "$birthDate"
        }.apply {
            UniversityHttpManager.getInstance().classInfoApi!!.postMyTranscript(androidId,"MU","001",timestamp,userToken2,this).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Any> { response ->
                if ((response as ClassinfoMyTranscriptResponse).resultCode == 20000) {
                    // The callback fires before showTranscript, and it fires even when no view is
                    // attached.
                    callback(true)
                    view?.showTranscript(response)
                } else {
                    // A non-20000 result code and a stream error both give the caller false, so
                    // the caller cannot tell them apart.
                    callback(false)
                }
            }, Consumer<Any> {
                callback(false)
            })
        }
    }
}
