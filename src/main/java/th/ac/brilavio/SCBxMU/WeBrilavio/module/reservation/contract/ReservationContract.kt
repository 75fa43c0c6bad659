/*
 * Declares the reservation screen's view and presenter types. Neither adds members to the base MVP
 * contracts.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class ReservationContract {
    interface ReservationView : MvpView
    interface ReservationPresenter : MvpPresenter<ReservationView>
}
