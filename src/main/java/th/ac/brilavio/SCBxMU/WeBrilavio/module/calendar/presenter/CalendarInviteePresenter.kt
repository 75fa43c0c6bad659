/*
 * Presenter for the screen that shows all invitees; it keeps the activity and view given at
 * construction, and attachView and detachView leave that state untouched.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.ShowInviteeAllActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.PlaceholderContract

class CalendarInviteePresenter(
        private val activity: ShowInviteeAllActivity,
        private val view: PlaceholderContract.ShowInviteeAllMvpView
) : PlaceholderContract.ShowInviteeAllMvpPresenter {

    override fun attachView(baseMvpView: PlaceholderContract.ShowInviteeAllMvpView) {
    }

    override fun detachView() {
    }

}
