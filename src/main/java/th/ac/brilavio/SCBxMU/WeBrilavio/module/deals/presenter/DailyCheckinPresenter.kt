/*
 * Fetches the user's point data from the deal API, using credentials read from UniversityPrefs,
 * and shows the outcome on the view passed to the constructor. Results are observed on the Android
 * main thread, so both callbacks use the view there.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DailyCheckinResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.DailyCheckinContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DailyCheckinPresenter(private var view: DailyCheckinContract.View?) : DailyCheckinContract.Presenter {

    override fun detachView() {

    }

    override fun attachView(mvpView: MvpView) {

    }

    override fun checkin() {
        val dealApi = UniversityHttpManager.getInstance().dealApi
        // If there is no deal API instance, nothing is requested and the view is left unchanged.
        if (dealApi != null) {
            val clientKey = UniversityPrefs.getInstance().dealAuthorization
            val accessToken = UniversityPrefs.getInstance().userDealToken
            // The prefs are read again on each call, so a token stored after the presenter was
            // built is still used.
            dealApi.getUserPoint(clientKey, accessToken, UniversityPrefs.getInstance().codeLang)?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                run {
                    val dailyCheckinResponseModel = it as DailyCheckinResponseModel
                    // RED001 and RED004 mark a failed request
                    if (dailyCheckinResponseModel.resultCode == "RED001" || dailyCheckinResponseModel.resultCode == "RED004") {
                        view?.showEmpty()
                    } else {
                        view?.showCheckinResult(dailyCheckinResponseModel)
                    }
                }
            }, {
                // A request error leads to the same showEmpty state as a failed result code, so
                // the view cannot tell the two cases apart.
                run {
                    val throwable = it as Throwable
                    val responseErrorModel = MessageModelResponse("", throwable.message, "", throwable.message)
                    view?.showEmpty()
                }
            })
        }

    }

}
