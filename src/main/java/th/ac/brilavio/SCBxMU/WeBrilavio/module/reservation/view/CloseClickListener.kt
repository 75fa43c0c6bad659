/*
 * Closes the reservation screen by popping the current fragment off the main activity's stack.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.view

import io.reactivex.functions.Consumer

class CloseClickListener(private val fragment: ReservationFragment) : Consumer<Any> {
    override fun accept(t: Any) {
        fragment.activityMain.popCurrentFragment()
    }
}
