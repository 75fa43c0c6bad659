/*
 * Presenter for the deals on-board screen: it loads the user's initial deal data, tells the server
 * not to show the onboarding guide again, and starts a mobile authorization, reporting each result
 * to the OnBoardActivity on the main thread. The deal requests send the deal authorization and
 * user token held in UniversityPrefs. loadItems writes server flags, messages, points and the API
 * key and secret into those prefs, then opens the terms screen or shows progress. cancelItems
 * reads the key and secret back from prefs for authorizeMobile. The view comes only from the
 * constructor, since attachView and detachView are empty.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import android.content.Intent
import android.net.Uri
import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.SCBRegisterAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InitialDataResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBAuthorizeResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBStatusResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.OnBoardActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.TermAndConditionForDealActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.RetryContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class OnBoardPresenter2(protected var view: OnBoardActivity?) : RetryContract.Presenter {


    /**
     * Computed once when the presenter is built, so a language change in prefs afterwards is not
     * seen by this instance; every code other than "en" becomes "TH".
     */
    private val languageCode = if (UniversityPrefs.getInstance().codeLang == "en") "EN" else "TH"

    /**
     * Shared fallback message: the error handlers overwrite its fields in place and pass this same
     * object to the view.
     */
    var message: MessageModelResponse? = MessageModelResponse("", "", "", "")

    /**
     * Empty; the view set in the constructor is the only one used.
     */
    override fun attachView(view: MvpView) {

    }

    override fun loadItems() {

        val dealAPI = UniversityHttpManager.getInstance().dealApi

        // When dealApi is null this is null, and the safe calls below then start no request and
        // tell the view nothing.
        val observable = dealAPI?.initialDealData(UniversityPrefs.getInstance().dealAuthorization, UniversityPrefs.getInstance().userDealToken, languageCode)
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer<InitialDataResponseModel> { initialDataResponseModel ->
            val resultCode = initialDataResponseModel.resultCode
            // Success is a substring test, so a code such as "2000" passes as well as "200".
            if (resultCode!!.contains("200")) {
                if (null != view) {
                    // The response is stored on the activity first and read back, so the steps
                    // below use the activity's copy.
                    view!!.initialData = initialDataResponseModel
                    val initialData = view!!.initialData
                    if (null != initialData) {
                        val data = initialData.data
                        if (null != data) {

                            val showOnBoardFlag = data?.showOnBoardFlag

                            // Helpers.isYes turns the server's flag strings into booleans, here
                            // and for each pref flag below.
                            view!!.showOnBoardGuide = Helpers.isYes(showOnBoardFlag!!)

                            // cancelItems reads this key and secret back when it calls
                            // authorizeMobile.
                            UniversityPrefs.getInstance().setApiKey(data.scbApiKey!!)
                            UniversityPrefs.getInstance().setApiSecret(data.scbApiSecret!!)
                            UniversityPrefs.getInstance().setShowDailyCheckin(Helpers.isYes(data.showDailyCheckin!!))
                            UniversityPrefs.getInstance().setSCBLogin(Helpers.isYes(data.loginEasyFlag!!))

                            // A null and an empty daily message are both stored as "".
                            UniversityPrefs.getInstance().setDailyMsg(

                                if(data.msgDailyCheckin.isNullOrEmpty())
                                    ""
                                else
                                    data.msgDailyCheckin!!

                            )


                            UniversityPrefs.getInstance().setUserPoints(data.userPoint!!)

                            UniversityPrefs.getInstance().setShowTermAndCon(Helpers.isYes(data.showTermAndCon!!))
                            // toString on a nullable value stores the text "null" when the server
                            // sends none, and the welcome point message below behaves the same
                            // way.
                            UniversityPrefs.getInstance().setTacHtmlPref(data.termAndCon.toString())
                            //First login
                            UniversityPrefs.getInstance().setShowWelcomePoint(Helpers.isYes(data.showFirstLoginEasy!!))
                            UniversityPrefs.getInstance().setWelcomePoint(data.msgFirstLoginEasy.toString())

                            // The stored isShowTermAndCon2 flag decides between opening the terms
                            // screen and showing the progress bar.
                            if (UniversityPrefs.getInstance().isShowTermAndCon2) {
                                // the terms screen reports back under this request code
                                view!!.startActivityForResult(Intent(view!!, TermAndConditionForDealActivity::class.java), 9980)
                            } else {
                                view!!.showProgressBar()
                            }

                        }
                    }
                }
            } else {
                // Any code without "200" passes the server's own message to the view.
                view?.showMessageResponse(initialDataResponseModel.message!!)
            }
        }, Consumer<Any> {
            // Every request error gets the same bilingual login failure text, whatever the
            // throwable was.
            message?.messageEn = "Login failed"
            message?.messageTh = "ล็อกอินไม่สำเร็จ"

            view?.showMessageResponse(message!!)


        })
    }

    override fun refreshItems() {

        val dealAPI = UniversityHttpManager.getInstance().dealApi

        // Asks the server not to show the onboarding guide to this user again.
        val observable = dealAPI?.doNotShowOnBoardAgain(UniversityPrefs.getInstance().dealAuthorization, UniversityPrefs.getInstance().userDealToken)
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ skipOnBoardResponseModel ->
            val resultCode = skipOnBoardResponseModel.resultCode
            if (resultCode!!.contains("200")) {
                // isSkip is set only on the response object and is not passed to the view here.
                skipOnBoardResponseModel.isSkip = true
            } else {
                skipOnBoardResponseModel.isSkip = false
                if (null != view) {
                    if (null == skipOnBoardResponseModel.message) {
                        throw NullPointerException()
                    }
                }
            }

        }, Consumer<Any> { throwable ->
            message?.messageEn = (throwable as Throwable).message
            // Only the English text is replaced with the throwable's message, so the Thai text
            // keeps whatever value was last set on the shared message.
            view?.showMessageResponse(message!!)
        })

    }

    override fun cancelItems() {

        val scbRegisterAPI = UniversityHttpManager.getInstance().scbRegisterApi

        // Without a register API no request is made and the view gets no callback.
        if (null != scbRegisterAPI) {
            val apiKey = UniversityPrefs.getInstance().apiKey
            val apiSecret = UniversityPrefs.getInstance().apiSecret
            val appKey = UniversityPrefs.getInstance().apiKey
            // The user's IMEI from prefs is passed as the debug id.
            val debugId = UniversityPrefs.getInstance().userImei

            val observable = SCBRegisterAPI.SCBRegisterAuthorizer.authorizeMobile(scbRegisterAPI, apiKey, apiSecret, appKey, debugId, languageCode)

            observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer<SCBAuthorizeResponseModel> { scbAuthorizeResponseModel ->
                if (scbAuthorizeResponseModel.status?.code != null && scbAuthorizeResponseModel.status?.code == 1000) {
                    if (null != view) {
                        // Reached only when the status code is 1000. The detail box is shown, and
                        // then the callback data is handed to whichever app handles that URI.
                        view!!.showDetailBox()

                        // open the callback link returned by the authorization
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(scbAuthorizeResponseModel.data?.callbackData)
                        view!!.startActivity(intent)
                    }
                } else {
                    // Any other status, including one with a null code, goes to the view
                    // unchanged.
                    view?.showStatusMessage(scbAuthorizeResponseModel.status!!)
                }
            }, Consumer<Any> { throwable ->
                val statusModel = SCBStatusResponseModel(0, (throwable as Throwable).message)
                // Request errors become a status with code 0 and the throwable's text.
                view?.showStatusMessage(statusModel)
            })
        }

    }


    /**
     * Empty, so the activity reference is kept after the screen goes away.
     */
    override fun detachView() {

    }

}
