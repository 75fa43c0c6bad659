package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import com.wdullaer.materialdatetimepicker.time.f_2
import io.b.d.e_2
import java.util.Calendar
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class EndTimePickerShower(private val i: CreateEventFragment2) : e_2<Any> {
    /**
     * Opens the time picker at the current end time, reapplying locale first.
     */
    override fun a(p0: Any?) {
        val endDate = i.getEndDate()
        val calendar = Calendar.getInstance()
        calendar.time = endDate
        val activity = i.activityMain
        UniversityPrefs.getInstance9().changeLocale(activity.baseContext, activity as BaseActivity, UniversityPrefs.getInstance9().codeLang)
        val timeDpd = f_2.a(i,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                !UniversityPrefs.getInstance9().isTwelveHourFormat())
        timeDpd.b(android.support.v4.a.b_2.c(activity, R.color.tab_community_indicator))
        // Passes the end hour and minute as a limit on selectable times, e.g. 14 and 30.
        timeDpd.a(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        timeDpd.show(activity.fragmentManager, "dialogEndTime")
    }

}
