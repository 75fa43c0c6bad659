package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import com.wdullaer.materialdatetimepicker.date.b_2
import io.b.d.e_2
import java.util.Calendar
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class EndDatePickerShower(private val i: CreateEventFragment2) : e_2<Any> {
    /**
     * Opens the date picker at the current end date.
     */
    override fun a(p0: Any?) {
        val endDate = i.getEndDate()
        val calendar = Calendar.getInstance()
        calendar.time = endDate
        val activity = i.activityMain
        UniversityPrefs.getInstance9().changeLocale(activity.baseContext, activity as BaseActivity, UniversityPrefs.getInstance9().codeLang)
        val dateDpd = b_2.a(i,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        dateDpd.b(android.support.v4.a.b_2.c(activity, R.color.tab_community_indicator))
        // The end date itself is passed as a bound, so earlier days cannot be chosen.
        dateDpd.a(calendar)
        dateDpd.show(activity.fragmentManager, "dialogEndDate")
    }
}
