package th.ac.brilavio.SCBxMU.WeBrilavio.module.community.contract

import library.base.mvp.core.contract.MvpPresenter
import library.base.mvp.core.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommunityResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse

/**
 * Pairs the community list view with its presenter.
 */
class CommunityContract {
    interface CommunityView : MvpView {
        /**
         * A null response is passed through to the view unchanged.
         */
        fun showCommunity(communityResponse: CommunityResponse?)
        fun showSso(ssoResponse: SsoResponse?)
        fun showProgress()
        fun hideProgress()
    }

    interface CommunityPresenter : MvpPresenter<CommunityView> {
        fun loadCommunities()
        /**
         * The result is delivered through showSso.
         */
        fun login(email: String, password: String)
    }
}
