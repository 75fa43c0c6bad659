package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import com.afollestad.materialdialogs.f_2

internal class DeleteConfirmListener(private val prompter: DeleteEventPrompter) : f_2.i {
    /**
     * Throws if no loaded event or event id exists, so only use when editing an existing event.
     */
    override fun a(dialog: f_2) {
        prompter.i.activityMain.showProgress3()
        prompter.i.presenter.deleteEvent(prompter.i.eventResponse!!.data!!.eventId!!)
    }
}
