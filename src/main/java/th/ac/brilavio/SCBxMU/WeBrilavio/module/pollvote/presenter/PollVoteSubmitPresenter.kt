/*
 * Sends a user's poll choices to the server and reports the outcome to an attached view.
 * attachView stores the view and detachView clears it, and every callback goes through that
 * nullable reference, so results that arrive after detach are dropped. submitVote builds one
 * request from the poll key and the selected choice ids. It picks the visitor or member endpoint
 * from the login state and observes the reply on the main thread. Each reply leads to a success,
 * finished-without-success or error path, and one result code is passed to shared error handling.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.presenter

import mvp.core.base.ui.contract.MvpView

import android.annotation.SuppressLint

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.ChoiceLists
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.PullVoteRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.contract.PollVoteContract
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.context
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PollVoteSubmitPresenter : PollVoteContract.PollVotePresenter {

  private var view: PollVoteContract.PollVoteView? = null

  override fun detachView() {
    view = null
  }

  override fun attachView(mvpView: PollVoteContract.PollVoteView) {
    view = mvpView
  }

  @SuppressLint("CheckResult")
  override fun submitVote(
    pollKey: String?,
    listSelect: ArrayList<String>) {
    val timesStamp = UniversityPrefs.getInstance().currentTimestamp()

    val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
    val userToken = UniversityPrefs.getInstance().getUserToken()
    // Logged-out users go to postSubmitPullVisitor and logged-in users go to postSubmitPullMember,
    // and both branches build the same body and pass the same headers. body is null when
    // pullVoteApi is null; then nothing is sent and no view method runs.
    val body : Observable<EventSubmitRegisResponse>? = if (!UniversityPrefs.getInstance().isLoggedIn()) {
      val requestBody = PullVoteRequest()
      requestBody.pollKey = pollKey ?: ""
      val choiceList = arrayListOf<ChoiceLists>()
      // Each selected id becomes one ChoiceLists entry, kept in order, so ["a","b"] gives two
      // entries with choiceId "a" then "b". An empty selection sends an empty list.
      for(i in 0 until listSelect.size){
        val item = ChoiceLists()
        item.choiceId = listSelect[i]
        choiceList.add(item)
      }
      requestBody.choiceLists = choiceList
      UniversityHttpManager.getInstance().pullVoteApi?.postSubmitPullVisitor(
        androidId, "MU", "007",
        timesStamp, userToken, requestBody)

    } else {
      val requestBody = PullVoteRequest()
      requestBody.pollKey = pollKey ?: ""
      val choiceList = arrayListOf<ChoiceLists>()
      for(i in 0 until listSelect.size){
        val item = ChoiceLists()
        item.choiceId = listSelect[i]
        choiceList.add(item)
      }
      requestBody.choiceLists = choiceList
      UniversityHttpManager.getInstance().pullVoteApi?.postSubmitPullMember(
        androidId, "MU", "007",
        timesStamp, userToken, requestBody)
    }

    body?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribe(Consumer<EventSubmitRegisResponse> { response ->
        if (UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode!!.toInt())) {
          throw ResponseErrorException(ExceptionResponse(resultCode = "${response.resultCode}",
            resultDescription = response.resultDescription,
            developerMessage = response.developerMessage))
        }

        // When success is true the view gets showSubmitSuccess; when it is false the view gets
        // showSubmitFinished with the same response.
        if(response.data.success){
          view?.showSubmitSuccess(response)
        } else {
          view?.showSubmitFinished(response)
        }

      }, Consumer<Throwable> { error ->
        error.printStackTrace()
        if (error is ResponseErrorException) {
          when {
            // Only result code 42202 goes to the shared handleError. It needs the view's context to
            // be a UniversityBaseActivity, and is skipped if the view is detached or hosted elsewhere.
            // Every other error shows showLocationError.
            error.isResultCode42202() -> (view?.context as? UniversityBaseActivity)?.let { activity ->
              UniversityHttpManager.getInstance().handleError(error, activity, true)
            }
            else -> view?.showLocationError()
          }
        } else {
          view?.showLocationError()
        }
      })
  }
}
