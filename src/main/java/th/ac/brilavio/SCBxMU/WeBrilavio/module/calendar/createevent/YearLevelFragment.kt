/*
 * Shows a whole year of months and, when the user taps a date, loads that month's events and hands
 * them to the month calendar. onCreate takes the hosting KuCalendarActivity and restores event
 * types from saved state or arguments. onCreateView attaches this fragment to
 * CalendarEventsPresenter, and onDestroyView detaches it. A tap picks logged-in or visitor
 * loading, and both onInquiryLoaded and onError clear the activity's progress. On success the
 * fragment pops itself off the back stack and moves the CalendarFragment found by tag to the first
 * day of the chosen month, then updates the filter item and month title on the main thread.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.ik024.calendar_lib.custom.YearView
import java.util.Calendar
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.YearLevelContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter.CalendarEventsPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class YearLevelFragment : BaseMvpFragment<YearLevelContract.View2, YearLevelContract.Presenter>(), com.github.ik024.calendar_lib.listeners.YearViewClickListeners, YearView.DateNewListener, YearLevelContract.View2 {

    /**
     * Starts as an empty list, so it is never null even before onCreate restores it under the key
     * "eventType".
     */
    private var eventTypes: ArrayList<EventTypeDes> = arrayListOf()
    /**
     * Built once per fragment instance; createPresenter returns this same object instead of
     * creating a new one.
     */
    val presenter: YearLevelContract.Presenter = CalendarEventsPresenter()
    override fun createPresenter() = presenter
    /**
     * Assigned in onCreate, so reading it before onCreate throws because it is lateinit.
     */
    lateinit var activityCalendar: KuCalendarActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if any other activity hosts this fragment.
        activityCalendar = host as KuCalendarActivity
        // Saved state takes priority over arguments, and a fragment with neither key falls back to
        // an empty list.
        eventTypes = savedInstanceState?.getParcelableArrayList("eventType")
                ?: arguments?.getParcelableArrayList("eventType")
                        ?: arrayListOf()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_calendar_year_level, container, false)
        // Paired with detachView in onDestroyView, so the presenter is attached only while this
        // fragment's view exists.
        presenter.attachView(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * Called by YearView with the tapped date; only year and month are passed on to loading, and
     * day is only printed.
     */
    override fun dateClicked(year: Int, month: Int, day: Int) {
        println("$year $month $day")
        // The progress shown here is hidden again by both onInquiryLoaded and onError.
        activityCalendar.showProgress3()

        // Login state picks the presenter call. The visitor branch passes month as its first
        // argument and year as its second.
        if (UniversityPrefs.getInstance().isLoggedIn) {
            presenter.loadEvents(year, month)
        } else {
            presenter.loadEventVisitors(month, year)
        }


    }

    override fun onDateNew() {
        activityCalendar
    }

    /**
     * Prints the stack trace and clears the progress started by dateClicked; nothing is shown to
     * the user.
     */
    override fun onError(e: Throwable) {
        println("fail : " + e.printStackTrace())
        activityCalendar.hideProgress()
    }

    override fun onInquiryLoaded(inquiry: InquiryEventResponse, month: Int, year: Int) {
        activityCalendar.hideProgress()

        activityCalendar.let {
            val fragmentManager = it.supportFragmentManager
            // Acts only while this year fragment is still the one in the content container, so a
            // response that arrives after the user navigates away changes nothing.
            val frag = fragmentManager.findFragmentById(ResourceIds.ViewIds.content_container)

            if (frag is YearLevelFragment) {
                // The inclusive pop removes the back-stack entry named "CalendarYearLevelFragment"
                // together with every entry added after it.
                fragmentManager.popBackStack("CalendarYearLevelFragment", android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
                // The month calendar is found by its tag; if it is missing or is another type, the
                // response is dropped.
                val calendarFragment = fragmentManager.findFragmentByTag("KuCalendarFragment")

                if (calendarFragment is CalendarFragment) {
                    // Passes the activity's filter menu item to MenuItemVisibleConsumer on the
                    // main thread.
                    io.reactivex.Observable.just(activityCalendar.filterMenuItem)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(KuCalendarActivity.MenuItemVisibleConsumer.Instance)

                    // Hands the loaded events to the month calendar before its date is moved.
                    calendarFragment.inquiryEventResponse = inquiry
                    // The month value goes straight into Calendar.MONTH, which counts from 0, so a
                    // month of 2 lands on March of the given year.
                    calendarFragment.calendar.set(Calendar.MONTH, month)
                    calendarFragment.calendar.set(Calendar.YEAR, year)
                    // Day is set to 1 before the time is read, so a calendar that was on the 31st
                    // cannot roll over into the next month after the month changes.
                    calendarFragment.calendar.set(Calendar.DAY_OF_MONTH, 1)
                    println(calendarFragment.calendar.time)
                    // currentDate and selectedDate both become the first day of the chosen month.
                    calendarFragment.currentDate = calendarFragment.calendar.time
                    calendarFragment.selectedDate = calendarFragment.calendar.time

                    // No subscribeOn is set, so MonthTextCallable runs on the calling thread; only
                    // MonthTitleConsumer is moved to the main thread.
                    io.reactivex.Observable.fromCallable(MonthTextCallable(calendarFragment))
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(MonthTitleConsumer(calendarFragment))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each setting below targets the same YearView, looked up again by
        // ResourceIds.ViewIds.year_view; the language code is also passed to setCalendar.
        view.findViewById<YearView>(ResourceIds.ViewIds.year_view).setLanguageCode(UniversityPrefs.getInstance().codeLang)
        // Registers this fragment for dateClicked taps; setDateNew registers it for onDateNew.
        view.findViewById<YearView>(ResourceIds.ViewIds.year_view).registerYearViewClickListener(this)
        view.findViewById<YearView>(ResourceIds.ViewIds.year_view).setDateNew(this)
        view.findViewById<YearView>(ResourceIds.ViewIds.year_view).setDisplayYearTextColor(ContextCompat.getColor(activityCalendar, R.color.tab_community_indicator))
        view.findViewById<YearView>(ResourceIds.ViewIds.year_view).setCalendar(calendar, UniversityPrefs.getInstance().codeLang)
        // The year view starts with an empty event list; eventTypes is not passed to it here.
        view.findViewById<YearView>(ResourceIds.ViewIds.year_view).setEventList(arrayListOf())
    }

    companion object {

    }
}
