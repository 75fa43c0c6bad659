/*
 * Confirm callback for the delete-event dialog: shows progress, then asks the presenter to delete
 * the loaded event by its id.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal class DeleteConfirmListener(private val prompter: DeleteEventPrompter) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        prompter.fragment.activityMain.showProgress3()
        // If eventResponse, its data or its eventId is null, this throws, after the progress is
        // already showing.
        prompter.fragment.presenter.deleteEvent(prompter.fragment.eventResponse!!.data!!.eventId!!)
    }
}
