/*
 * On each emission, ignoring the value, asks the activity for a confirm dialog built from four
 * string resources. A confirm goes to DeleteConfirmListener, which reaches the fragment through
 * this prompter.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.R

/**
 * fragment is internal so DeleteConfirmListener can read it.
 */
internal class DeleteEventPrompter(internal val fragment: CreateEventFragment2) : Consumer<Any> {
    override fun accept(t: Any) {
        fragment.activityMain.showConfirmDialog(
                fragment.getString(R.string.calendar_delete_event),
                fragment.getString(R.string.des_delete_event_dialog),
                fragment.getString(R.string.dialog_delete_event_delete),
                fragment.getString(R.string.dialog_delete_event_cancel),
                DeleteConfirmListener(this),
                DeleteCancelListener
        )
    }
}
