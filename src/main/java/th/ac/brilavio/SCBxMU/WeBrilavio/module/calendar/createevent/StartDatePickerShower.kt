package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import com.wdullaer.materialdatetimepicker.date.b_2
import io.b.d.e_2
import java.util.Calendar
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class StartDatePickerShower(private val i: CreateEventFragment2) : e_2<Any> {
    /**
     * Opens the date picker at the current start date.
     */
    override fun a(p0: Any?) {
        val startDate = i.getStartDate()
        val calendar = Calendar.getInstance()
        calendar.time = startDate
        val activity = i.activityMain
        // Locale is reapplied first so the picker shows month and day names in the app's chosen
        // language.
        UniversityPrefs.getInstance9().changeLocale(activity.baseContext, activity as BaseActivity, UniversityPrefs.getInstance9().codeLang)
        // Calendar.MONTH is zero-based, so March arrives as 2, which this picker also expects.
        val dateDpd = b_2.a(i,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        dateDpd.b(android.support.v4.a.b_2.c(activity, R.color.tab_community_indicator))
        dateDpd.show(activity.fragmentManager, "dialogStartDate")
    }
}
