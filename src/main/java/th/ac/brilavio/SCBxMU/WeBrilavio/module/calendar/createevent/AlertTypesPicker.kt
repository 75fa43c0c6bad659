/*
 * Opens the activity's alert-type selection for the fragment on each emission; the emitted value
 * is ignored, and alertTypes must already be non-null.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.reactivex.functions.Consumer

internal class AlertTypesPicker(private val fragment: CreateEventFragment2) : Consumer<Any> {
    override fun accept(ignored: Any?) {
        val activityMain = fragment.activityMain
        activityMain.showAlertTypeSelection(fragment.alertTypes!!, fragment)
    }
}
