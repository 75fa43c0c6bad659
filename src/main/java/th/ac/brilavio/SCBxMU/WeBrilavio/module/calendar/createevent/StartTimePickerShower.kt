package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import com.wdullaer.materialdatetimepicker.time.f_2
import io.b.d.e_2
import java.util.Calendar
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class StartTimePickerShower(private val i: CreateEventFragment2) : e_2<Any> {
    /**
     * Opens the time picker at the current start time.
     */
    override fun a(p0: Any?) {
        val startDate = i.getStartDate()
        val calendar = Calendar.getInstance()
        calendar.time = startDate
        val activity = i.activityMain
        UniversityPrefs.getInstance9().changeLocale(activity.baseContext, activity as BaseActivity, UniversityPrefs.getInstance9().codeLang)
        val timeDpd = f_2.a(i,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                !UniversityPrefs.getInstance9().isTwelveHourFormat())
        timeDpd.b(android.support.v4.a.b_2.c(activity, R.color.tab_community_indicator))
        timeDpd.show(activity.fragmentManager, "dialogStartTime")
    }
}
