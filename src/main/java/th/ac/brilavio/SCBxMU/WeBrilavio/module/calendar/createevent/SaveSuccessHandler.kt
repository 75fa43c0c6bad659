package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.reactivex.functions.Consumer

internal class SaveSuccessHandler(private val i: CreateEventFragment2) : Consumer<Any> {
    override fun accept(p0: Any) {

        // Throws if the value is not a Boolean; false skips saving.
        if (p0 as Boolean) {
            i.activityMain.showProgress3()
            i.presenter.searchInviteeByEmail(i.activityMain)
        }
    }
}
