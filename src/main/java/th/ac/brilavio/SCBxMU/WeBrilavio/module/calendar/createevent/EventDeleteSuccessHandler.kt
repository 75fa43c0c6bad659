/*
 * On each emission it calls prepareEventUpdate, then requires the loaded event's id, throwing
 * after that call if it is absent, and then asks the presenter for invitee status types.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.reactivex.functions.Consumer

internal class EventDeleteSuccessHandler(private val fragment: CreateEventFragment2) : Consumer<Any> {
    override fun accept(ignored: Any?) {
        fragment.prepareEventUpdate()
        // the loaded event must have an id
        fragment.eventResponse?.data?.eventId!!
        fragment.presenter.loadInviteeStatusTypes()
    }
}
