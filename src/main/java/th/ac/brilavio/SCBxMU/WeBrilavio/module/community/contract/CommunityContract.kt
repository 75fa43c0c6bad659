/*
 * Declares the MVP pair for the community list. The presenter loads communities and logs in with
 * an email and password. The view receives a community or SSO response and shows or hides
 * progress.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.community.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommunityResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse

class CommunityContract {
    interface CommunityView : MvpView {
        fun getContext(): android.content.Context
        fun showCommunity(communityResponse: CommunityResponse)
        fun showSso(ssoResponse: SsoResponse)
        fun showProgress()
        fun hideProgress()
    }

    interface CommunityPresenter : MvpPresenter<CommunityView> {
        fun loadCommunities()
        fun login(email: String, password: String)
    }
}
