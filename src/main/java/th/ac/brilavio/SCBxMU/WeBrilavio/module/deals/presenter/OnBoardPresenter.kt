/*
 * Exchanges the stored device id, timestamp and user token for a deal token, then starts item
 * loading. requestData sends a login call with fixed "MU" and "003" values, handles results on the
 * main thread, saves the token to preferences and asks the activity's onBoardPresenter to load
 * items; on error it shows a dialog in the app language.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.OnBoardActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.SimpleActionContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class OnBoardPresenter : SimpleActionContract.Presenter {

    /**
     * attachView and detachView are empty, so view is set only by the constructor.
     */
    override fun detachView() {

    }

    override fun attachView(mvpView: MvpView) {

    }

    var view:OnBoardActivity? = null

      constructor(view: OnBoardActivity) {
        this.view = view
    }

    override fun requestData() {

        // Request values are read once up front; the results are not used here.
        UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        UniversityPrefs.getInstance().currentTimestamp
        UniversityPrefs.getInstance().getUserToken2()

        // The context from AppContextHolder must be non-null, or this throws before any request is
        // sent.
        UniversityHttpManager.getInstance().loginOAuthApi!!.
            loginOAuthFromDeal(UniversityPrefs.getInstance().getAndroidId(
                AppContextHolder.getInstance().context!!
                ),
                "MU",
                "003",
                UniversityPrefs.getInstance().currentTimestamp,
                UniversityPrefs.getInstance().getUserToken2(),

             )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    // The token is saved before loadItems runs; a null data or token throws here
                    // instead.
                    UniversityPrefs.getInstance().userDealTokenPref = it.data!!.token!!
                    val onBoardPresenter = view?.onBoardPresenter
                    if (onBoardPresenter != null) {
                        onBoardPresenter.loadItems()

                    }

        }, {
            if (view != null) {
                view?.let { it ->
                    val errorMessage: MessageModelResponse? = null
                    // "en" picks messageEn, any other language picks messageTh, and a missing
                    // message gives an empty string.
                    it.showErrorDialog(
                        if (UniversityPrefs.getInstance().language == "en") errorMessage?.messageEn ?: ""
                        else errorMessage?.messageTh ?: ""
                    )
                }

            }

        })
    }
}
