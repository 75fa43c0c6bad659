/*
 * Defines the MVP pair for the landing screen. The view interface lists what a presenter can ask
 * the screen to show, hide or open, and the presenter interface lists the requests the screen
 * passes on. In the signatures, each presenter load call takes a MenuData, and the matching view
 * open method takes that MenuData plus the loaded response.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportSettingResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyDealTermAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.WeSpaceDataResponse

class LandingMainContract {

    interface LandingMainView : MvpView {

        fun showLoading()

        fun hideLoading()

        fun showEmptyState()

        fun updateLoginLayout()

        fun onLogoutSuccess()

        /**
         * Takes both the tapped menu and its fetched settings, so the presenter must load the
         * settings before calling this.
         */
        fun openIncidentReport(
            menuData: MenuData,
            incidentSetting: IncidentReportSettingResponse
        )

        fun openWeSpace(menuData: MenuData, weSpaceResponse: WeSpaceDataResponse)

        fun openDealTerms(
            dealTermAndCondition: MyDealTermAndConditionResponse,
            menuData: MenuData
        )

        fun openMenu(menu: MenuData)

        fun showToast()

        fun showBoardcast(contentPages: ContentPagesResponse)

        fun showDialog()

        fun hideMenuLoading()

        fun showBanner()

        fun showNotificationCount(count: NotificationCountResponseModel)

        fun showRefresh()

        fun showRetry()

        /**
         * Gives the presenter an Android Context through the view.
         */
        fun getContext(): Context
    }

    interface LandingMainPresenter : MvpPresenter<LandingMainView> {

        fun refreshHeader()

        fun refreshBadges()

        fun refreshMenus()

        fun requestMyDealTerms(menuData: MenuData)

        fun onMenuSelected(menuData: MenuData)

        fun loadIncidentReportSetting(menuData: MenuData)

        fun loadWeSpaceData(menuData: MenuData)

        /**
         * Builds display text from the deal terms response and returns it, and does not push it to
         * the view.
         */
        fun buildMyDealContent(dealTermAndCondition: MyDealTermAndConditionResponse): String

        fun buildTermMessage(dealTermAndCondition: MyDealTermAndConditionResponse): String

        fun refreshContent()

    }

}
