/*
 * Handles a tap on an SSO event's link: stores the event's address in webUrl, where openWebView
 * reads it, then asks the presenter to log in with the event's client id and secret.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.reactivex.functions.Consumer

class WebUrlLoadConsumer constructor(private var fragment: CalendarInviteFragment) : Consumer<Any>{
    override fun accept(res: Any) {
        fragment.webUrl = fragment.event?.webUrl.toString()
        fragment.presenter.login(fragment.event?.clientId.toString(), fragment.event?.clientSecret.toString())
    }
}
