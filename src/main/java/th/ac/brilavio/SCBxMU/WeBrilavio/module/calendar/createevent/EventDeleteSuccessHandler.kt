package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.b.d.e_2

internal class EventDeleteSuccessHandler(private val i: CreateEventFragment2) : e_2<Any> {
    /**
     * Updates the event only after the delete step succeeds.
     */
    override fun a(p0: Any?) {
        i.prepareEventUpdate()
        // the loaded event must have an id
        i.eventResponse?.data?.eventId!!
        // Update requires the loaded event id, asserted above.
        i.presenter.updateEvent()
    }
}
