/*
 * Opens a time picker for the event's end on each emission, preset from fragment.end, with the
 * fragment as the callback that gets the chosen time. changeLocale runs with the stored codeLang
 * before the dialog is built, and the clock style comes from the twelve-hour preference.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import io.reactivex.functions.Consumer
import java.util.Calendar
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class EndTimePickerShower(private val fragment: CreateEventFragment2) : Consumer<Any> {
    override fun accept(ignored: Any?) {
        val endDate = fragment.end
        val calendar = Calendar.getInstance()
        calendar.time = endDate
        val activity = fragment.activityMain
        UniversityPrefs.getInstance9().changeLocale(activity.baseContext, activity as BaseActivity, UniversityPrefs.getInstance9().codeLang)
        // HOUR_OF_DAY is 0 to 23, and the last argument is true when the twelve-hour preference is
        // off, so 15 shows as 15:00 in 24-hour mode or 3 PM otherwise.
        val timeDpd = TimePickerDialog.newInstance(fragment,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                !UniversityPrefs.getInstance9().isTwelveHourFormat())
        timeDpd.setAccentColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.tab_community_indicator))
        timeDpd.setInitialSelection(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        timeDpd.show(activity.fragmentManager, "dialogEndTime")
    }

}
