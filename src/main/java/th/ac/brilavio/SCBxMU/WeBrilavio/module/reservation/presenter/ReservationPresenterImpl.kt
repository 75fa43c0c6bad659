/*
 * Holds the reservation view only between attachView and detachView. After detach the field is
 * null, so the presenter keeps no reference to a destroyed view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.presenter

import th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.contract.ReservationContract

class ReservationPresenterImpl : ReservationContract.ReservationPresenter {

    private var view: ReservationContract.ReservationView? = null

    override fun detachView() {
        this.view = null
    }

    override fun attachView(mvpView: ReservationContract.ReservationView) {
        this.view = mvpView
    }

}
