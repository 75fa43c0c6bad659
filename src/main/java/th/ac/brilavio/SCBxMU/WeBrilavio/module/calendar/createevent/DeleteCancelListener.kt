package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import com.afollestad.materialdialogs.f_2

/**
 * Cancelling only dismisses the dialog; the event is kept.
 */
internal object DeleteCancelListener : f_2.i {
    override fun a(dialog: f_2) {
        // do nothing
    }
}
