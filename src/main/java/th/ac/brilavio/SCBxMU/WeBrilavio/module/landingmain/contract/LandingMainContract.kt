package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.contract

import mvp.base.MvpPresenter
import mvp.base.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportSettingResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyDealTermAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.WeSpaceDataResponse

/**
 * Pairs the landing screen's view and presenter so each side is called only through these
 * interfaces.
 */
class LandingMainContract {

    interface LandingMainView : MvpView {

        fun showLoading()

        fun hideLoading()

        fun showEmptyState()

        fun showEditMode()

        fun showDone()

        /**
         * Opens incident reporting with both the tapped menu and its loaded settings, so the
         * presenter must fetch the settings first.
         */
        fun openIncidentReport(
            menuData: MenuData,
            incidentSetting: IncidentReportSettingResponse
        )

        fun openWeSpace(menuData: MenuData, weSpaceResponse: WeSpaceDataResponse)

        /**
         * Parameter order differs from the other open calls: the terms come first, then the menu.
         */
        fun openDealTerms(
            dealTermAndCondition: MyDealTermAndConditionResponse,
            menuData: MenuData
        )

        fun openMenu(menu: MenuData)

        fun showToast()

        fun showContentPages(contentPages: ContentPagesResponse)

        fun showDialog()

        fun showSnackbar()

        fun showBanner()

        fun showNotificationCount(count: NotificationCountResponseModel)

        fun showRefresh()

        fun showRetry()
    }

    interface LandingMainPresenter : MvpPresenter<LandingMainView> {

        /**
         * Declared here alongside the detach that MvpPresenter may already provide; callers end a
         * screen's session through this call.
         */
        fun detachView()

        fun loadMenus()

        fun refreshContent()

        fun onMenuClicked(menuData: MenuData)

        fun onIncidentClicked(menuData: MenuData)

        fun onWeSpaceClicked(menuData: MenuData)

        fun onDealClicked(menuData: MenuData)

        /**
         * Title and body are read from the same terms response, so both should be taken from one
         * loaded instance.
         */
        fun getDealTermTitle(dealTermAndCondition: MyDealTermAndConditionResponse): String

        fun getDealTermBody(dealTermAndCondition: MyDealTermAndConditionResponse): String

        fun loadNotifications()

    }

}
