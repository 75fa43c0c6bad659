/*
 * Binds calendar events to a RecyclerView list, each Event carrying a CalendatData in its data
 * field. onCreateViewHolder builds an EventTypeViewHolder for every row and passes it the activity
 * and the current eventTypes. onBindViewHolder fills the date range, place, title, invitee count
 * and type name in English or Thai. Thai dates use two-digit Buddhist Era years worked out with
 * Joda's BuddhistChronology. Taps are throttled and handed to EventItemConsumer together with the
 * controller fragment.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.chrono.BuddhistChronology

import com.jakewharton.rxbinding2.view.RxView
import com.github.sundeepk.compactcalendarview.domain.Event

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CalendatData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.CalendarFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.event.EventTypeViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateFormatter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class CalendarEventAdapter(
        private val activity: KuCalendarActivity,
        var items: List<Event>?,
        private val controller: CalendarFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list gives zero rows, so the items!! in onBindViewHolder only runs when a list is
     * set.
     */
    override fun getItemCount(): Int {
        items?.let {
            return it.size
        }

        return 0
    }

    /**
     * Read only in onCreateViewHolder, so a later assignment reaches only holders created after
     * it.
     */
    var eventTypes: ArrayList<EventTypeDes>? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder) {
            when (this) {
                is EventTypeViewHolder -> {
                    // Any Event whose data is not a CalendatData throws ClassCastException here.
                    val item = items!![position].data as CalendatData

                    itemView.findViewById<TextView>(R.id.tv_data_date_time).apply {
                        if (UniversityPrefs.getInstance().isENG) {
                            // Example: a start of 5 Mar 2024 09:00 and an end of 7 Mar 2024 17:00
                            // give "05 Mar 24, 09:00 - 07 Mar 24, 17:00".
                            var text = "${DateFormatter.formatDate(item.startDate, "dd MMM yy, HH:mm", Locale("en"))} - ${DateFormatter.formatDate(item.endDate, "dd MMM yy, HH:mm", Locale("en"))}"
                            // Equal day and month shorten the end to its time, giving "05 Mar 24,
                            // 09:00 - 17:00"; the year is not part of this comparison.
                            if(DateFormatter.formatDate(item.startDate, "dd MMM", Locale("en"))==DateFormatter.formatDate(item.endDate, "dd MMM", Locale("en"))){
                                text = "${DateFormatter.formatDate(item.startDate, "dd MMM yy, HH:mm", Locale("en"))} - ${DateFormatter.formatDate(item.endDate, "HH:mm", Locale("en"))}"
                            }
                            this.text = text

                        } else{
                            // Calendar splits each date into fields so that Joda DateTimes can be
                            // built from them.
                            val calendarStart: Calendar = Calendar.getInstance()
                            val calendarEnd: Calendar = Calendar.getInstance()
                            calendarStart.time = item.startDate
                            calendarEnd.time = item.endDate

                            // Calendar months count from 0 and Joda months from 1, hence the +1;
                            // after the switch to BuddhistChronology a 2024 date reads as year
                            // 2567.
                            val dateTimeStart = DateTime(calendarStart.get(Calendar.YEAR),
                                    calendarStart.get(Calendar.MONTH) + 1,
                                    calendarStart.get(Calendar.DAY_OF_MONTH),
                                    calendarStart.get(Calendar.HOUR),
                                    calendarStart.get(Calendar.MINUTE)).withChronology(BuddhistChronology.getInstance())

                            val dateTimeEnd = DateTime(calendarEnd.get(Calendar.YEAR),
                                    calendarEnd.get(Calendar.MONTH) + 1,
                                    calendarEnd.get(Calendar.DAY_OF_MONTH),
                                    calendarEnd.get(Calendar.HOUR),
                                    calendarEnd.get(Calendar.MINUTE)).withChronology(BuddhistChronology.getInstance())
                            // two-digit Buddhist Era years for the Thai format
                            var buddyStartYear = ""
                            var buddyEndYear = ""
                            // Only a four-digit year is cut to its last two digits ("2567" becomes
                            // "67"); otherwise the pattern gets no year.
                            if (dateTimeStart.year.toString().length == 4) {
                                buddyStartYear = dateTimeStart.year.toString().substring(2)
                            }

                            if (dateTimeEnd.year.toString().length == 4) {
                                buddyEndYear = dateTimeEnd.year.toString().substring(2)
                            }

                            // The two year digits are put into the pattern text itself, so "dd MMM
                            // 67, HH:mm" prints the Thai month with the BE year.
                            var text = "${DateFormatter.formatDate(item.startDate, "dd MMM $buddyStartYear, HH:mm", Locale("th"))} - ${DateFormatter.formatDate(item.endDate, "dd MMM $buddyEndYear, HH:mm", Locale("th"))}"
                            // The same-day test uses the English locale, just as in the English
                            // branch.
                            if(DateFormatter.formatDate(item.startDate, "dd MMM", Locale("en"))==DateFormatter.formatDate(item.endDate, "dd MMM", Locale("en"))){
                                text = "${DateFormatter.formatDate(item.startDate, "dd MMM $buddyStartYear, HH:mm", Locale("th"))} - ${DateFormatter.formatDate(item.endDate, "HH:mm", Locale("th"))}"
                            }
                            this.text = text

                        }
                    }

                    itemView.findViewById<TextView>(R.id.tv_data_event_place).apply {
                        this.text = item.locationName
                    }

                    itemView.findViewById<TextView>(R.id.tv_event_title).apply {
                        this.text = item.data
                    }

                    itemView.findViewById<TextView>(R.id.tv_qty_invitee_event).apply {
                        this.text = item.inviteesCount.toString()
                    }

                    itemView.findViewById<TextView>(R.id.tv_eventer_type).apply {
                        // Uses codeLang instead of isENG, and a missing name shows the literal
                        // text "null".
                        this.text = if (UniversityPrefs.getInstance().codeLang == "en") {
                            item.dataEventType.nameEn ?: "null"
                        } else {
                            item.dataEventType.nameTh ?: "null"
                        }
                    }

                    // throttleFirst passes the first tap and drops any further taps within 500 ms;
                    // the consumer receives the holder, item, position and controller.
                    RxView.clicks(itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(EventTypeViewHolder.EventItemConsumer(this, item, position, controller))
                }
                else -> {}
            }
        }
    }

    /**
     * viewType is ignored; every row inflates calendar_item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EventTypeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.calendar_item, parent, false), activity,eventTypes)
    }

}
