package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.reactivex.functions.Consumer

internal class AlertTypesPicker(private val i: CreateEventFragment2) : Consumer<Any> {
    override fun accept(p0: Any?) {
        val activityMain = i.activityMain
        // Throws if alertTypes has not been loaded yet.
        activityMain.showAlertTypeSelection(i.alertTypes!!, i)
    }
}
