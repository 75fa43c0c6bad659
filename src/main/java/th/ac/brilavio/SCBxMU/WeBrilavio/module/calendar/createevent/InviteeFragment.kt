/*
 * onCreate reads the arguments that newInstance stored. onViewCreated fills the text rows, shows
 * the user's current answer, wires the three buttons, shows progress and asks the presenter for
 * the status types. The presenter answers through showInviteeStatus or showLoadError. A button
 * press goes through updateInviteeStatus and comes back through onStatusUpdated or
 * showUpdateError. Each callback hides the progress that act.showProgress3 showed. Until the
 * status types arrive, statusTypes is null and the answer appears as its raw code.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.os.Bundle
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.InviteeStatusContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter.InviteePresenter2
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * A private event the signed-in user is invited to: the event, the user's answer, and Accept /
 * Maybe / Decline, which send the answer (InviteePresenter2.updateInviteeStatus).
 */
class InviteeFragment : BaseMvpFragment<InviteeStatusContract.InviteeStatusMvpView, InviteeStatusContract.InviteeStatusMvpPresenter>(),
        InviteeStatusContract.InviteeStatusMvpView {

    /**
     * Created once with the fragment and returned by createPresenter, so the base class and this
     * fragment work with the same instance.
     */
    val presenter: InviteeStatusContract.InviteeStatusMvpPresenter = InviteePresenter2()
    /**
     * Set in onCreate by casting the host; this fragment only works inside
     * CreateOrUpdateEventActivity.
     */
    lateinit var act: CreateOrUpdateEventActivity
    /**
     * When null, the text rows stay empty and eventId 0 is sent to the presenter.
     */
    var event: GetMyEventData? = null
    private var userId: String? = null
    /**
     * Filled by showInviteeStatus; showStatus falls back to the code while it is null.
     */
    private var statusTypes: GetInviteeStatusTypeResponse? = null

    override fun createPresenter() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones newInstance writes.
        event = arguments?.getParcelable("myKeyEvent")
        userId = arguments?.getString("userId")
        act = host as CreateOrUpdateEventActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.invitee_fragment_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val english = UniversityPrefs.getInstance().isEnglish()
        text(R.id.tv_invitee_event_name, event?.eventName)
        text(R.id.tv_invitee_event_type, if (english) event?.eventType?.nameEn else event?.eventType?.nameTh)
        text(R.id.tv_invitee_location, event?.locationName)
        text(R.id.tv_invitee_start, dateAndTime(event?.startDate))
        text(R.id.tv_invitee_end, dateAndTime(event?.endDate))
        text(R.id.tv_invitee_owner, presenter.getOwnerName(event?.owner))
        text(R.id.tv_invitee_alert, presenter.getAlertTypeName(event?.alertType))
        // Shown before the types load, so this first display is the raw code, e.g. "P".
        showStatus(presenter.getCurrentUserStatus(event?.listInviteeStatus?.data?.invitees))
        // The one-letter codes are what updateInviteeStatus sends for Accept, Maybe and Decline.
        view.findViewById<Button>(R.id.btn_invitee_accept).setOnClickListener { answer("A") }
        view.findViewById<Button>(R.id.btn_invitee_maybe).setOnClickListener { answer("M") }
        view.findViewById<Button>(R.id.btn_invitee_decline).setOnClickListener { answer("D") }
        // The progress shown here is hidden by showInviteeStatus or showLoadError.
        act.showProgress3()
        presenter.loadInviteeStatusType(event?.eventId ?: 0)
    }

    private fun text(id: Int, value: String?) {
        // A null value leaves the TextView empty.
        requireView().findViewById<TextView>(id).text = value
    }

    /** The date and time as CalendarInviteFragment shows them: "14 December 2026 10:00". */
    private fun dateAndTime(date: String?): String =
            UniversityFormatorUtils.getInstance().formatLongDate(date ?: "") + " " + (UniversityFormatorUtils.getInstance().formatTime(date ?: "") ?: "")

    /**
     * Without an event, eventId 0 is sent.
     */
    private fun answer(status: String) {
        act.showProgress3()
        presenter.updateInviteeStatus(event?.eventId ?: 0, status, userId)
    }

    /** Shows the answer by its name from the status types once they are loaded, else its code. */
    private fun showStatus(status: String?) {
        // Example: status "A" matching a type whose value is "A" shows that type's nameEn or
        // nameTh; with no match, or no types yet, "A" itself is shown.
        val type = statusTypes?.data?.statusTypes?.firstOrNull { it.value == status }
        val name = if (UniversityPrefs.getInstance().isEnglish()) type?.nameEn else type?.nameTh
        text(R.id.tv_invitee_status, name ?: status)
    }

    override fun showInviteeStatus(status: InviteeStatusResponse, typeResponse: GetInviteeStatusTypeResponse) {
        act.hideProgress()
        statusTypes = typeResponse
        // Stores the fresh list on the event so later reads of the event see the updated answers.
        event?.listInviteeStatus = status
        showStatus(presenter.getCurrentUserStatus(status.data.invitees))
    }

    override fun showLoadError() {
        act.hideProgress()
        showCalendarError()
    }

    override fun onStatusUpdated(status: String?) {
        act.hideProgress()
        // Uses the same lookup as the first display, so the answer shows by name once the types
        // have loaded.
        showStatus(status)
    }

    override fun showUpdateError() {
        act.hideProgress()
        showCalendarError()
    }

    companion object {
        /**
         * Arguments go in a Bundle so they survive fragment recreation; onCreate reads them back.
         */
        fun newInstance(event: GetMyEventData?, userId: String?) = InviteeFragment().apply {
            arguments = Bundle().apply {
                putParcelable("myKeyEvent", event)
                putString("userId", userId)
            }
        }
    }
}
