package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R

/** Hides the progress shown while the invitee statuses were requested. */
internal fun CreateEventFragment2.refreshInviteeState() {
    // Closes the progress that prepareEventUpdate opened; both go through activityMain.
    activityMain.hideProgress()
}

/** Shows the event's four invitee status counts again. */
internal fun CreateEventFragment2.refreshInviteeCounts() {
    // The counts are read from eventResponse as it is now, so call this after that response has
    // been replaced.
    val data = eventResponse?.data
    view?.findViewById<TextView>(R.id.tv_create_event_accepted)?.text = "${data?.statusAccepted}"
    view?.findViewById<TextView>(R.id.tv_create_event_maybe)?.text = "${data?.statusMaybe}"
    view?.findViewById<TextView>(R.id.tv_create_event_declined)?.text = "${data?.statusDecline}"
    view?.findViewById<TextView>(R.id.tv_create_event_pending)?.text = "${data?.statusPending}"
}

/** Shows the progress while the invitee statuses are requested. */
internal fun CreateEventFragment2.prepareEventUpdate() {
    // Closed again by refreshInviteeState once the statuses are in.
    activityMain.showProgress3()
}
