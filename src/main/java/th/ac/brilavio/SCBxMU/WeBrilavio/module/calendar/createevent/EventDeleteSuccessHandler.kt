package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.reactivex.functions.Consumer

internal class EventDeleteSuccessHandler(private val i: CreateEventFragment2) : Consumer<Any> {
    /**
     * Updates the event only after the delete step succeeds.
     */
    override fun accept(p0: Any?) {
        i.prepareEventUpdate()
        // the loaded event must have an id
        i.eventResponse?.data?.eventId!!
        // Update requires the loaded event id, asserted above.
        i.presenter.loadInviteeStatusTypes()
    }
}
