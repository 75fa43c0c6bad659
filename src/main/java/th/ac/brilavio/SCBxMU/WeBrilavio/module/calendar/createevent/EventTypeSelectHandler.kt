/*
 * Stores the type chosen in the list as the fragment's eventType, replacing any earlier choice.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes

internal class EventTypeSelectHandler(private val fragment: CreateEventFragment2) : Function1<EventTypeDes, Unit> {
    override fun invoke(selectedType: EventTypeDes) {
        fragment.eventType = selectedType
    }

}
