/*
 * Shows an existing calendar event in a form and routes the user's edits to the event's dates,
 * times, name, location, alert, type and invitees. The event, its alert types and its event types
 * come in through the fragment arguments or the saved state. onViewCreated fills the views from
 * that event and subscribes handler objects to throttled click streams. The date and time pickers,
 * the alert dialog and the started activities report back through the listener callbacks and
 * onActivityResult, which update the start, end, location and invitee fields and the status
 * counts. The presenter is attached for the life of the view and is reached for invitee deletion.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_create_event.*

import org.joda.time.DateTime
import org.joda.time.chrono.BuddhistChronology

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.SearchFriendNewActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.ShowInviteeAllActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter.EventTypeAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.CreateOrUpdateEventContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter.CalendarEventPresenter2
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateFormatter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

/**
 * Acts as its own MVP view and as the listener for the date picker, time picker and alert-type
 * dialog, so each picker result comes back to a method of this class.
 */
class CreateEventFragment2 : BaseMvpFragment<CreateOrUpdateEventContract.View2, CreateOrUpdateEventContract.EventRepositoryCallback>(),
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,
        MultiPurposeDialog.OnAlertTypeSelectedListener,
        CreateOrUpdateEventContract.View2 {

    /**
     * Set in onViewCreated from the event and changed only by onDateSet and onTimeSet; reading
     * either one before onViewCreated throws because they are lateinit.
     */
    lateinit var start: Date
    lateinit var end: Date

    /**
     * Start as the event's coordinates and are replaced by a place-picker result (request code
     * 442), where a missing extra becomes 0.0.
     */
    var latitude: Double? = null
    var longitude: Double? = null

    var locationName: String = ""
    var eventResponse: GetMyEventResponse? = null
    internal var alertTypes: ArrayList<AlertType>? = null
    private var eventTypes: ArrayList<EventTypeDes>? = null
    private var isCanDelete: Boolean = false
    /**
     * Grows across every visit to the invitee list and is sent to the presenter by onBackClicked;
     * it starts empty rather than null, which the !! uses below depend on.
     */
    private var deletedInvitees: ArrayList<InviteeStatus>? = arrayListOf()
    /**
     * Seeded once from the event's current invitees in openSearchFriend and offered to the friend
     * search while `invitees` is empty.
     */
    var selectedInvitees: ArrayList<InviteesRequest> = arrayListOf()
    lateinit var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions
    /**
     * Holds the friend-search result; once it is non-empty it replaces the server's invitee list
     * in openSearchFriend and openInviteeList.
     */
    var invitees: ArrayList<InviteesRequest> = ArrayList()
    /**
     * Stays 0 until onAlertTypeSelected stores the chosen type's value.
     */
    var alertValue: Int = 0
    var eventType : EventTypeDes? = null

    var eventName : String = ""
    var startDateString : String = ""
    var endDateString: String = ""
    var ownerImageUrl: String = ""

    var placeLatitude: Double? = 0.0
    var placeLongitude: Double? = 0.0
    var pendingCount: Int = 0

    private var eventTypeAdapter: EventTypeAdapter? = null
    var fragmentView: View? = null

    /**
     * Built eagerly, so createPresenter and the attach and detach calls always act on this one
     * instance.
     */
    var presenter: CreateOrUpdateEventContract.EventRepositoryCallback = CalendarEventPresenter2()

    override fun onDismiss() {

    }

    override fun createPresenter() = presenter

    override fun showLocationError() {
        activityMain.hideProgress()
        activityMain.showDismissableDialog(
                getString(R.string.create_event_dialog_error_location_title),
                getString(R.string.messenge_error_public_qr)

        )
    }

    override fun showPublicQrError() {
        activityMain.hideProgress()
        activityMain.showDismissableDialog(
                getString(R.string.create_event_dialog_error_location_title),
                getString(R.string.messenge_error_public_qr)

        )
    }

    override fun refreshInvitees() {
        refreshInviteeState()
        refreshInviteeCounts()
    }

    override fun hideLoading() {
        activityMain.exitToCalendar()
    }

    lateinit var activityMain: CreateOrUpdateEventActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws a ClassCastException if the fragment is hosted by any other activity; every
        // dialog, progress and navigation call below goes through this reference.
        activityMain = host as CreateOrUpdateEventActivity
        rxPermissions = com.tbruyelle.rxpermissions2.RxPermissions(activityMain)
        // A fresh start reads the values newInstance put into the arguments, while a re-creation
        // reads the same keys back from onSaveInstanceState.
        if (savedInstanceState == null) {
            alertTypes = arguments?.getParcelableArrayList("alertType")
            eventTypes = arguments?.getParcelableArrayList("eventList")
            eventResponse = arguments?.getParcelable<GetMyEventResponse>("dataEvent")

        } else {
            alertTypes = savedInstanceState.getParcelableArrayList("alertType")
            eventTypes = savedInstanceState.getParcelableArrayList("eventList")
            eventResponse = savedInstanceState.getParcelable<GetMyEventResponse>("dataEvent")
        }
    }

    /**
     * Only these three values are saved; onViewCreated rebuilds the displayed dates, name and
     * counts from eventResponse.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("alertType", alertTypes)
        outState.putParcelableArrayList("eventList", eventTypes)
        outState.putParcelable("dataEvent", eventResponse)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_create_event, container, false)
        // The presenter is attached for each new view and detached in onDestroyView, so its
        // callbacks into this view are bounded by the view's lifetime.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // A blank or missing owner image URL gets the placeholder avatar directly; any other URL
        // is loaded with the same avatar as its placeholder.
        when {
            eventResponse!!.data!!.owner?.profileImageUrl.isNullOrBlank() ->
                com.squareup.picasso.Picasso.with(activityMain).load(R.drawable.ic_avatar_invitee)
                        .into(imv_owner_of_event, null)
            else -> {
                // A URL that fails to load falls back to the same avatar, and the loaded image is
                // cropped to a circle.
                val options = com.bumptech.glide.request.RequestOptions()
                options.error(R.drawable.ic_avatar_invitee)
                options.circleCrop()
                com.bumptech.glide.Glide.with(activityMain)
                        .load(eventResponse!!.data!!.owner?.profileImageUrl)
                        .apply(options)
                        .into(imv_owner_of_event)
            }
        }

        // The RxBinding text consumer sets the view's text as soon as it accepts a value; the
        // English or Thai owner name is picked by the language setting.
        val ownerFirstNameObserver =
                com.jakewharton.rxbinding2.widget.RxTextView.text(tv_owner_of_first_name_event)
        ownerFirstNameObserver.accept(
                if(UniversityPrefs.getInstance().isEnglish()){
                    eventResponse!!.data!!.owner?.firstNameEn
                } else {
                    eventResponse!!.data!!.owner?.firstNameTh
                }
        )

        val ownerLastNameObserver =
                com.jakewharton.rxbinding2.widget.RxTextView.text(tv_owner_of_last_name_event)
        ownerLastNameObserver.accept(
                if(UniversityPrefs.getInstance().isEnglish()){
                    eventResponse!!.data!!.owner?.lastNameEn
                } else {
                    eventResponse!!.data!!.owner?.lastNameTh
                }
        )

        // Both instants are parsed from the event's ISO-style strings with an English locale;
        // every later date and time label is formatted from these two values.
        start =
                DateFormatter . parseDate(
                        eventResponse!!.data!!.startDate,
                        "yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale("en")
                )
        end =
                DateFormatter . parseDate(
                        eventResponse!!.data!!.endDate,
                        "yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale("en")
                )



        // English shows the Gregorian year, while Thai shows the Thai month name with a
        // Buddhist-era year taken from a Joda DateTime.
        if (UniversityPrefs.getInstance().isEnglish()) {
            tv_start_date.text = DateFormatter.formatDate(start, "dd MMM yyyy", Locale("en"))
            tv_end_date.text = DateFormatter.formatDate(end, "dd MMM yyyy", Locale("en"))
            tv_start_time.text = DateFormatter.formatDate(start, "HH:mm", Locale("en"))
            tv_end_time.text = DateFormatter.formatDate(end, "HH:mm", Locale("en"))
        } else {
            // Thai display uses the Buddhist-era year
            val startCalen = Calendar.getInstance()
            val endCalen = Calendar.getInstance()
            startCalen.time = start
            endCalen.time = end

            // Calendar months count from 0 and Joda months from 1, hence the +1; only the year of
            // this DateTime is read, and under BuddhistChronology it equals the Gregorian year
            // plus 543.
            val dtBuStart: DateTime = DateTime(
                    startCalen.get(Calendar.YEAR), startCalen.get(Calendar.MONTH) + 1,
                    startCalen.get(Calendar.DAY_OF_MONTH),
                    startCalen.get(Calendar.HOUR),
                    startCalen.get(Calendar.MINUTE)
            ).withChronology(BuddhistChronology.getInstance())

            val dtBuEnd: DateTime = DateTime(
                    endCalen.get(Calendar.YEAR), endCalen.get(Calendar.MONTH) + 1,
                    endCalen.get(Calendar.DAY_OF_MONTH),
                    endCalen.get(Calendar.HOUR),
                    endCalen.get(Calendar.MINUTE)
            ).withChronology(BuddhistChronology.getInstance())

            // The Buddhist year is placed into the pattern as literal digits, which the formatter
            // copies through unchanged, so the output reads day, Thai month, then the Buddhist
            // year.
            tv_start_date.text = DateFormatter.formatDate(start, "dd MMM ${dtBuStart.year}", Locale("th"))
            tv_end_date.text = DateFormatter.formatDate(end, "dd MMM ${dtBuEnd.year}", Locale("th"))

            tv_start_time.text = DateFormatter.formatDate(start, "HH:mm", Locale("th"))
            tv_end_time.text = DateFormatter.formatDate(end, "HH:mm", Locale("th"))
        }

        // A null event name or location leaves the view empty; locationName falls back to an empty
        // string, so it is never null.
        ed_name.setText(eventResponse!!.data!!.eventName)
        latitude = eventResponse?.data?.latitude
        longitude = eventResponse?.data?.longitude
        locationName = eventResponse?.data?.locationName ?: ""



        tv_location_name.setText(eventResponse!!.data!!.locationName)

        // The four status counts are written from the event's numbers; onActivityResult later
        // parses these same texts back to integers, so they have to stay numeric.
        val acceptedText = com.jakewharton.rxbinding2.widget.RxTextView.text(tv_create_event_accepted)
        acceptedText.accept("${eventResponse?.data?.statusAccepted}")

        val maybeText = com.jakewharton.rxbinding2.widget.RxTextView.text(tv_create_event_maybe)
        maybeText.accept("${eventResponse?.data?.statusMaybe}")

        val declinedText = com.jakewharton.rxbinding2.widget.RxTextView.text(tv_create_event_declined)
        declinedText.accept("${eventResponse?.data?.statusDecline}")

        val pendingText = com.jakewharton.rxbinding2.widget.RxTextView.text(tv_create_event_pending)
        pendingText.accept("${eventResponse?.data?.statusPending}")

        // Here the language is decided by the language code equal to "en" rather than by
        // isEnglish().
        val alertTypeName : String? =
                if (UniversityPrefs.getInstance().getCodeLang() == "en") {
                    eventResponse!!.data!!.alertType?.nameEn
                } else {
                    eventResponse!!.data!!.alertType?.nameTh
                }
        tv_alert_selected.text = alertTypeName

        // Every edit to the name field is passed to this handler.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(ed_name)
                .subscribe(
                        NameErrorClearer
                                (this@CreateEventFragment2)
                )

        // For each picker trigger, throttleFirst keeps only the first click in every 500 ms
        // window, so a double tap opens one dialog.
        com.jakewharton.rxbinding2.view.RxView.clicks(tv_start_date)
                .throttleFirst(
                        500, TimeUnit.MILLISECONDS
                ).subscribe(
                        StartDatePickerShower
                                (this@CreateEventFragment2)
                )

        com.jakewharton.rxbinding2.view.RxView.clicks(tv_start_time)
                .throttleFirst(
                        500, TimeUnit.MILLISECONDS
                ).subscribe(
                                StartTimePickerShower
                                (this@CreateEventFragment2)
                )

        com.jakewharton.rxbinding2.view.RxView.clicks(tv_end_date)
                .throttleFirst(
                        500, TimeUnit.MILLISECONDS
                ).subscribe(
                        EndDatePickerShower
                                (this@CreateEventFragment2)
                )

        com.jakewharton.rxbinding2.view.RxView
                .clicks(tv_end_time)
                .throttleFirst(
                        500, TimeUnit.MILLISECONDS
                ).subscribe(
                        EndTimePickerShower
                                (this@CreateEventFragment2)
                )

        // The permission transformer requests READ_CONTACTS on each click and emits whether it was
        // granted, so the handler receives that flag and not the click.
        com.jakewharton.rxbinding2.view.RxView
                .clicks(imv_add_invite)
                .throttleFirst(
                        500, TimeUnit.MILLISECONDS
                ).compose(
                        rxPermissions.ensure<Any>(
                                Manifest.permission.READ_CONTACTS
                        )
                ).subscribe(
                        SaveSuccessHandler
                                (this@CreateEventFragment2)
                )

        // Clicks on the location row and the alert selector are throttled the same way before
        // reaching their handlers.
        com.jakewharton.rxbinding2.view.RxView.clicks(ll_location_parent)
                .throttleFirst(
                        500, TimeUnit.MILLISECONDS
                ).subscribe(
                        LocationPermissionRequester
                                (this@CreateEventFragment2)
                )

        com.jakewharton.rxbinding2.view.RxView.clicks(rl_alert_selector)
                .throttleFirst(
                        500, TimeUnit.MILLISECONDS
                ).subscribe(
                        AlertTypesPicker
                                (this@CreateEventFragment2)
                )

        // The "more invitees" row and the delete label are throttled to one click per 500 ms.
        com.jakewharton.rxbinding2.view.RxView.clicks(rrl_parent_more_invitee)
                .throttleFirst(
                        500, TimeUnit.MILLISECONDS
                ).subscribe(
                        EventDeleteSuccessHandler
                                (this@CreateEventFragment2)
                )

        com.jakewharton.rxbinding2.view.RxView.clicks(tv_delete_event)
                .throttleFirst(
                        500, TimeUnit.MILLISECONDS
                ).subscribe(
                        DeleteEventPrompter
                                (this@CreateEventFragment2)
                )

        // With no event types the adapter stays null, the list below gets a null adapter, and the
        // adapter calls in setInputsEnabled become no-ops through the safe calls.
        if (!eventTypes.isNullOrEmpty()) {
            eventTypeAdapter = EventTypeAdapter(
                    activityMain,
                    eventTypes!!,
                    ColorSelectionHandler
                            (this@CreateEventFragment2),
                    EventTypeSelectHandler
                            (this@CreateEventFragment2),
                    eventResponse!!.data!!.eventType?.id
            )
            // Only the event owner may change the event type
            eventTypeAdapter?.selected =
                    eventResponse!!.data!!.owner?.userId != UniversityRealmUtils.getInstance().getUserProfile()?.uid
        }

        // The list is laid out horizontally, so the event types scroll sideways.
        val layoutManager = LinearLayoutManager(activityMain)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rl_list_alert.layoutManager = layoutManager
        rl_list_alert.adapter = eventTypeAdapter

        // The form opens read-only: inputs are disabled, the delete and add-invitee options are
        // hidden, and the underlines are drawn transparent.
        setInputsEnabled(false)
        setOptionsVisible(false)
        setUnderlineFocused(true)

        UniversityPrefs.getInstance().setupProgressBar(
                imv_owner_of_event,
                ic_circle_owner_of_event,
                imv_static_owner_of_event_icon,
                android.support.v4.content.ContextCompat.getColor(context, R.color.bg_reservation)
        )

    }

    /**
     * Which field changes depends on the dialog's tag; a dialog with any other tag is ignored.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        if (view.tag == "dialogStartDate") {
            // Starting from the current start keeps its time of day, and only the year, month and
            // day are replaced; monthOfYear is zero-based like Calendar.MONTH, so it is set
            // unchanged.
            val calen = Calendar.getInstance()
            calen.time = start
            calen.set(Calendar.YEAR, year)
            calen.set(Calendar.MONTH, monthOfYear)
            calen.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            if (UniversityPrefs.getInstance().isEnglish()) {
                tv_start_date.text = DateFormatter.formatDate(calen.time, "dd MMM yyyy", Locale("en"))
            }else {
                // Only the year is read from this DateTime; for example a Calendar month of 0
                // becomes Joda month 1, and the Buddhist year is appended after the formatted day
                // and Thai month.
                val dtBu: DateTime = DateTime(
                        calen.get(Calendar.YEAR), calen.get(Calendar.MONTH) + 1,
                        calen.get(Calendar.DAY_OF_MONTH),
                        calen.get(Calendar.HOUR),
                        calen.get(Calendar.MINUTE)
                ).withChronology(BuddhistChronology.getInstance())
                tv_start_date.text = DateFormatter.formatDate(calen.time, "dd MMM", Locale("th")) + " " + dtBu.year
            }
            // Picking a start date moves end to the same instant and copies the date and time text,
            // so the user has to pick the end again if it should differ.
            start = calen.time
            end = calen.time

            tv_end_date.text = tv_start_date.text
            tv_end_time.text = tv_start_time.text
        } else if (view.tag == "dialogEndDate") {
            // The end date keeps the end's time of day and leaves start untouched, so the end may
            // come before the start.
            val calen = Calendar.getInstance()
            calen.time = end
            calen.set(Calendar.YEAR, year)
            calen.set(Calendar.MONTH, monthOfYear)
            calen.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            if (UniversityPrefs.getInstance().isEnglish()) {
                tv_end_date.text = DateFormatter.formatDate(calen.time, "dd MMM yyyy", Locale("en"))
            }else {
                val dtBu: DateTime = DateTime(
                        calen.get(Calendar.YEAR), calen.get(Calendar.MONTH) + 1,
                        calen.get(Calendar.DAY_OF_MONTH),
                        calen.get(Calendar.HOUR),
                        calen.get(Calendar.MINUTE)
                ).withChronology(BuddhistChronology.getInstance())
                tv_end_date.text = DateFormatter.formatDate(calen.time, "dd MMM", Locale("th")) + " " + dtBu.year
            }
            end = calen.time
        }
    }

    /**
     * Tags tell the start-time dialog from the end-time dialog; HOUR_OF_DAY takes the 24-hour
     * value, and the seconds from the dialog are stored as well.
     */
    override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        if (view.tag == "dialogStartTime") {
            val calen = Calendar.getInstance()
            calen.time = start
            calen.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calen.set(Calendar.MINUTE, minute)
            calen.set(Calendar.SECOND, second)

            if (UniversityPrefs.getInstance().isEnglish()) {
                tv_start_time.text = DateFormatter.formatDate(calen.time, "HH:mm", Locale("en"))
            }else {
                tv_start_time.text = DateFormatter.formatDate(calen.time, "HH:mm", Locale("th"))
            }

            // As with the date, a new start time resets end to the same instant and mirrors the
            // displayed date and time.
            start = calen.time
            end = calen.time

            tv_end_time.text = tv_start_time.text
            tv_end_date.text = tv_start_date.text

        } else if (view.tag == "dialogEndTime") {

            // Only the end's time of day changes, and its date stays as it was.
            val calen = Calendar.getInstance()
            calen.time = end
            calen.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calen.set(Calendar.MINUTE, minute)
            calen.set(Calendar.SECOND, second)

            if (UniversityPrefs.getInstance().isEnglish()) {
                tv_end_time.text = DateFormatter.formatDate(calen.time, "HH:mm", Locale("en"))
            }else {
                tv_end_time.text = DateFormatter.formatDate(calen.time, "HH:mm", Locale("th"))
            }
            end = calen.time
        }
    }

    /**
     * Only the name label and alertValue change here; the English or Thai name is chosen by the
     * language code.
     */
    override fun onAlertTypeSelected(type: AlertType) {

        val alertTypeName : String? =
                (if (UniversityPrefs.getInstance().getCodeLang() == "en") {
                    type.nameEn
                } else {
                    type.nameTh
                }) ?: "null"

        // The stored number is what the alert selection amounts to for this fragment; the label
        // alone does not hold it.
        alertValue = type.value
        tv_alert_selected.text = alertTypeName
    }

    /**
     * Opens the friend search with the current selection, using request code 1, which
     * onActivityResult treats as the search result.
     */
    override fun openSearchFriend() {
        // Seed the selection from the event's current invitees on first use
        if (selectedInvitees.isEmpty()) {
            (0 until eventResponse!!.data!!.listInviteeStatus.data.invitees.size).map { index ->
                InviteesRequest(
                        eventResponse!!.data!!.listInviteeStatus.data.invitees[index].firstNameEn,
                        eventResponse!!.data!!.listInviteeStatus.data.invitees[index].userId!!,
                        eventResponse!!.data!!.listInviteeStatus.data.invitees[index].email,
                        eventResponse!!.data!!.listInviteeStatus.data.invitees[index].profileImageUrl,
                        "P"
                )
            }.forEach { selectedInvitees.add(it) }
        }
        val list = ArrayList<InviteesRequest>()
        // A copy is sent so the search never receives the live list; for example, after one search
        // that returned 2 friends, those 2 are offered instead of the seeded server invitees.
        list.addAll(if (this.invitees.isNotEmpty()) this.invitees else selectedInvitees)

        activityMain.hideProgress()
        val intent: Intent = Intent(activityMain, SearchFriendNewActivity::class.java)
        // SearchFriendNewActivity reads this selection under the "LIST_SELECTED_INVITEE" key.
        intent.putExtra("LIST_SELECTED_INVITEE", list)
        this.startActivityForResult(intent, 1)
    }

    override fun showContactLoadError() {
        activityMain.hideProgress()
        activityMain.showDismissableDialog(
                getString(R.string.title_error_loading_contact),
                getString(R.string.error_while_loading_contact)
        )
    }

    override fun onCloseClicked() {
        activityMain.hideProgress()
        activityMain.onBackPressed()
    }

    /**
     * With pending deletions, the presenter is asked to delete them and the method returns without
     * leaving; without any, the progress is hidden and the screen goes back.
     */
    override fun onBackClicked() {
        if (deletedInvitees!!.isNotEmpty()) {
            // The event id is asserted non-null, so an event without an id throws here.
            presenter.deleteInvitee(
                    eventResponse?.data?.eventId!!, deletedInvitees!!
            )
            return
        }

        activityMain.hideProgress()
        activityMain.onBackPressed()
    }

    override fun onCancelClicked() {
        activityMain.hideProgress()
        activityMain.onBackPressed()
    }

    /**
     * The server's invitee list is shown while the friend search has returned no invitees;
     * otherwise the list is built from the friend-search invitees.
     */
    override fun openInviteeList(response: GetInviteeStatusTypeResponse) {
        val inviteeList = InviteeStatusResponse()
        // The server list is copied field by field into fresh InviteeStatus objects, so the list
        // activity receives its own copies rather than the event's.
        if (invitees.isEmpty() && eventResponse!!.data!!.listInviteeStatus.data.invitees.isNotEmpty()) {
            eventResponse!!.data!!.listInviteeStatus.data.invitees.forEachIndexed { index, invitee ->
                val inviteeStatus = InviteeStatus()
                inviteeStatus.email = eventResponse!!.data!!.listInviteeStatus.data.invitees[index].email
                inviteeStatus.firstNameEn = eventResponse!!.data!!.listInviteeStatus.data.invitees[index].firstNameEn
                inviteeStatus.firstNameTh = eventResponse!!.data!!.listInviteeStatus.data.invitees[index].firstNameTh
                inviteeStatus.lastNameTh = eventResponse!!.data!!.listInviteeStatus.data.invitees[index].lastNameTh
                inviteeStatus.lastnameEn = eventResponse!!.data!!.listInviteeStatus.data.invitees[index].lastnameEn
                inviteeStatus.profileImageUrl = eventResponse!!.data!!.listInviteeStatus.data.invitees[index].profileImageUrl
                inviteeStatus.status = eventResponse!!.data!!.listInviteeStatus.data.invitees[index].status
                inviteeStatus.userId = eventResponse!!.data!!.listInviteeStatus.data.invitees[index].userId
                inviteeList.data.invitees.add(inviteeStatus)
            }
        } else {
            // A friend-search invitee has a single name, which fills both the English and Thai
            // first names while both last names stay empty.
            invitees.forEachIndexed { index , invitee ->
                val inviteeStatus = InviteeStatus()
                inviteeStatus.email = invitees[index].email
                inviteeStatus.firstNameEn = invitees[index].name
                inviteeStatus.firstNameTh = invitees[index].name
                inviteeStatus.lastNameTh = ""
                inviteeStatus.lastnameEn = ""
                inviteeStatus.profileImageUrl = invitees[index].url
                inviteeStatus.status = invitees[index].statusInvitee
                inviteeStatus.userId = invitees[index].userId
                inviteeList.data.invitees.add(inviteeStatus)
            }
        }

        // Request code 10 ties the list's result to the deletion branch of onActivityResult; the
        // delete flag and the status types travel with it.
        val intent: Intent = Intent(activityMain, ShowInviteeAllActivity::class.java)
        intent.putExtra("listInvitee", inviteeList)
        intent.putExtra("isCanDelete", isCanDelete)
        intent.putExtra("inviteeType", response)
        this.startActivityForResult(intent, 10)
        // The invitee state is refreshed right after the list activity is started, not after it
        // returns.
        refreshInviteeState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code handled here matches a startActivityForResult call: 1 for the friend
        // search, 442 for the place picker and 10 for the invitee list.
        if (requestCode == 1) {
            // Friend search result
            if (resultCode != Activity.RESULT_OK) return
            // A RESULT_OK answer with no Intent throws at this assertion.
            val args = data!!.extras
            val contactsFromSelected =
                    args?.getParcelableArrayList<InviteesRequest>("contactsFromSelected")
            // The search result replaces the earlier invitees completely; a null list leaves none
            // selected, and the pending label then shows 0.
            invitees.clear()
            if (contactsFromSelected != null) {
                invitees.addAll(contactsFromSelected)
            }
            // The pending count shows how many friends are selected now, not the server's pending
            // number.
            val pendingTextView = com.jakewharton.rxbinding2.widget.RxTextView.text(tv_create_event_pending)
            pendingTextView.accept("${invitees.size}")
        } else if (requestCode == 442) {
            // Place picker result
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Missing coordinates become 0.0, and the name shown is the picker's place
                    // name.
                    latitude = data.getDoubleExtra("placeLat", 0.0)
                    longitude = data.getDoubleExtra("placeLong", 0.0)
                    locationName = data.getStringExtra("placeName")
                    tv_location_name.setText(locationName)
                }
            }
        } else if (requestCode == 10) {
            // Invitee list result: subtract deleted invitees from each status count
            if (resultCode != Activity.RESULT_OK) return
            if (data == null) return
            // Null extras make addAll or .size throw, so the list activity has to return all five
            // lists.
            val listInviteeDelete =
                    data.getParcelableArrayListExtra<InviteeStatus>("listInviteeDelete")
            // Adds to any earlier deletion list, so every visit's deletions are sent when the user
            // goes back.
            deletedInvitees!!.addAll(listInviteeDelete)
            // Each count is parsed back from its label and reduced by the size of the matching
            // deletion list; for example, a label of 5 with 2 deleted accepted invitees becomes 3.
            val numberAccept = tv_create_event_accepted.text.toString().toInt()
            val numberAcceptafterDelete = numberAccept -
                    data.getParcelableArrayListExtra<InviteeStatus>("listInviteeDeleteAccept").size

            val numberMaybe = tv_create_event_maybe.text.toString().toInt()
            val numberMaybeafterDelete = numberMaybe -
                    data.getParcelableArrayListExtra<InviteeStatus>("listInviteeDeleteMaybe").size

            val numberDecline = tv_create_event_declined.text.toString().toInt()
            val numberDeclineafterDelete = numberDecline -
                    data.getParcelableArrayListExtra<InviteeStatus>("listInviteeDeleteDecline").size

            val numberPending = tv_create_event_pending.text.toString().toInt()
            val numberPendingafterDelete = numberPending -
                    data.getParcelableArrayListExtra<InviteeStatus>("listInviteeDeletePending").size


            val numberAcceptChange = com.jakewharton.rxbinding2.widget.RxTextView.text(tv_create_event_accepted)
            numberAcceptChange.accept("$numberAcceptafterDelete")

            val numberMaybeChange = com.jakewharton.rxbinding2.widget.RxTextView.text(tv_create_event_maybe)
            numberMaybeChange.accept("$numberMaybeafterDelete")

            val numberDeclineChange = com.jakewharton.rxbinding2.widget.RxTextView.text(tv_create_event_declined)
            numberDeclineChange.accept("$numberDeclineafterDelete")

            val numberPendingChange = com.jakewharton.rxbinding2.widget.RxTextView.text(tv_create_event_pending)
            numberPendingChange.accept("$numberPendingafterDelete")
        }
    }

    /**
     * Packs the event and its options under the same keys that onCreate and onSaveInstanceState
     * use.
     */
    companion object {
        /** The owner's event with the alert and event types it can be changed to. */
        fun newInstance(alertTypes: ArrayList<AlertType>?, eventTypes: ArrayList<EventTypeDes>?, eventResponse: GetMyEventResponse?) =
                CreateEventFragment2().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("alertType", alertTypes)
                        putParcelableArrayList("eventList", eventTypes)
                        putParcelable("dataEvent", eventResponse)
                    }
                }
    }

    /**
     * Each RxView.enabled consumer sets the view's enabled state as it accepts the flag; the
     * adapter is redrawn so its rows pick up the new state.
     */
    fun setInputsEnabled(enabled: Boolean) {
        val startTimePickerEnable = com.jakewharton.rxbinding2.view.RxView.enabled(tv_start_time)
        startTimePickerEnable.accept(enabled)
        val startDatePickerEnable = com.jakewharton.rxbinding2.view.RxView.enabled(tv_start_date)
        startDatePickerEnable.accept(enabled)
        val nameEditTextEnable = com.jakewharton.rxbinding2.view.RxView.enabled(ed_name)
        nameEditTextEnable.accept(enabled)
        val endDatePickerEnable = com.jakewharton.rxbinding2.view.RxView.enabled(tv_end_date)
        endDatePickerEnable.accept(enabled)
        val endTimePickerEnable = com.jakewharton.rxbinding2.view.RxView.enabled(tv_end_time)
        endTimePickerEnable.accept(enabled)
        val locationPickerEnable = com.jakewharton.rxbinding2.view.RxView.enabled(ll_location_parent)
        locationPickerEnable.accept(enabled)
        val alertTypePickerEnable = com.jakewharton.rxbinding2.view.RxView.enabled(rl_alert_selector)
        alertTypePickerEnable.accept(enabled)
        val friendSearchEnable = com.jakewharton.rxbinding2.view.RxView.enabled(imv_add_invite)
        friendSearchEnable.accept(enabled)
        eventTypeAdapter?.enabled = enabled
        eventTypeAdapter?.notifyDataSetChanged()
    }
    /**
     * With false, each RxView.visibility consumer hides its view as GONE, so the hidden rows also
     * free their space in the layout.
     */
    fun setOptionsVisible(visible: Boolean) {
        val deletePickerVisible = com.jakewharton.rxbinding2.view.RxView.visibility(tv_delete_event)
        deletePickerVisible.accept(visible)
        val locationUnderlineVisible = com.jakewharton.rxbinding2.view.RxView.visibility(v_line_location)
        locationUnderlineVisible.accept(visible)
        val alertTypeUnderlineVisible = com.jakewharton.rxbinding2.view.RxView.visibility(v_line_alert)
        alertTypeUnderlineVisible.accept(visible)
        val alertTypeDropArrowVisible = com.jakewharton.rxbinding2.view.RxView.visibility(imv_dropdown_alert)
        alertTypeDropArrowVisible.accept(visible)
        val addFriendVisible = com.jakewharton.rxbinding2.view.RxView.visibility(ll_parent_add_invitee)
        addFriendVisible.accept(visible)
        val addFriendUnderlineVisible = com.jakewharton.rxbinding2.view.RxView.visibility(v_line_add_invitee)
        addFriendUnderlineVisible.accept(visible)


    }

    /**
     * true gives the name field and the four lines a transparent background; false puts back the
     * underline selector drawable, so the fields look editable again.
     */
    fun setUnderlineFocused(focused: Boolean) {
        if (focused) {
            ed_name.setBackgroundColor(
                    android.support.v4.content.ContextCompat.getColor(
                            activityMain,
                            R.color.transparent
                    )
            )

            ed_unline_one.setBackgroundColor(
                    android.support.v4.content.ContextCompat.getColor(
                            activityMain,
                            R.color.transparent
                    )
            )

            ed_unline_two.setBackgroundColor(
                    android.support.v4.content.ContextCompat.getColor(
                            activityMain,
                            R.color.transparent
                    )
            )

            ed_unline_three.setBackgroundColor(
                    android.support.v4.content.ContextCompat.getColor(
                            activityMain,
                            R.color.transparent
                    )
            )

            ed_unline_four.setBackgroundColor(
                    android.support.v4.content.ContextCompat.getColor(
                            activityMain,
                            R.color.transparent
                    )
            )
        } else {
            ed_name.background =
                    android.support.v4.content.ContextCompat.getDrawable(
                            activityMain,
                            R.drawable.text_box_underline_selector
                    )

            ed_unline_one.background =
                    android.support.v4.content.ContextCompat.getDrawable(
                            activityMain,
                            R.drawable.text_box_underline_selector
                    )

            ed_unline_two.background =
                    android.support.v4.content.ContextCompat.getDrawable(
                            activityMain,
                            R.drawable.text_box_underline_selector
                    )

            ed_unline_three.background =
                    android.support.v4.content.ContextCompat.getDrawable(
                            activityMain,
                            R.drawable.text_box_underline_selector
                    )

            ed_unline_four.background =
                    android.support.v4.content.ContextCompat.getDrawable(
                            activityMain,
                            R.drawable.text_box_underline_selector
                    )
        }
    }

}
