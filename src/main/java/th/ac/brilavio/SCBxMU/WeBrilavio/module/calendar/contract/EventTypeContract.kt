/*
 * Declares the presenter and view for the calendar screen's event listing. The presenter loads
 * paged events for a type id, with a separate entry point for visitors, and it loads alert types.
 * It also marks events on a CompactCalendarView from a weekStartCalendar. Results return through
 * onEventsLoaded, onEventTypesLoaded or openCreateEvent, and failures return through onError.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import java.util.ArrayList
import java.util.Calendar
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Event
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity

class EventTypeContract {

    interface Presenter : MvpPresenter<View2> {
        fun loadEvents(page: Int, typeId: String)
        fun loadAlertTypes()
        /**
         * Takes the activity and the calendar widget directly, so this call works on view objects
         * rather than only through View2.
         */
        fun markEvents(activity: KuCalendarActivity, weekStartCalendar: Calendar, calendarView: CompactCalendarView, eventTypesList: ArrayList<Event>)
        fun loadVisitorEvents(page: Int, typeId: String)
    }

    interface View2 : MvpView {
        fun onEventsLoaded(inquiryEventResponse: InquiryEventResponse)
        fun onEventTypesLoaded(eventTypeResponse: EventTypeResponse)
        fun openCreateEvent(response: AlertTypeResponse)
        fun onError(e: Throwable)
        fun hideProgress()
        fun setupCalendarView(calendar: CompactCalendarView)
        fun getContext(): Context
    }
}
