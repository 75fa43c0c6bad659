/*
 * Declares an invitee-list presenter and view with no members beyond the base types, except that
 * the view supplies a Context.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class PlaceholderContract {

    interface ShowInviteeAllMvpPresenter : MvpPresenter<ShowInviteeAllMvpView>
    interface ShowInviteeAllMvpView : MvpView {
        fun getContext(): android.content.Context
    }
}
