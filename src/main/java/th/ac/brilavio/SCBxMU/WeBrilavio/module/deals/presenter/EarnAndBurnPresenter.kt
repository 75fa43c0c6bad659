/*
 * Holds a view along with the stored deal token, client key and language code, all read once at
 * construction. Its attach and detach hooks do nothing.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.EarnAndBurnActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.EmptyContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class EarnAndBurnPresenter(private var view: EarnAndBurnActivity?) : EmptyContract.Presenter {
    private val accessToken = UniversityPrefs.getInstance().userDealToken
    private val clientKey = UniversityPrefs.getInstance().dealAuthorization
    /**
     * "en" maps to "EN", and every other value maps to "TH".
     */
    private val languageCode = if ("en" == UniversityPrefs.getInstance().codeLang) "EN" else "TH"

    override fun detachView() {

    }

    override fun attachView(mvpView: MvpView) {

    }
}
