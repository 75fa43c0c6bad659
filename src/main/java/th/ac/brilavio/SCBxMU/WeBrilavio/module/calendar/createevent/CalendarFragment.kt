/*
 * Shows a month calendar of events beside a list of the chosen day's events, and lets the user
 * filter by event type, open a year view or start creating an event. Loading starts in
 * loadMonthEvents or a month scroll and goes to the presenter; results come back through the View2
 * callbacks onEventTypesLoaded, onEventsLoaded and setupCalendarView. Each markEvents call here
 * passes only events whose type ID is in selectedTypeIds. formatMonthYear must run before
 * loadMonthEvents, because it sets the currentMonth and year that the load reads. The presenter is
 * attached in onCreateView and detached in onDestroyView.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.Manifest
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.github.sundeepk.compactcalendarview.CompactCalendarView

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Event
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter.CalendarEventAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.EventTypeContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter.CalendarPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.activity.UniversitySelectedLoginActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils

@Suppress("DEPRECATION")
class CalendarFragment : BaseMvpFragment<EventTypeContract.View2, EventTypeContract.Presenter>(), MultiPurposeDialog.OnEventTypesSelectedListener, EventTypeContract.View2 {


    /**
     * Dismissing the dialog needs no action, because the chosen types arrive through
     * onEventTypesSelected.
     */
    override fun onDismiss() {

    }

    lateinit var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions
    /**
     * Lists the selected day's events. Its items are replaced on a day click and in
     * setupCalendarView, and its eventTypes come from onEventTypesLoaded.
     */
    lateinit var calendatAdapter: CalendarEventAdapter
    /**
     * Month names indexed by Calendar.MONTH, where 0 is January, so the string array needs twelve
     * entries. The field is null until onCreate.
     */
    private var monthNames: MutableList<String>? = null
    lateinit var activityMain: KuCalendarActivity
    /**
     * Zero-based month last formatted by formatMonthYear, sent to the presenter by
     * loadMonthEvents.
     */
    private var currentMonth = 0
    /**
     * Day whose events the list shows; a month scroll keeps it on the same day of the month where
     * that day exists.
     */
    var selectedDate = Date()
    /**
     * Made at construction and returned by createPresenter, so the base class and this fragment
     * use the same instance.
     */
    var presenter: EventTypeContract.Presenter = CalendarPresenter()
    /**
     * Empty starting list handed to the adapter.
     */
    private val eventDates = ArrayList<com.github.sundeepk.compactcalendarview.domain.Event>()

    private var monthName = ""

    override fun createPresenter() = presenter

    /**
     * Last loaded event types, passed on to the create-event screen.
     */
    var eventTypeResponse: EventTypeResponse? = null
    /**
     * Last loaded events; onEventTypesSelected and MonthTitleConsumer need this and its data set,
     * or their !! throws.
     */
    var inquiryEventResponse: InquiryEventResponse? = null
    /**
     * Gregorian year as text, set by formatMonthYear and read by loadMonthEvents and the title
     * click.
     */
    var year = ""

    /**
     * Last clicked day; setupCalendarView compares it with selectedDate, and openCreateEvent sends
     * it as the new event's date.
     */
    var currentDate = Date()
    var eventDateList: List<com.github.sundeepk.compactcalendarview.domain.Event> = mutableListOf()
    /**
     * Jumps the view to currentDate only while it still equals selectedDate; a month scroll moves
     * selectedDate, so the two differ and the view stays on the scrolled month. The list then
     * shows the markers the view holds for selectedDate.
     */
    override fun setupCalendarView(view: CompactCalendarView) {
        hideLoading2()
        if (currentDate == selectedDate) {
            view.setCurrentDate(currentDate)
        }
        calendatAdapter.items = (view.getEvents(selectedDate))
        calendatAdapter.notifyDataSetChanged()
    }

    /**
     * Only clears the loading indicator and logs the error; the calendar keeps what it showed
     * before.
     */
    override fun onError(e: Throwable) {
        hideLoading2()
        e.printStackTrace()
    }

    /**
     * IDs of the event types the user keeps visible; an event is marked only if its type ID is in
     * this set.
     */
    var selectedTypeIds: Set<Int> = setOf()
    var eventTypes: ArrayList<EventTypeDes> = arrayListOf()
    /**
     * Stores the dialog's list and marks the events again with the new filter.
     */
    override fun onEventTypesSelected(list: ArrayList<EventTypeDes>) {
        eventTypes = list
        selectedTypeIds =
            list.filter { it.isSelected }
                .map { it.id }
                .toSet()

        presenter.markEvents(
            activityMain,
            calendar,
            requireView().findViewById(R.id.compactcalendar_view),
            inquiryEventResponse!!.data!!.events.filter {
                it.eventType.id in selectedTypeIds
            } as ArrayList<Event>
        )
    }

    /**
     * Builds the title from monthNames and the calendar's month and year, and stores monthName,
     * currentMonth and year for the next load. For any language other than English the shown year
     * is Buddhist era, so 2023 becomes 2566, while the field year stays 2023.
     */
    internal fun formatMonthYear(calendar: Calendar): String {
        monthName = monthNames!![calendar.get(Calendar.MONTH)]
        currentMonth = calendar.get(Calendar.MONTH)
        year = calendar.get(Calendar.YEAR).toString()
        println("monthOutput : $monthName $year ")
        val t = if (LocaleSettings.instance.codeLang == "en") {
            monthName + " " + year
        } else {
            // Thai Buddhist era year
            monthName + " " + (year.toInt() + 543).toString();
        }
        return t
    }

    /**
     * Hides the progress that the add button showed and opens the event editor with request code
     * 2. It passes the clicked date in milliseconds, the alert types and the loaded event types.
     */
    override fun openCreateEvent(alertTypeAll: AlertTypeResponse) {
        activityMain.hideProgress();
        // start CreateOrUpdateEventActivity with alertTypeAll
        startActivityForResult(Intent(activityMain, CreateOrUpdateEventActivity::class.java).apply {
            putExtra("dateEvent", currentDate?.time)
            putExtra("alertTypeAll", alertTypeAll)
            putExtra("eventList", eventTypeResponse)
            putExtra("isCreateEvent", true)

        }, 2)
    }

    /**
     * Takes the types and their selection from the response only while eventTypes is empty, so a
     * filter already chosen in the dialog survives later reloads. The stored response and the
     * adapter's types are replaced on every call.
     */
    override fun onEventTypesLoaded(data: EventTypeResponse) {
        if (eventTypes.isEmpty()) {
            eventTypes = data.data!!.eventTypes
            selectedTypeIds =
                data.data!!.eventTypes
                    .filter { it.isSelected }
                    .map { it.id }
                    .toSet()
        }

        eventTypeResponse = data
        calendatAdapter.eventTypes = data.data!!.eventTypes
    }

    /**
     * Keeps the response and marks its events of the selected types; nothing is marked when its
     * data is null.
     */
    override fun onEventsLoaded(data: InquiryEventResponse) {
        inquiryEventResponse = data
        data?.data?.also {
            presenter.markEvents(
                activityMain,
                calendar,
                requireView().findViewById(R.id.compactcalendar_view),
                inquiryEventResponse!!.data!!.events.filter {
                    it.eventType.id in selectedTypeIds
                } as ArrayList<Event>
            )

        }
    }

    override fun hideProgress() {
        activityMain.hideProgress()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 8392 closes the host activity. Any other result, a cancel included, reloads
        // the shown month so that edits appear.
        if (resultCode == 8392) {
            activity?.finish()
        } else {
            loadMonthEvents()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host is not a KuCalendarActivity.
        activityMain = host as KuCalendarActivity
        rxPermissions = com.tbruyelle.rxpermissions2.RxPermissions(activityMain)
        calendatAdapter =
            CalendarEventAdapter(
                activityMain,
                eventDates, this
            )
        monthNames = activity?.resources?.getStringArray(R.array.month_array)?.toMutableList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_ku_calendar, container, false)
        presenter.attachView(this)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * Logged-in users get their own events and visitors get the visitor events. Both loads use
     * currentMonth and year, so formatMonthYear must have run first.
     */
    private fun loadMonthEvents() {
        showLoading2();
        if (LocaleSettings.instance.isLoggedIn) {
            presenter.loadEvents(currentMonth, year)
        } else {
            presenter.loadVisitorEvents(currentMonth, year)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view uses the English locale; for other languages the day names are set below from
        // day_array.
        requireView().findViewById<CompactCalendarView>(R.id.compactcalendar_view).setLocale(TimeZone.getDefault(), Locale.ENGLISH)
        requireView().findViewById<CompactCalendarView>(R.id.compactcalendar_view).setFirstDayOfWeek(Calendar.SUNDAY)

        requireView().findViewById<CompactCalendarView>(R.id.compactcalendar_view).showCalendar()


        requireView().findViewById<CompactCalendarView>(R.id.compactcalendar_view)
            .setListener(object : CompactCalendarView.CompactCalendarViewListener {
                // Moves both dates to the clicked day, so setupCalendarView will not jump away
                // from it. The list shows the markers the view holds for that day.
                override fun onDayClick(dateClicked: Date) {
                    currentDate = dateClicked
                    selectedDate = dateClicked
                    val data = requireView().findViewById<CompactCalendarView>(R.id.compactcalendar_view).getEvents(dateClicked)
                    eventDateList = data.toMutableList()
                    calendatAdapter.items = (data)
                    calendatAdapter.notifyDataSetChanged()

                }

                // Updates the title and calendar from the first day of the new month. It then
                // moves selectedDate into that month and loads the month's events by its
                // zero-based index and year.
                override fun onMonthScroll(firstDayOfNewMonth: Date) {

                    println("Month was scrolled to: $firstDayOfNewMonth");

                    val monthScroll = Calendar.getInstance()
                    val pageCalendar = Calendar.getInstance()

                    pageCalendar.setTime(firstDayOfNewMonth)
                    calendar.setTime(pageCalendar.time)
                    val monthTitle = formatMonthYear(pageCalendar)
                    val monthTitleTv = requireView().findViewById<TextView>(R.id.tv_month_years_title)
                    monthTitleTv.text = monthTitle

                    monthScroll.setTime(firstDayOfNewMonth)

                    // keep the selected day, moved to the newly shown month
                    val caldateCreate = Calendar.getInstance()
                    val calfirstDay = Calendar.getInstance()
                    calfirstDay.setTime(firstDayOfNewMonth)
                    caldateCreate.setTime(selectedDate)
                    val selectedDay = caldateCreate.get(Calendar.DAY_OF_MONTH)
                    // The day is set to 1 before the month changes, so a day such as 31 cannot
                    // roll into the next month. Example: 31 January scrolled to February 2023
                    // first becomes 1 February, then min(31, 28) gives 28 February.
                    caldateCreate.set(Calendar.DAY_OF_MONTH, 1)
                    caldateCreate.set(Calendar.MONTH, calfirstDay.get(Calendar.MONTH))
                    caldateCreate.set(Calendar.YEAR, calfirstDay.get(Calendar.YEAR))
                    caldateCreate.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, caldateCreate.getActualMaximum(Calendar.DAY_OF_MONTH)))
                    selectedDate = caldateCreate.time

                    if(LocaleSettings.instance.isLoggedIn){
                        presenter.loadEvents(monthScroll.get(Calendar.MONTH),monthScroll.get(Calendar.YEAR).toString())
                    }else{
                        presenter.loadVisitorEvents(monthScroll.get(Calendar.MONTH),monthScroll.get(Calendar.YEAR).toString())
                    }
                }

            })
        requireView().findViewById<RecyclerView>(R.id.rc_calendar_task).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rc_calendar_task).layoutManager = LinearLayoutManager(activityMain)
        requireView().findViewById<RecyclerView>(R.id.rc_calendar_task).adapter = calendatAdapter;


        //Set calendar in thai day name
        if (LocaleSettings.instance.codeLang == "en") {
            requireView().findViewById<CompactCalendarView>(R.id.compactcalendar_view).setUseThreeLetterAbbreviation(true)
        } else {
            requireView().findViewById<CompactCalendarView>(R.id.compactcalendar_view).setDayColumnNames(activityMain.resources.getStringArray(R.array.day_array))

        }


        val monthTitleTv = requireView().findViewById<TextView>(R.id.tv_month_years_title)
        monthTitleTv.text = formatMonthYear(calendar)

        loadMonthEvents()
        // Clicks within 500 ms of the last accepted one are dropped. A logged-in user must grant
        // READ_CONTACTS before alert types load, and openCreateEvent later hides the progress
        // shown here. A visitor is sent to login instead.
        com.jakewharton.rxbinding2.view.RxView.clicks(requireView().findViewById<FloatingActionButton>(R.id.imv_has_list_add))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.functions.Consumer<Any> {
                override fun accept(click: Any) {
                    if (LocaleSettings.instance.isLoggedIn) {
                        rxPermissions.request(Manifest.permission.READ_CONTACTS).subscribe(object : io.reactivex.functions.Consumer<Any> {
                            override fun accept(permissionCallback: Any) {

                                val get = permissionCallback as Boolean;
                                if (get) {
                                    UniversityAnalyticUtils.instance.logEvent("CreateEvent_select", null)
                                    activityMain.showProgress3()
                                    presenter.loadAlertTypes()
                                }
                            }
                        })
                    } else {
                        //If does not log in System, intent to login-screen
                        activityMain.startActivityForResult(
                            Intent(activityMain, UniversitySelectedLoginActivity::class.java),
                            99
                        );
                        activityMain.overridePendingTransition(
                            R.anim.slide_up,
                            R.anim.slide_idle_out
                        );
                    }
                }


            })
        // Opens the year view over the content container and adds it to the back stack, with the
        // current event types and the shown year. The filter menu item is hidden while it is open.
        requireView().findViewById<TextView>(R.id.tv_month_years_title).apply {
            setOnClickListener {
                activityMain.apply {
                    val eventType = eventTypes;
                    // Parsed before the local val named year below hides this name.
                    val parseInt = year.toInt()

                    filterMenuItem = optionsMenu?.findItem(R.id.item_menu)
                    filterMenuItem?.isVisible = false

                    val year = YearLevelFragment().apply {
                        arguments = Bundle().also {
                            it.putParcelableArrayList("eventType", eventType)
                        }
                    }
                    year.calendar.set(Calendar.YEAR, parseInt)
                    supportFragmentManager.beginTransaction()
                        .add(findViewById<FrameLayout>(R.id.content_container).id, year, "CalendarYearLevelFragment")
                        .addToBackStack("CalendarYearLevelFragment")
                        .commit()
                }
            }
        }

        // The arrows page the calendar by one month and are throttled like the add button.
        com.jakewharton.rxbinding2.view.RxView.clicks(requireView().findViewById<ImageView>(R.id.imv_calendar_left_arrow))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.functions.Consumer<Any>{
                override fun accept(click: Any) {
                    requireView().findViewById<CompactCalendarView>(R.id.compactcalendar_view).scrollLeft()
                }
            });
        com.jakewharton.rxbinding2.view.RxView.clicks(requireView().findViewById<ImageView>(R.id.imv_calendar_right_arrow))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.functions.Consumer<Any>{
                override fun accept(click: Any) {
                    requireView().findViewById<CompactCalendarView>(R.id.compactcalendar_view).scrollRight()
                }
            });

    }

    companion object
}
