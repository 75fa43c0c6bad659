package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.b.d.e_2

internal class AlertTypesPicker(private val i: CreateEventFragment2) : e_2<Any> {
    override fun a(p0: Any?) {
        val activityMain = i.activityMain
        // Throws if alertTypes has not been loaded yet.
        activityMain.showAlertTypeSelection(i.alertTypes!!, i)
    }
}
