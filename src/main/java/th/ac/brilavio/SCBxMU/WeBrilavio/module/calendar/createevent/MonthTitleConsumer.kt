/*
 * Puts a month title string into the fragment's title view and moves the calendar view to the
 * fragment's calendar date. It then marks the loaded events of the selected types.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView

import com.github.sundeepk.compactcalendarview.CompactCalendarView

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Event

class MonthTitleConsumer(private val fragment: CalendarFragment) : io.reactivex.functions.Consumer<Any> {
    override fun accept(value: Any) {
        // The value must be a String, such as MonthTextCallable returns; any other value throws
        // ClassCastException.
        val monthTitle = value as String;
        fragment.requireView().findViewById<TextView>(R.id.tv_month_years_title).text = monthTitle
        fragment.requireView().findViewById<CompactCalendarView>(R.id.compactcalendar_view).setCurrentDate(fragment.calendar.getTime());
        // Throws if the fragment has no events response loaded yet.
        fragment.presenter.markEvents(
            fragment.activityMain,
            fragment.calendar,
            fragment.requireView().findViewById(R.id.compactcalendar_view),
            fragment.inquiryEventResponse!!.data!!.events.filter {
                it.eventType.id in fragment.selectedTypeIds
            } as ArrayList<Event>
        )
    }

}
