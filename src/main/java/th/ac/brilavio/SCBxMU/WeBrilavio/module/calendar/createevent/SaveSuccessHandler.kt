/*
 * When the emitted confirmation is true, it shows progress and asks the presenter to search
 * invitees by email.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.reactivex.functions.Consumer

internal class SaveSuccessHandler(private val fragment: CreateEventFragment2) : Consumer<Any> {
    override fun accept(confirmed: Any) {

        // The value must be a Boolean or the cast throws; false does nothing.
        if (confirmed as Boolean) {
            fragment.activityMain.showProgress3()
            fragment.presenter.searchInviteeByEmail(fragment.activityMain)
        }
    }
}
