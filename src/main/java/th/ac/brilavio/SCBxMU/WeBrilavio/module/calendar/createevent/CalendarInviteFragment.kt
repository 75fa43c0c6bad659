/*
 * Shows a calendar event read-only inside CreateOrUpdateEventActivity and opens its web link.
 * onCreate reads the event from the arguments and binds the host activity. onViewCreated fills the
 * text views, decides which of the description, read-more row and link are visible, and wires
 * throttled click handlers. The helper classes in this package take the fragment and share its
 * event, webUrl, descExpanded and presenter fields, so those fields must be set before any click
 * or posted layout check runs. SSO links start a presenter login; openWebView is the view callback
 * that launches the page with a token from an SsoResponse, while other links open directly without
 * one.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.annotation.SuppressLint
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import mvp.core.base.ui.contract.MvpPresenter
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.SsoContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter.SsoLoginPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils

class CalendarInviteFragment : BaseMvpFragment<SsoContract.CalendarInviteView, SsoContract.CalendarInvitePresenter>(), SsoContract.CalendarInviteView {

    /**
     * Only hides the host activity's progress indicator; the activity itself stays open.
     */
    override fun closeActivity() {
        act.hideProgress()
    }

    /**
     * Hands back the same instance held in the presenter field below, so whatever calls this and
     * WebUrlLoadConsumer talk to one object.
     */
    override fun createPresenter() = presenter

    /**
     * Launches the web view with the current webUrl, so webUrl must already hold the address;
     * WebUrlLoadConsumer sets it right before it calls login.
     */
    override fun openWebView(data: SsoResponse) {
        val it = Intent(act, UniversityNewWebViewActivity::class.java)
        it.putExtra("University_URL", webUrl)
        // Unlike OpenWebConsumer, this launch adds the SSO token and a calendar source marker.
        it.putExtra("Authorization", data.data.token)
        it.putExtra("WEBVIEW_FROM", "BUNDLE_WEBVIEW_CALENDAR")
        startActivity(it)
        // Slide-up enter animation, the same pair OpenWebConsumer uses; it is called right after
        // startActivity so it applies to that transition.
        act.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
    }

    companion object {
        /** The event shown read-only. */
        fun newInstance(event: GetMyEventData?) = CalendarInviteFragment().apply {
            // onCreate reads the same key back, so the two strings must match.
            arguments = Bundle().apply { putParcelable("myKeyEvent", event) }
        }
    }

    /**
     * Set in onCreate; being lateinit, reading it before then throws.
     */
    lateinit var act: CreateOrUpdateEventActivity
    internal var event: GetMyEventData? = null
    /**
     * Collapsed or expanded state of the description, false at start; only
     * DescriptionToggleListener flips it.
     */
    internal var descExpanded = false
    /**
     * Internal so WebUrlLoadConsumer can call login on it.
     */
    internal val presenter: SsoContract.CalendarInvitePresenter = SsoLoginPresenter()

    fun getEventActivity(): CreateOrUpdateEventActivity {
        return act
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments win over saved state, so the event survives recreation; with neither, event
        // stays null and every field below shows blank.
        arguments.let {
            event = (it ?: savedInstanceState)?.getParcelable<GetMyEventData>("myKeyEvent")
        }
        // The fragment must be hosted by CreateOrUpdateEventActivity; any other host makes this
        // cast throw.
        act = host as CreateOrUpdateEventActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.public_calendar_invite_fragment_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var emptyTextOne = ""
    private var emptyTextTwo = ""
    /**
     * Link address shared with the helper classes: filled in onViewCreated and overwritten by
     * WebUrlLoadConsumer; an empty value means no link is shown.
     */
    internal var webUrl = ""
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Event details
        RxTextView.text(requireView().findViewById<TextView>(R.id.tv_title_public_calendar)).accept(
            event?.eventName
        )
        // Picks the English or Thai name by the app language setting; the alert type below does
        // the same.
        RxTextView.text(requireView().findViewById<TextView>(R.id.tv_eventtype_event)).accept(
            if (LocaleSettings.getInstance().isEnglish()) {
                event?.eventType?.nameEn
            } else {
                event?.eventType?.nameTh
            }
        )
        RxTextView.text(requireView().findViewById<TextView>(R.id.tv_location_public)).accept(
            event?.locationName
        )
        // A missing start or end date reaches the formatter as an empty string rather than null.
        RxTextView.text(requireView().findViewById<TextView>(R.id.tv_date_public_event_start)).accept(
            UniversityFormatorUtils.getInstance().formatLongDate(event?.startDate ?: "")
        )
        RxTextView.text(requireView().findViewById<TextView>(R.id.tv_time_public_event_start)).accept(
            UniversityFormatorUtils.getInstance().formatTime(event?.startDate ?: "")
        )
        RxTextView.text(requireView().findViewById<TextView>(R.id.tv_date_public_event_end)).accept(
            UniversityFormatorUtils.getInstance().formatLongDate(event?.endDate ?: "")
        )
        RxTextView.text(requireView().findViewById<TextView>(R.id.tv_time_public_event_end)).accept(
            UniversityFormatorUtils.getInstance().formatTime(event?.endDate ?: "")
        )
        RxTextView.text(requireView().findViewById<TextView>(R.id.tv_alert_name_event)).accept(
            if (LocaleSettings.getInstance().isEnglish()) {
                event?.alertType?.nameEn
            } else {
                event?.alertType?.nameTh
            }
        )

        // A missing webUrl or event becomes an empty string, so the emptiness checks below hide
        // the link when there is no address.
        webUrl = event?.webUrl?.toString() ?: ""

        // The whole activity block is hidden only when there is neither a link nor description
        // text.
        if(webUrl.isEmpty() && event?.eventDesc.isNullOrEmpty()){
            requireView().findViewById<LinearLayout>(R.id.ll_activity).visibility = View.GONE
        }

        // With description text, the link and read-more visibility can't be chosen until the text
        // is laid out, because lineCount is only known then; post defers that check to
        // DescriptionLayoutRunnable.
        if (event?.eventDesc != "") {
            requireView().findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_desc).text = event?.eventDesc
            requireView().findViewById<TextView>(R.id.tv_desc).post(DescriptionLayoutRunnable(this))
        } else {
            // Without a description, the link shows only when there is an address.
            if (webUrl.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_activity).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_activity).visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
        }

        // throttleFirst lets the first tap through and drops others within 500 ms, so a double tap
        // can't toggle twice or open two web views.
        RxView.clicks(requireView().findViewById<LinearLayout>(R.id.ll_desc_read_more))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(DescriptionToggleListener(this))

        // SSO events go through the presenter's login first
        if(event?.isSSO == "Y"){
            // A tap refreshes webUrl and sends the event's client id and secret to login; the page
            // itself is opened by openWebView, which takes an SsoResponse.
            RxView.clicks(requireView().findViewById<TextView>(R.id.tv_activity))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(WebUrlLoadConsumer(this))
        } else {
            // Other events open the address directly, with no token.
            RxView.clicks(requireView().findViewById<TextView>(R.id.tv_activity))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(
                    OpenWebConsumer(this)
                )
        }

    }

}
