package th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2

/**
 * Groups the view and presenter interfaces that the reservation screen and its presenter
 * implement.
 */
class ReservationContract {
    interface ReservationView : c_2
    interface ReservationPresenter : a_2<ReservationView>
}
