/*
 * Creates a customer profile and requests an SCB token, and reports each outcome to the view
 * passed to the constructor. attachView and detachView leave that view untouched, so it stays for
 * the presenter's lifetime. Both requests observe on the main thread. Server failures and thrown
 * errors are turned into view messages or status objects, so the view always hears back when the
 * API object exists.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.CreateCustomerProfileResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.CreateSCBUserProfileRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SCBRegisterTokenRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBStatusResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBTokenResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.CreateProfileContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class ScbRegisterPresenter(a_view: CreateProfileContract.View2) : CreateProfileContract.Presenter {
	private var view: CreateProfileContract.View2? = a_view
	private var apiKey: String = "YOUR_SCB_API_KEY"
	private val languageCode: String = if ("en" == UniversityPrefs.instance.codeLang) "EN" else "TH"

	override fun detachView() {

	}

	override fun attachView(mvpView: MvpView) {

	}

	override fun requestProfile(profileRequest: CreateSCBUserProfileRequestModel) {
		// The language is set on the request body and is also passed as a separate call argument.
		profileRequest.acceptLanguage = languageCode
		UniversityHttpManager.instance?.dealApi
				?.createCustomerProfile(UniversityPrefs.instance.dealAuthorization2, UniversityPrefs.instance.userDealToken2, languageCode, profileRequest)
				?.observeOn(AndroidSchedulers.mainThread())
				?.subscribe({ it ->
					val profileResponse = it as CreateCustomerProfileResponseModel
					// Success means resultCode contains "200". For any other code the server's
					// message is shown, and that message must be non-null.
					if (profileResponse.resultCode!!.contains("200")) {
						view?.showCustomerProfile(profileResponse)
					} else {
						view?.showMessage(profileResponse.message!!)
					}
				},
						fun(e) {
							val exception = e as Throwable
							// A thrown error is wrapped in a message model with three empty fields
							// and the exception's message.
							view?.showMessage(MessageModelResponse("", "", "", exception.message))
						})

	}

	override fun cancel() {
		// The token request is built from the stored apiKey, apiSecret and callbackCode, not from
		// the apiKey field above.
		var scbRequestToken: SCBRegisterTokenRequestModel = SCBRegisterTokenRequestModel(UniversityPrefs.instance.apiKey,
				UniversityPrefs.instance.apiSecret, UniversityPrefs.instance.callbackCode)
		UniversityHttpManager.instance?.scbRegisterApi
				?.SCBGetToken(UniversityPrefs.instance.apiKey, UniversityPrefs.instance.userImei, languageCode, scbRequestToken)
				?.observeOn(AndroidSchedulers.mainThread())
				?.subscribe({ it ->
					val scbTokenResponse = it as SCBTokenResponseModel
					// Only status code 1000 counts as success. Any other code is passed to the
					// view as a status, and that status must be non-null.
					if (scbTokenResponse.status?.code == 1000) {
						view?.showSCBToken(scbTokenResponse)
					} else {
						view?.showSCBStatus(scbTokenResponse.status!!)
					}
				},
						fun(e) {
							val exception = e as Throwable
							// A thrown error becomes a status with code 0 and the exception's
							// message as its description.
							view?.showSCBStatus(SCBStatusResponseModel(description = exception.message, code = 0))
						})
	}
}
