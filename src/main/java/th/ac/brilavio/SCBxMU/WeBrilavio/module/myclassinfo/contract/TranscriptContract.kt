/*
 * Pairs a view that renders a ClassinfoMyTranscriptResponse with a presenter whose
 * requestTranscript takes a student id, a year and a callback that receives a Boolean.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoMyTranscriptResponse

class TranscriptContract {
    interface TranscriptView: MvpView {
        fun showTranscript(response: ClassinfoMyTranscriptResponse)
    }

    interface TranscriptPresenter: MvpPresenter<TranscriptView> {
        fun requestTranscript(studentId: String, year: String, callback: Function1<Boolean, Unit>)
    }
}
