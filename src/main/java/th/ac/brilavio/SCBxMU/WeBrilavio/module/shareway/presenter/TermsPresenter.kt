/*
 * Loads the shareway agreement text and sends the user's acceptance through the shareway API, then
 * reports each outcome to the attached view. Both network calls build the same header values
 * (device id, fixed transaction and requestor ids, timestamp, user token) and observe on the main
 * thread. A result code of 20000 counts as success. A code that
 * UniversityFormatorUtils.isUniversityCode accepts is thrown as a ResponseErrorException inside
 * the success consumer, and RxJava passes it on to the error consumer. That error consumer sends
 * code 42202 to the HTTP manager's handler and every other failure to the view's error method.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway.presenter

import android.support.v4.app.Fragment

import android.annotation.SuppressLint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SharewayAgreeStatusServiceRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquirySharewayTermAgreeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway.contract.SharewayContract
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserProfileRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.RealmFilter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.RealmObjectMapper
import io.reactivex.Observable
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.RealmSubscriber
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class TermsPresenter: SharewayContract.Presenter {

    /**
     * Set only by attachView and cleared by detachView; every callback reaches it through a safe
     * call, so a response that arrives after detach updates nothing.
     */
    private var view: SharewayContract.View? = null

    override fun attachView(view: SharewayContract.View) {
        // Attaching expects a SharewayContract.View; a view of another type fails this cast.
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    /**
     * Chooses the English or Thai agreement from the language preference; returns null when the
     * response carries no data.
     */
    override fun formatTerm(response: InquirySharewayTermAgreeResponse): String? {
        return if (UniversityPrefs.getInstance().isEnglish())
            response.data?.agreementEN
        else response.data?.agreementTH
    }

    /**
     * The returned Disposable is discarded, so the request is not cancelled on detach; only the
     * null view keeps a late result from reaching the screen.
     */
    @SuppressLint("CheckResult")
    override fun loadTerm() {
        val dtm = UniversityPrefs.getInstance().currentTimestamp()
        // The non-null assertion throws before any request is made if the holder has no context.
        val diviceid = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val prefs = UniversityPrefs.getInstance()
        val token = prefs.getUserToken()
        val transactionId = "MU"
        val requestorId = "013"
        val sharewayApi = UniversityHttpManager.getInstance().sharewayApi

        // When sharewayApi is null this is null, the let block below is skipped, and the view
        // never receives a callback.
        val loadTermAndCondition = sharewayApi?.getSharewayTermAndCondition(
                diviceid,
                transactionId,
                requestorId,
                dtm,
                token
        )

        loadTermAndCondition?.let {

            // An exception thrown in this consumer does not escape; RxJava disposes the stream and
            // calls the error consumer below with it.
            it.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer { response ->
                UniversityFormatorUtils.getInstance()
                if (UniversityFormatorUtils.isUniversityCode(response.resultCode))
                    throw ResponseErrorException(ExceptionResponse(
                            response.resultCode.toString(),
                            response.resultDescription,
                            response.developerMessage))

                // For example, 20000 leads to showTerm, while any other code that isUniversityCode
                // rejects leads to showLoadError.
                if (response.resultCode == 20000) {
                    val realmUtility = UniversityRealmUtils.getInstance()
                    realmUtility.getUserProfile()
                    this.view?.showTerm(response)
                } else {
                    this.view?.showLoadError()
                }
            }, Consumer { throwable ->
                throwable.printStackTrace()
                if (throwable is ResponseErrorException) {
                    // A 42202 error is handled only if the view is a Fragment whose context is a
                    // UniversityBaseActivity; otherwise nothing is shown.
                    if (throwable.isResultCode42202) {
                        ((view as? Fragment)?.context as? UniversityBaseActivity)?.let { activity -> UniversityHttpManager.getInstance().handleError(throwable, activity, false) }
                    } else {
                        view?.showLoadError()
                    }
                } else {
                    view?.showLoadError()
                }
            })

        }
    }

    @SuppressLint("CheckResult")
    override fun acceptTerm() {
        val dtm = UniversityPrefs.getInstance().currentTimestamp()
        val diviceid = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val prefs = UniversityPrefs.getInstance()
        val token = prefs.getUserToken()
        val transactionId = "MU"
        val requestorId = "013"
        val sharewayApi = UniversityHttpManager.getInstance().sharewayApi
        val request = SharewayAgreeStatusServiceRequest()
        // The request body marks the terms as accepted with the flag "Y".
        request.acceptFlag = "Y"

        val acceptTermAndCondition = sharewayApi?.acceptSharewayTermAndCondition(
                diviceid,
                transactionId,
                requestorId,
                dtm,
                token,
                request
        )

        acceptTermAndCondition?.let {

            it.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer { response ->
                UniversityFormatorUtils.getInstance()
                if (UniversityFormatorUtils.isUniversityCode(response.resultCode))
                    throw ResponseErrorException(ExceptionResponse(
                            response.resultCode.toString(),
                            response.resultDescription,
                            response.developerMessage))

                if (response.resultCode == 20000) {
                    val realmUtility = UniversityRealmUtils.getInstance()
                    // Run all stored profiles through the realm utility's filter, mapper and subscriber
                    realmUtility.realm?.let {
                        // fromIterable emits synchronously without a scheduler, so every stored
                        // profile passes through the filter, mapper and subscriber before
                        // submitAccept is called.
                        it.where(UserProfileRealmModel::class.java).findAll()
                                ?.let { results -> Observable.fromIterable(results) }
                                ?.filter(RealmFilter)
                                ?.map(RealmObjectMapper.INSTANCE)
                                ?.subscribe(RealmSubscriber(realmUtility))
                    }
                    this.view?.submitAccept()
                } else {
                    // Reached for any non-success code that isUniversityCode rejects.
                    this.view?.showAcceptError()
                }
            }, Consumer { throwable ->
                throwable.printStackTrace()
                if (throwable is ResponseErrorException) {
                    // As in loadTerm, 42202 goes to the activity-level handler instead of
                    // showAcceptError, and is dropped when the view is not hosted by a
                    // UniversityBaseActivity.
                    if (throwable.isResultCode42202) {
                        ((view as? Fragment)?.context as? UniversityBaseActivity)?.let { activity -> UniversityHttpManager.getInstance().handleError(throwable, activity, false) }
                    } else {
                        view?.showAcceptError()
                    }
                } else {
                    view?.showAcceptError()
                }
            })

        }
    }
}
