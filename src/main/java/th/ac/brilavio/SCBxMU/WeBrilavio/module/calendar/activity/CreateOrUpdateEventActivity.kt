/*
 * Hosts the screen for creating a calendar event or viewing and updating an existing one, choosing
 * which form fragment to show from the launch intent, saved state or a later intent. Extras are
 * read into fields first; then either the event is loaded through CalendarEventPresenter by the id
 * parsed from the "event" JSON, or showProgressBar places a fragment at once. Placing the editable
 * form sets isViewMode, and the Edit action sets isEditing; these two flags and isCreateEvent
 * decide which toolbar actions onCreateOptionsMenu shows. Save, Edit and Done read values from the
 * current fragment's views and fields and pass them to that fragment's presenter.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.gson.JsonParser

import io.reactivex.functions.Consumer
import io.reactivex.Observable

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlinx.android.synthetic.main.activity_create_or_update_event.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.PlainView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.CalendarInviteFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.CreateEventFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.CreateEventFragment2
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.InviteeFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter.CalendarEventPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateFormatter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class CreateOrUpdateEventActivity : BaseActivity(), PlainView {

    /**
     * Set only from the update-path extras or saved state and passed to CreateEventFragment2 when
     * the owner's form is built.
     */
    var alertTypes: ArrayList<AlertType>? = null
    var eventTypes: ArrayList<EventTypeDes>? = null
    /**
     * True while the owner sees the event form read-only; it makes the menu show Edit, and the
     * Edit action clears it.
     */
    private var isViewMode = false
    var eventResponse: GetMyEventResponse? = null
    private var alertTypeResponse: AlertTypeResponse? = null
    /**
     * Start date handed to CreateEventFragment on the create path; when the extra is absent it is
     * read as 0.
     */
    private var dateEvent: Long? = null
    private var eventTypeResponse: EventTypeResponse? = null
    private var isCreateEvent = false
    /**
     * Set by the Edit action so the menu shows Done until the activity is recreated without saved
     * state.
     */
    private var isEditing = false
    /**
     * Stays 0 unless parseEventJson finds an "eventId" key, and is the id processIntent passes to
     * loadEvent.
     */
    private var eventId = 0
    /**
     * Once set by onNewIntent it is never cleared, so loadExtras takes its first branch for that
     * intent's extras.
     */
    private var isNewIntent = false

    private var presenter = CalendarEventPresenter(this, this)

    /**
     * An "event" extra means only an id is known, so the event is fetched first and the progress
     * view shown; any other intent already carries its data and goes straight to showProgressBar.
     * For example, an "event" string of {"eventId": 42} leads to loadEvent(42).
     */
    private fun processIntent(intent: Intent) {
        if (intent.hasExtra("event")) {
            showProgress3()
            System.out.println("initDataMenu $eventId")
            presenter.loadEvent(eventId)
        } else {
            showProgressBar()
        }
    }
    
    /**
     * The branches are checked in order: a new intent, a launch with an "event" extra, a first
     * launch, and a recreation. A blank "event" string returns without loading anything, and in
     * the new-intent branch only the eventId is taken from the bundle.
     */
    private fun loadExtras(savedInstanceState: Bundle?) {
        when {
            isNewIntent -> {
                if (savedInstanceState?.getString("event")?.isNotBlank() == true)
                    parseEventJson(savedInstanceState)
                else return
            }
            intent.hasExtra("event") -> {
                System.out.println("data : ${intent.extras?.getString("event") ?: ""}")
                when {
                    intent.extras?.getString("event")?.isNotBlank()!! -> {
                        parseEventJson(intent.extras)
                    }
                    else -> return
                }
            }
            // A first launch reads the extras for either create or update; the flag itself comes
            // from the intent, defaulting to update.
            savedInstanceState == null -> {
                isCreateEvent = intent.getBooleanExtra("isCreateEvent", false)
                when {
                    isCreateEvent -> loadCreateEventExtras()
                    else -> loadFromIntentExtras()
                }
            }
            else -> restoreState(savedInstanceState)
        }
    }

    /**
     * Mirrors the keys written by onSaveInstanceState. "eventList" is read both as a parcelable
     * and as a list, because onSaveInstanceState stores a different type under that key depending
     * on isCreateEvent.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        isCreateEvent = savedInstanceState.getBoolean("isCreateEvent")
        alertTypeResponse = savedInstanceState.getParcelable<AlertTypeResponse>("alertTypeAll")
        dateEvent = savedInstanceState.getLong("dateEvent", 0)
        eventTypeResponse = savedInstanceState.getParcelable<EventTypeResponse>("eventList")
        savedInstanceState.getParcelable<AlertTypeResponse>("alertType")?.let { alertTypes = it.data.alertTypes }
        eventTypes = savedInstanceState.getParcelableArrayList("eventList")
    }

    /**
     * Takes a bundle holding the "event" JSON string and an optional isCreateEvent flag. When the
     * JSON has no "eventId" key, eventId keeps its earlier value.
     */
    private fun parseEventJson(savedInstanceState: Bundle?) {
        isCreateEvent = savedInstanceState?.getBoolean("isCreateEvent", false) ?: false
        val data = savedInstanceState?.getString("event") ?: ""
        val parser = JsonParser()
        val json = parser.parse(data).asJsonObject
        if (json.get("eventId") != null) {
            eventId = json.get("eventId").asInt
        }
    }

    private fun loadFromIntentExtras() {
        eventResponse = intent.getParcelableExtra("dataEvent")
        isCreateEvent = intent.getBooleanExtra("isCreateEvent", false)
        if (intent.hasExtra("alertType")) {
            alertTypes = intent.getParcelableExtra<AlertTypeResponse>("alertType").data.alertTypes
        }
        eventTypes = intent.getParcelableArrayListExtra("eventList")
    }

    /**
     * Create path: the alert types, start date and event types travel as whole response objects
     * rather than lists.
     */
    private fun loadCreateEventExtras() {
        alertTypeResponse = intent.getParcelableExtra<AlertTypeResponse>("alertTypeAll")
        dateEvent = intent.getLongExtra("dateEvent", 0)
        eventTypeResponse = intent.getParcelableExtra<EventTypeResponse>("eventList")
    }

    /**
     * alertTypeResponse must be non-null here, or the !! throws. The form is added on the back
     * stack under the tag "CreateEventFragment".
     */
    private fun showCreateEventFragment() {
        tv_title_toolbar.text = getString(R.string.create_event_calendar)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(content_container.id, CreateEventFragment.newInstance(dateEvent, alertTypeResponse!!, eventTypeResponse), "CreateEventFragment").addToBackStack("CreateEventFragment").commitAllowingStateLoss()
    }

    /**
     * Opens KuCalendarActivity with "fromMain" set and closes this screen, so back navigation
     * always leaves a calendar behind.
     */
    private fun navigateToCalendar() {
        val intent = Intent(this@CreateOrUpdateEventActivity, KuCalendarActivity::class.java)
        intent.putExtra("fromMain",true)
        startActivity(intent)
        finish()
    }

    @SuppressLint("CheckResult")
    fun showProgressBar() {
        when {
            isCreateEvent -> showCreateEventFragment()
            else -> {
                val transaction = supportFragmentManager.beginTransaction()
                // The owner's userId is compared with this id; when both are null the comparison
                // is false, and the owner branch runs.
                val myUserName = UniversityRealmUtils.instance.userProfile?.userId
                // emits true when the current user is not the owner of the event
                Observable.just(eventResponse?.data?.owner?.userId != myUserName)
                        .subscribe(Consumer<Boolean> {
                            when (it) {
                                false -> {
                                    // The owner first sees the form read-only; invalidating the
                                    // menu makes onCreateOptionsMenu show Edit.
                                    isViewMode = true
                                    invalidateOptionsMenu()

                                    tv_title_toolbar.text = getString(R.string.update_event_calendar)
                                    transaction.add(content_container.id, CreateEventFragment2.newInstance(alertTypes, eventTypes, eventResponse), "UpdateEventFragment").addToBackStack("UpdateEventFragment")
                                }
                                else -> {
                                    // Null when the event or its invitee list is missing, which
                                    // the check below treats like not invited.
                                    val isAlreadyInvite = eventResponse?.data?.listInviteeStatus?.data?.invitees?.any { it.userId == myUserName }
                                    // Logged-in users invited to a private event get the invitee
                                    // view with their own id; everyone else gets the public
                                    // invitation view. Both replace the container without joining
                                    // the back stack.
                                    if (LocaleSettings.getInstance().isLoggedIn &&
                                            eventResponse?.data?.isPublic == false
                                            && isAlreadyInvite == true) {
                                        tv_title_toolbar.text = getString(R.string.update_event_calendar)
                                        transaction
                                                .replace(content_container.id, InviteeFragment.newInstance(eventResponse?.data, myUserName), "UniversityInviteeFragment")
                                    } else {
                                        tv_title_toolbar.text = getString(R.string.update_event_calendar)
                                        transaction.replace(content_container.id, CalendarInviteFragment.newInstance(eventResponse?.data), "PublicCalendarInviteFragment")
                                    }
                                }
                            }
                            // Observable.just delivers its value during subscribe, so the
                            // transaction is committed before showProgressBar returns.
                            transaction.commitAllowingStateLoss()
                        })
            }
        }

    }

    /**
     * Clears the progress view, then leaves for the calendar screen.
     */
    fun exitToCalendar() {
        hideProgress()
        navigateToCalendar()
    }

    override val context: Context
        get() = this


    /**
     * At the task root, back always opens the calendar. Otherwise back over one of the four event
     * fragments finishes when KuCalendarActivity.isStarted and opens the calendar when it is not,
     * and back over any other or no fragment does nothing.
     */
    override fun onBackPressed() {
        val currentFragment     = supportFragmentManager.findFragmentById(content_container.id)
        if(!isTaskRoot) {
            if (currentFragment is CreateEventFragment ||
                    currentFragment is CreateEventFragment2 ||
                    currentFragment is CalendarInviteFragment ||
                    currentFragment is InviteeFragment) {
                if (KuCalendarActivity.isStarted){
                    finish()
                    return
                }

            } else {
                return
            }
        }
        navigateToCalendar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // loadExtras only sets fields, so it can run before the layout is inflated.
        loadExtras(savedInstanceState)
        setContentView(R.layout.activity_create_or_update_event)
        setSupportActionBar(toolbar)
        setupDarkToolbarWithListener(toolbar, View.OnClickListener { onBackPressed() })
        // This runs after the layout exists because both branches either load the event or add a
        // fragment into content_container. A recreated activity whose form was restored by the
        // fragment manager keeps that form and only restores the screen state.
        if (savedInstanceState == null || supportFragmentManager.findFragmentById(content_container.id) == null) {
            processIntent(intent)
        } else {
            // These fields are restored here only because processIntent is skipped, and the title
            // must match the form the fragment manager kept.
            isViewMode = savedInstanceState.getBoolean("isViewMode")
            isEditing = savedInstanceState.getBoolean("isEditing")
            eventResponse = savedInstanceState.getParcelable("dataEvent")
            tv_title_toolbar.text = getString(if (isCreateEvent) R.string.create_event_calendar else R.string.update_event_calendar)
        }
    }

    /**
     * dateEvent is written only when set. "eventList" holds the EventTypeResponse on the create
     * path and the eventTypes list otherwise.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isCreateEvent", isCreateEvent)
        outState.putBoolean("isViewMode", isViewMode)
        outState.putBoolean("isEditing", isEditing)
        outState.putParcelable("alertTypeAll", alertTypeResponse)
        dateEvent?.let { outState.putLong("dateEvent", it) }
        outState.putParcelable("dataEvent", eventResponse)
        if (isCreateEvent) outState.putParcelable("eventList", eventTypeResponse)
        else outState.putParcelableArrayList("eventList", eventTypes)
    }

    /**
     * Create shows only Save, the owner's read-only form shows only Edit, editing shows only Done,
     * and the non-owner views, which never set isViewMode, show no action.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.create_or_update_menu, menu)
        val itemMenuDone = menu?.findItem(R.id.item_menu_done)
        val itemMenuEdit = menu?.findItem(R.id.item_menu_edit)
        val itemMenuSave = menu?.findItem(R.id.item_menu_save)
        when {
            isCreateEvent -> {
                itemMenuSave?.isVisible = true
                itemMenuEdit?.isVisible = false
                itemMenuDone?.isVisible = false
            }
            !isViewMode -> {
                when {
                    isEditing -> {
                        itemMenuSave?.isVisible = false
                        itemMenuEdit?.isVisible = false
                        itemMenuDone?.isVisible = true
                    }
                    else -> {
                        itemMenuDone?.isVisible = false
                        itemMenuSave?.isVisible = false
                        itemMenuEdit?.isVisible = false
                    }
                }
            }
            else -> {
                itemMenuSave?.isVisible = false
                itemMenuEdit?.isVisible = true
                itemMenuDone?.isVisible = false
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The activity may receive a new event while open. Any invitation fragment is removed so
     * processIntent can place a fresh one for the newly loaded event.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        println("onNewIntent")
        isNewIntent = true
        // The intent's extras go in where loadExtras expects a saved bundle, and the isNewIntent
        // branch reads only the "event" JSON from them.
        loadExtras(intent?.extras)
        val uniEventInvitee = supportFragmentManager.findFragmentByTag("UniversityInviteeFragment")
        val publicEventInvitee = supportFragmentManager.findFragmentByTag("PublicCalendarInviteFragment")
        if (uniEventInvitee != null) supportFragmentManager.beginTransaction().remove(uniEventInvitee).commitAllowingStateLoss()
        if (publicEventInvitee != null) supportFragmentManager.beginTransaction().remove(publicEventInvitee).commitAllowingStateLoss()
        if (intent != null) {
            processIntent(intent)
        }
    }

    /**
     * Each handled item returns true, even when the current fragment is not the expected type and
     * nothing happens.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val currentFragment     = supportFragmentManager.findFragmentById(content_container.id)
        return when {
            item?.itemId == R.id.item_menu_save -> {
                when (currentFragment) {
                    is CreateEventFragment -> {
                        // The fragment's fields are filled from its views before the call. The
                        // formatted start date is kept in eventDescription, the end date in
                        // ownerName and the location text in ownerEmail, and that is the order
                        // createEvent receives them in.
                        currentFragment.eventTitle = currentFragment.view!!.findViewById<EditText>(R.id.ed_name).text.toString()
                        val calendar = Calendar.getInstance()
                        calendar.time = currentFragment.startDate
                        calendar.timeZone = TimeZone.getDefault()
                        currentFragment.startDate = calendar.time
                        val calendar2 = Calendar.getInstance()
                        calendar2.time = currentFragment.endDate
                        calendar2.timeZone = TimeZone.getDefault()
                        currentFragment.endDate = calendar2.time
                        // The pattern gives a timestamp with a numeric offset, formatted with an
                        // English locale so digits stay Western.
                        currentFragment.eventDescription = DateFormatter.formatDate(currentFragment.startDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale("en"))
                        currentFragment.ownerName = DateFormatter.formatDate(currentFragment.endDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale("en"))
                        currentFragment.ownerEmail = currentFragment.view!!.findViewById<EditText>(R.id.tv_location_name).text.toString()
                        // A place that was never picked is sent as 0.0, 0.0.
                        currentFragment.latitude = currentFragment.placeLatitude ?: 0.0
                        currentFragment.longitude = currentFragment.placeLongitude ?: 0.0
                        // Creating needs a non-blank title and a chosen event type; otherwise the
                        // error text is shown and the name field marked selected, and no request
                        // is sent.
                        when {
                            (currentFragment.eventTitle.isNotBlank()
                                    && currentFragment.selectedEventType != null) -> {
                                currentFragment.getActivityMain().showProgress3()
                                currentFragment.presenter.createEvent(currentFragment.eventTitle, currentFragment.selectedEventType!!.id, currentFragment.eventDescription,
                                        currentFragment.ownerName, currentFragment.alertTypeValue, currentFragment.ownerEmail,
                                        currentFragment.latitude, currentFragment.longitude, currentFragment.invitees)
                            }
                            else -> {
                                currentFragment.view!!.findViewById<TextView>(R.id.tv_message_error).visibility = View.VISIBLE
                                currentFragment.view!!.findViewById<EditText>(R.id.ed_name).isSelected = true
                            }
                        }
                    }
                }
                true
            }

            // Unlocks the owner's read-only form and switches the menu to Done.
            item?.itemId == R.id.item_menu_edit -> {
                if (currentFragment is CreateEventFragment2) {
                    currentFragment.setInputsEnabled(true)
                    currentFragment.setOptionsVisible(true)
                    currentFragment.setUnderlineFocused(false)
                    isViewMode = false
                    isEditing = true
                    invalidateOptionsMenu()
                }
                true
            }

            // The update runs only after the user confirms in the dialog, and the dialog's
            // checkbox decides whether sendEmail is true.
            item?.itemId == R.id.item_menu_done -> {
                if (currentFragment is CreateEventFragment2) {
                    val title = getString(R.string.edit_event_title_dialog)
                    val des = getString(R.string.confirm_edit_dialog_message)
                    val notificationListener = object: MultiPurposeDialog.OnNotificationCheckedListener {
                        override fun onChecked(isChecked: Boolean) {
                            val sendEmail = isChecked
                            when {
                                // With no friend-search result, the existing invitees are copied
                                // in so saving does not clear the list. Every field used must be
                                // non-null, or the !! throws.
                                currentFragment.invitees.isEmpty() -> {
                                    // Runs only when the invitee list is empty, so an existing
                                    // list is sent unchanged. For example, two loaded invitees
                                    // with ids "a" and "b" become two requests, and a repeated id
                                    // is added once.
                                    for (i in 0 until currentFragment.eventResponse!!.data!!.listInviteeStatus!!.data!!.invitees!!.size) {
                                        val userResult = InviteesRequest()
                                        userResult.userId = currentFragment.eventResponse!!.data!!.listInviteeStatus!!.data!!.invitees!![i].userId!!
                                        userResult.url = currentFragment.eventResponse!!.data!!.listInviteeStatus!!.data!!.invitees!![i].profileImageUrl
                                        userResult.name = "${currentFragment.eventResponse!!.data!!.listInviteeStatus!!.data!!.invitees!![i].firstNameEn} ${currentFragment.eventResponse!!.data!!.listInviteeStatus!!.data!!.invitees!![i].lastnameEn}"
                                        userResult.email = currentFragment.eventResponse!!.data!!.listInviteeStatus!!.data!!.invitees!![i].email
                                        userResult.statusInvitee = currentFragment.eventResponse!!.data!!.listInviteeStatus!!.data!!.invitees!![i].status!!
                                        if (currentFragment.invitees.none { it.userId == userResult.userId }) currentFragment.invitees.add(userResult)
                                    }
                                }
                            }
                            // pendingCount is set to the event's id and passed to updateEvent next
                            // to sendEmail.
                            currentFragment.pendingCount = currentFragment.eventResponse!!.data!!.eventId!!
                            currentFragment.eventName = currentFragment.view!!.findViewById<EditText>(R.id.ed_name).text.toString()
                            val calendar = Calendar.getInstance()
                            calendar.time = currentFragment.start
                            calendar.timeZone = TimeZone.getDefault()
                            currentFragment.start = calendar.time
                            val calendar2 = Calendar.getInstance()
                            calendar2.time = currentFragment.end
                            calendar2.timeZone = TimeZone.getDefault()
                            currentFragment.end = calendar2.time
                            currentFragment.startDateString = DateFormatter.formatDate(currentFragment.start, "yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale("en"))
                            currentFragment.endDateString = DateFormatter.formatDate(currentFragment.end, "yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale("en"))
                            currentFragment.locationName = currentFragment.view!!.findViewById<EditText>(R.id.tv_location_name).text.toString()
                            currentFragment.placeLatitude = currentFragment.latitude
                            currentFragment.placeLongitude = currentFragment.longitude
                            // Only the name is required to update; a missing event type is sent as
                            // id 0 and a missing place as 0.0, 0.0.
                            when {
                                (currentFragment.eventName.isNotBlank()) -> {
                                    currentFragment.activityMain.showProgress3()
                                    currentFragment.presenter.updateEvent(currentFragment.eventName, currentFragment.eventType?.id
                                            ?: 0, currentFragment.startDateString, currentFragment.endDateString, currentFragment.alertValue,
                                            currentFragment.locationName, currentFragment.placeLatitude
                                            ?: 0.0, currentFragment.placeLongitude ?: 0.0, currentFragment.invitees, currentFragment.pendingCount, sendEmail)
                                }
                                else -> {
                                    // Unlike the create path, the error text is set explicitly
                                    // before it is shown.
                                    currentFragment.view!!.findViewById<TextView>(R.id.tv_message_error).text = currentFragment.getString(R.string.missing_input_event_calendar)
                                    currentFragment.view!!.findViewById<TextView>(R.id.tv_message_error).visibility = View.VISIBLE
                                    currentFragment.view!!.findViewById<EditText>(R.id.ed_name).isSelected = true
                                }
                            }
                        }

                    }
                    val dialogFragment = MultiPurposeDialog.factory.newInstance(notificationListener)
                    val bundle = Bundle()
                    // Dialog type 3 is the confirmation layout with a checkbox, whose choice
                    // reaches notificationListener.
                    bundle.putInt("DIALOG_TYPE", 3)
                    bundle.putString("title", title)
                    bundle.putString("des", des)
                    dialogFragment.arguments = bundle
                    dialogFragment.show(supportFragmentManager, "createLogoutDialog")
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both the owner's read-only form and every other update view report the edit-event screen;
     * only the create path reports its own screen name.
     */
    override fun onResume() {
        super.onResume()
        when {
            isCreateEvent -> analyticUtils.trackScreen(this, Keys.ScreenNames.createEventScreen)
            isViewMode -> analyticUtils.trackScreen(this, Keys.ScreenNames.editEventScreen)
            else -> analyticUtils.trackScreen(this, Keys.ScreenNames.editEventScreen)
        }
    }


}
