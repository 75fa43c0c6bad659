/*
 * Opens a date picker for the event's end date on each emission, preset to the day in fragment.end
 * and reporting the chosen day back to the fragment, which is the dialog's callback. changeLocale
 * is called with the stored codeLang before the dialog is built. The earliest day that can be
 * picked is set from fragment.start.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import io.reactivex.functions.Consumer
import java.util.Calendar
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class EndDatePickerShower(private val fragment: CreateEventFragment2) : Consumer<Any> {
    override fun accept(ignored: Any?) {
        val endDate = fragment.end
        val calendar = Calendar.getInstance()
        calendar.time = endDate
        val activity = fragment.activityMain
        UniversityPrefs.getInstance9().changeLocale(activity.baseContext, activity as BaseActivity, UniversityPrefs.getInstance9().codeLang)
        // Calendar.MONTH is zero-based, as the picker expects, so March goes in as 2 with no
        // shift.
        val dateDpd = DatePickerDialog.newInstance(fragment,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        dateDpd.setAccentColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.tab_community_indicator))
        // The start date is the bound, so the end can move to any day from the start on.
        val startCalendar = Calendar.getInstance()
        startCalendar.time = fragment.start
        // The bound is copied from fragment.start when the dialog opens and does not follow later
        // changes to the start.
        dateDpd.setMinDate(startCalendar)
        // The tag differs from the start picker's, so each dialog can be looked up by its own tag.
        dateDpd.show(activity.fragmentManager, "dialogEndDate")
    }
}
