package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import java.util.Date

/**
 * One day marker's payload in the month grid: the event's whole span, its name, the server event
 * (serverEvent), its type, place and invitee count (CalendarPresenter.markEvents builds it).
 */
class CalendatData(
    val startDate: Date,
    val endDate: Date,
    val data: String?,
    val serverEvent: Event,
    val dataEventType: EventType,
    val locationName: String?,
    val inviteesCount: Int
)
