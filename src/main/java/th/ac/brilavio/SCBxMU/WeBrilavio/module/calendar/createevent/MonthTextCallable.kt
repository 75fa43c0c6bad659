/*
 * Computes the fragment's month-year title, updating its stored month and year as well.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import java.util.concurrent.Callable

class MonthTextCallable(private val fragment: CalendarFragment) : Callable<Any> {
    override fun call(): Any {
        return fragment.formatMonthYear(fragment.calendar)
    }

}
