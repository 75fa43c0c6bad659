/*
 * Drives the deals landing screen by loading landing deals, recording a daily check-in and running
 * mobile authorization against the SCB register API. Each result goes to the attached
 * LandingContract.View2. Credentials and the language code come from UniversityPrefs at
 * construction and are reused by all three calls. Every reply is observed on the main thread and
 * is dropped when no view is attached, since detachView just nulls the field.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.SCBRegisterAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DailyCheckinResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.LandingDealResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBAuthorizeResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBStatusResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.LandingContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DealHomePresenter : LandingContract.Presenter {

    var view: LandingContract.View2? = null

    /**
     * This is nullable, but loadLandingDeals and checkin assert it with !!, so a missing user
     * token throws when either is called.
     */
    private val userId: String? = UniversityPrefs.getInstance().userDealToken2
    private val sessionId: String = UniversityPrefs.getInstance().dealAuthorization2
    private val languageCode: String = if ("en" == UniversityPrefs.getInstance().codeLang) "EN" else "TH"
    /**
     * Sent to authorizeMobile as the third credential, after the key and secret stored in
     * UniversityPrefs.
     */
    private var apiKey: String = "YOUR_SCB_API_KEY"

    override fun attachView(view: MvpView) {
        this.view = view as LandingContract.View2
    }

    override fun detachView() {
        this.view = null
    }

    override fun loadLandingDeals() {
        val dealApi = UniversityHttpManager.getInstance().dealApi
        // Unlike checkin, this asserts the API is non-null, so calling it before
        // UniversityHttpManager has a deal API throws.
        dealApi!!.getLandingPage(sessionId, userId!!, languageCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result ->
                    val response: LandingDealResponse = result as LandingDealResponse
                    if (response.resultCode!!.contains("200")) {
                        (view
                            ?: return@Consumer)
                            .showLandingDeals(response)
                    }
                }, Consumer { })
    }

    override fun checkin() {
        val dealApi = UniversityHttpManager.getInstance().dealApi

        // When no deal API exists, the safe call skips the whole request, including the userId
        // assertion.
        dealApi?.dailyCheckin(sessionId,userId!!)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer { result ->
                    val response = result as DailyCheckinResponseModel
                    // Only codes containing "200" reach showDailyCheckin; other codes and errors
                    // show nothing on the view.
                    if (response.resultCode!!.contains("200")) {
                        (view
                            ?: return@Consumer)
                            .showDailyCheckin(response)
                    } else {
                        if (view != null) {
                            response.message
                        }
                    }
                }, Consumer { result ->
                    val error = result as Throwable
                    if (view != null) {
                        MessageModelResponse("", "", "", error.message)
                    }
                })
    }

    override fun authorize() {
        val scbRegisterApi = UniversityHttpManager.getInstance().scbRegisterApi

        // Without a register API the method returns silently and the view gets no status.
        if (scbRegisterApi != null) {
            SCBRegisterAPI.SCBRegisterAuthorizer.authorizeMobile(scbRegisterApi, UniversityPrefs.getInstance().apiKey, UniversityPrefs.getInstance().apiSecret, apiKey, UniversityPrefs.getInstance().userImei, languageCode)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(Consumer { result ->
                        val response = result as SCBAuthorizeResponseModel
                        // Code 1000 counts as success and goes to showAuthorize; any other code,
                        // or a missing status, goes to showSCBStatus. A missing status makes the
                        // !! throw, and RxJava routes that to the error consumer.
                        if (response.status?.code != 1000) {
                            (view ?: return@Consumer).showSCBStatus(response.status!!)
                        } else {
                            (view ?: return@Consumer).showAuthorize(response)
                        }
                    }, Consumer { result ->
                        val error = result as Throwable
                        // Failures are shown as a status with code 0 and the error's localized
                        // message.
                        val err = SCBStatusResponseModel(0, error.localizedMessage)
                        (view ?: return@Consumer).showSCBStatus(err)
                    })
        }
    }
}
