package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import a.a.a.a.a.c_2
import io.b.a.b.a_2
import io.b.d.e_2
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
     * Nullable here, unlike the other presenters; loadLandingDeals asserts it non-null while
     * checkin passes it as is.
     */
    private val userId: String? = UniversityPrefs.getInstance().userDealToken2
    private val sessionId: String = UniversityPrefs.getInstance().dealAuthorization2
    private val languageCode: String = if ("en" == UniversityPrefs.getInstance().codeLang) "EN" else "TH"
    /**
     * Passed to authorizeMobile alongside the key and secret from UniversityPrefs.
     */
    private var apiKey: String = "YOUR_SCB_API_KEY"

    override fun attachView(view: c_2) {
        this.view = view as LandingContract.View2
    }

    override fun detach() {
        this.view = null
    }

    override fun loadLandingDeals() {
        val dealApi = UniversityHttpManager.getInstance().dealApi
        // Both dealApi and userId are asserted non-null, so either being null throws before any
        // request is made.
        dealApi!!.getLandingPage(sessionId, userId!!, languageCode)
                .a(a_2.a())
                .a(e_2 { result ->
                    val response: LandingDealResponse = result as LandingDealResponse
                    if (response.resultCode!!.contains("200")) {
                        (view
                            ?: return@e_2)
                            .showLandingDeals(response)
                    }
                }, e_2 { })
    }

    override fun checkin() {
        val dealApi = UniversityHttpManager.getInstance().dealApi

        // Unlike loadLandingDeals, a null dealApi or a null result from dailyCheckin silently
        // skips the request.
        dealApi?.dailyCheckin(sessionId,userId)
                ?.a(a_2.a())
                ?.a(e_2 { result ->
                    val response = result as DailyCheckinResponseModel
                    if (response.resultCode!!.contains("200")) {
                        (view
                            ?: return@e_2)
                            .showDailyCheckin(response)
                    } else {
                        if (view != null) {
                            // Both failure branches only read or build a value; nothing reaches
                            // the view, so a failed check-in is invisible to the user.
                            response.message
                        }
                    }
                }, e_2 { result ->
                    val error = result as Throwable
                    if (view != null) {
                        MessageModelResponse("", "", "", error.message)
                    }
                })
    }

    override fun authorize() {
        val scbRegisterApi = UniversityHttpManager.getInstance().scbRegisterApi

        // Without a scbRegisterApi no authorization is attempted and the view gets no callback.
        if (scbRegisterApi != null) {
            SCBRegisterAPI.SCBRegisterAuthorizer.authorizeMobile(scbRegisterApi, UniversityPrefs.getInstance().apiKey, UniversityPrefs.getInstance().apiSecret, apiKey, UniversityPrefs.getInstance().userImei, languageCode)
                    ?.a(a_2.a())
                    ?.a(e_2 { result ->
                        val response = result as SCBAuthorizeResponseModel
                        // Status code 1000 is the only success; any other code, or a missing
                        // status, goes to showSCBStatus, where a null status throws.
                        if (response.status?.code != 1000) {
                            (view ?: return@e_2).showSCBStatus(response.status!!)
                        } else {
                            (view ?: return@e_2).showAuthorize(response)
                        }
                    }, e_2 { result ->
                        val error = result as Throwable
                        // Transport errors are reported as status code 0 carrying the throwable's
                        // localized message.
                        val err = SCBStatusResponseModel(0, error.localizedMessage)
                        (view ?: return@e_2).showSCBStatus(err)
                    })
        }
    }
}
