/*
 * Declares the view and presenter interfaces for voting. The presenter takes a poll key and the
 * chosen choice keys, and answers through a location error, a success or a finished callback.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse

class PollVoteContract {

    interface PollVoteView : MvpView {
        fun showLocationError()
        fun showSubmitSuccess(response: EventSubmitRegisResponse)
        fun showSubmitFinished(response: EventSubmitRegisResponse)
    }

    interface PollVotePresenter : MvpPresenter<PollVoteView> {
        fun submitVote(pollKey : String?, listChoiceKey: ArrayList<String>)
    }
}
