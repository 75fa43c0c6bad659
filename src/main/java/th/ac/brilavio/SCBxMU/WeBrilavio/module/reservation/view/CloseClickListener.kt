package th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.view

import io.b.d.e_2

/**
 * Pops the reservation fragment from the main activity when the close button emits a click.
 */
class CloseClickListener(private val fragment: ReservationFragment) : e_2<Any> {
    override fun a(t: Any?) {
        // Requires onCreate to have run, since activityMain is lateinit and would otherwise throw.
        fragment.activityMain.popCurrentFragment()
    }
}
