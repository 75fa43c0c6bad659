package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.b.d.e_2

internal class SaveSuccessHandler(private val i: CreateEventFragment2) : e_2<Any> {
    override fun a(p0: Any) {

        // Throws if the value is not a Boolean; false skips saving.
        if (p0 as Boolean) {
            i.activityMain.showProgress3()
            i.presenter.saveNewEvent(i.activityMain)
        }
    }
}
