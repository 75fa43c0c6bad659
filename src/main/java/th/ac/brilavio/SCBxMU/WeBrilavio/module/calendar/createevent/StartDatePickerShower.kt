/*
 * Opens a date picker for the event's start date on each emission, preset to the day in
 * fragment.start, with the fragment as the callback that gets the chosen day. changeLocale runs
 * with the stored codeLang before the dialog is built. Unlike the end picker, it sets no bound on
 * which day can be chosen.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import io.reactivex.functions.Consumer
import java.util.Calendar
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class StartDatePickerShower(private val fragment: CreateEventFragment2) : Consumer<Any> {
    override fun accept(ignored: Any?) {
        val startDate = fragment.start
        val calendar = Calendar.getInstance()
        calendar.time = startDate
        val activity = fragment.activityMain
        UniversityPrefs.getInstance9().changeLocale(activity.baseContext, activity as BaseActivity, UniversityPrefs.getInstance9().codeLang)
        // Calendar.MONTH is zero-based, matching the picker, so the month index is passed through
        // unchanged.
        val dateDpd = DatePickerDialog.newInstance(fragment,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        dateDpd.setAccentColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.tab_community_indicator))
        // The tag differs from the end picker's, so each dialog can be looked up by its own tag.
        dateDpd.show(activity.fragmentManager, "dialogStartDate")
    }
}
