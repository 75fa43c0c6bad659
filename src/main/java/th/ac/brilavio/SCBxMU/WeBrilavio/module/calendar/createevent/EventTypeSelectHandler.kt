package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes

/**
 * Forwards the chosen event type straight to the fragment.
 */
internal class EventTypeSelectHandler(private val i: CreateEventFragment2) : Function1<EventTypeDes, Unit> {
    override fun invoke(p1: EventTypeDes) {
        i.eventType = p1
    }

}
