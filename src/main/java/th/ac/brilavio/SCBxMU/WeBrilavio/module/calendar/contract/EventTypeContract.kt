package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import java.util.ArrayList
import java.util.Calendar
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Event
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity

/**
 * Contract for the main calendar screen: event types, alert types and the events of the month on
 * show.
 */
class EventTypeContract {

    interface Presenter : a_2<View> {
        /**
         * Needs both the user id and the token for the request.
         */
        fun loadEventTypes(userId: Int, token: String)
        fun loadAlertTypes(userId: Int, token: String)
        /**
         * Takes the hosting activity, the calendar to fill and the list of events to show on it.
         */
        fun loadMonthEvents(activity: KuCalendarActivity, weekStartCalendar: Calendar, calendarView: CompactCalendarView, eventTypesList: ArrayList<Event>)
        /**
         * Loads the screen's data again.
         */
        fun refresh()
    }

    interface View : c_2 {
        fun onEventsLoaded(inquiryEventResponse: InquiryEventResponse)
        fun onEventTypesLoaded(eventTypeResponse: EventTypeResponse)
        fun onAlertTypeLoaded(response: AlertTypeResponse)
        fun onError(e: Throwable)
        fun hideProgress()
        /**
         * Lets the view set up the calendar widget it is handed.
         */
        fun setupCalendarView(calendar: CompactCalendarView)
    }
}
