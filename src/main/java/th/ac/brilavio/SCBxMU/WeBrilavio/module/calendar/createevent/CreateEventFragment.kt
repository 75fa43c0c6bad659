/*
 * Runs the form screen for creating a calendar event, hosted by CreateOrUpdateEventActivity. It
 * reads the preset day, the alert types and the event types from its arguments or saved state in
 * onCreate. onViewCreated then fills the labels and wires throttled click streams that open date,
 * time, alert and invitee pickers. The picker callbacks update the shared startDate and endDate
 * fields and their labels, matched by dialog tag. Presenter callbacks and onActivityResult bring
 * back invitees, place data and the create result, and each one hides the host's progress
 * indicator first.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import info.abdolahi.CircularMusicProgressBar
import org.joda.time.DateTime
import org.joda.time.chrono.BuddhistChronology
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import mvp.core.base.ui.contract.MvpPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CreateEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.SearchFriendNewActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.ShowInviteeAllActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter.EventTypeAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.CreateEventContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter.InviteePresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateFormatter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

/**
 * Serves as the MVP view for CreateEventContract and as the listener for both picker dialogs and
 * the alert-type dialog, so each picker is created with this fragment as its callback.
 */
class CreateEventFragment : BaseMvpFragment<CreateEventContract.View2, CreateEventContract.Presenter>(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, MultiPurposeDialog.OnAlertTypeSelectedListener, CreateEventContract.View2 {

	companion object Factory {
		/**
		 * Packs the three values into the arguments Bundle under the keys that onCreate and
		 * onSaveInstanceState use. dateEvent must not be null, because the !! throws before the
		 * fragment is built.
		 */
		fun newInstance(dateEvent: Long?, alertTypeAll: AlertTypeResponse?, eventList: EventTypeResponse?): CreateEventFragment {
			return CreateEventFragment().apply {
				arguments = Bundle().apply {
					putLong("dateEvent", dateEvent!!)
					putParcelable("alertTypeAll", alertTypeAll)
					putParcelable("eventList", eventList)
				}
			}
		}
	}

	/**
	 * Holds the alert types that the form offers. onViewCreated and the alert selector click both
	 * use it with !!, so it must be present with at least one entry.
	 */
	var alertTypeResponse: AlertTypeResponse? = null
		private set

	/**
	 * Holds the preset day of the event in epoch milliseconds. onViewCreated copies it into
	 * startDate and endDate before it replaces their time of day.
	 */
	private var eventDate: Long? = null

	private var eventTypeList: EventTypeResponse? = null

	/**
	 * Holds the value of the chosen alert type. It starts as the first entry's value and changes
	 * only in onAlertTypeSelected.
	 */
	var alertTypeValue = 0
		private set

	/**
	 * Built in onCreate from the host activity. The add-invitee click composes it so that the
	 * contact picker runs only after READ_CONTACTS is granted.
	 */
	lateinit var rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions
		private set

	private var eventTypeAdapter: EventTypeAdapter? = null
	private lateinit var activityMain: CreateOrUpdateEventActivity
	var latitude = 0.0
	var longitude = 0.0
	var selectedEventType: EventTypeDes? = null
	/**
	 * Stay null until a result for request code 442 arrives. After that they hold the returned
	 * coordinates, or 0.0 when an extra is absent.
	 */
	var placeLatitude: Double? = null
	var placeLongitude: Double? = null

	/**
	 * Remembers the event-type item view that is currently selected, so that choosing another item
	 * can clear the old highlight.
	 */
	private var selectedView: View? = null
	private var alertSelectedText = ""

	/**
	 * Hold the working start and end instants. Every picker callback reads the current value
	 * through a Calendar and then replaces the whole field, so the fields are never mutated in
	 * place after onViewCreated.
	 */
	var startDate: Date = Date()
	var endDate: Date = Date()

	/**
	 * Invitees chosen in SearchFriendNewActivity. The same list is sent back to that activity as
	 * the current selection and is passed to presenter.setInvitees.
	 */
	var invitees: ArrayList<InviteesRequest> = arrayListOf()

	var eventTitle = ""
	var eventDescription = ""
	var ownerName = ""
	var ownerEmail = ""
	private var placeName = ""

	/**
	 * Turns the created event into analytics parameters. Each nullable value goes through
	 * toString(), so a missing field shows up as the text "null" and not as an absent key. For
	 * example, invitees with userIds 12 and 15 become "[12, 15]", and a location of 13.7 and 100.5
	 * becomes "13.7 /100.5".
	 */
	private fun buildAnalyticsParams(response: CreateEventResponse): HashMap<String, String> {
		return hashMapOf(
				Keys.ParamKeys.titleEvent to response.data?.eventName.toString(),
				Keys.ParamKeys.eventType to response.data?.eventType?.nameEn.toString(),
				Keys.ParamKeys.eventId to response.data?.eventId.toString(),
				Keys.ParamKeys.eventLocation to "${response.data?.latitude} /${response.data?.longitude}",
				Keys.ParamKeys.eventStart to response.data?.startDate.toString(),
				Keys.ParamKeys.eventEnd to response.data?.endDate.toString(),
				Keys.ParamKeys.eventInvitee to response.data?.invitees?.map { it.userId }.toString()
		)
	}

	/**
	 * The single presenter instance. createPresenter returns it, and the fragment also attaches
	 * and detaches it by hand in onCreateView and onDestroyView.
	 */
	var presenter: CreateEventContract.Presenter = InviteePresenter()

	override fun createPresenter(): CreateEventContract.Presenter {
		return presenter
	}

	override fun onDismiss() {
	}

	/**
	 * This view callback hides the progress indicator and then opens the friend search, passing
	 * the current invitees. The result comes back under request code 1, which onActivityResult
	 * handles.
	 */
	override fun dismissLoading() {
		activityMain.hideProgress()
		val intent = Intent(activityMain, SearchFriendNewActivity::class.java).apply {
			putExtra("LIST_SELECTED_INVITEE", invitees)
		}
		startActivityForResult(intent, 1)
	}

	/**
	 * The dialog tag set in the click handlers decides which field changes. Only the year, month
	 * and day are replaced, so the hour and minute already chosen are kept.
	 */
	override fun onDateSet(dialog: DatePickerDialog, year: Int, month: Int, day: Int) {
		val tag = dialog.tag
		if (tag == "dialogStartDate") {
			val calendar = Calendar.getInstance().apply {
				time = startDate
				set(Calendar.YEAR, year)
				set(Calendar.MONTH, month)
				set(Calendar.DAY_OF_MONTH, day)
			}

			// English shows a Gregorian "dd MMM yyyy" label. Any other language shows the
			// Thai-locale day and month followed by the Buddhist-era year.
			if (UniversityPrefs.getInstance().isEnglish()) {
				view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_start_date).text = DateFormatter.formatDate(calendar.time, "dd MMM yyyy", Locale.ENGLISH)

			}
			else {
				// Calendar.MONTH counts from 0 while Joda counts from 1, hence the +1. Only
				// date.year is read, and the Buddhist chronology adds 543, so 2024 is shown as
				// 2567.
				val date = DateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE))
					.withChronology(BuddhistChronology.getInstance())

				view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_start_date).text = "${DateFormatter.formatDate(calendar.time, "dd MMM", Locale("th"))} ${date.year}"
			}

			// Picking a start date also moves the end to the start instant and copies the date and
			// time labels. The end can then only differ from the start after a later pick in the
			// end dialogs.
			startDate = calendar.time
			endDate = calendar.time
			view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_end_date).text = view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_start_date).text
			view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_end_time).text = view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_start_time).text

		}
		else if (tag == "dialogEndDate") {
			// Here only endDate and its date label change. The start is left as it is, even when
			// the picked end day is earlier than the start.
			val calendar = Calendar.getInstance().apply {
				time = endDate
				set(Calendar.YEAR, year)
				set(Calendar.MONTH, month)
				set(Calendar.DAY_OF_MONTH, day)
			}

			if (UniversityPrefs.getInstance().isEnglish()) {
				view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_end_date).text = DateFormatter.formatDate(calendar.time, "dd MMM yyyy", Locale.ENGLISH)
			}
			else {
				val date = DateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE))
					.withChronology(BuddhistChronology.getInstance())

				view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_end_date).text = "${DateFormatter.formatDate(calendar.time, "dd MMM", Locale("th"))} ${date.year}"
			}

			endDate = calendar.time
		}
	}

	/**
	 * Replaces the hour, minute and second of the matching instant and keeps its date. The label
	 * always shows a 24-hour "HH:mm", whatever dialog mode was used.
	 */
	override fun onTimeSet(dialog: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
		val tag = dialog.tag
		if (tag == "dialogStartTime") {
			val calendar = Calendar.getInstance().apply {
				time = startDate
				set(Calendar.HOUR_OF_DAY, hourOfDay)
				set(Calendar.MINUTE, minute)
				set(Calendar.SECOND, second)
			}

			view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_start_time).text = DateFormatter.formatDate(calendar.time, "HH:mm", Locale.ENGLISH)
			// Choosing a start time also resets endDate to the full start instant, and both end
			// labels follow it. Any end date or time chosen earlier is overwritten.
			startDate = calendar.time
			endDate = calendar.time
			view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_end_time).text = view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_start_time).text
			view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_end_date).text = view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_start_date).text

		}
		else if (tag == "dialogEndTime") {
			// An end-time pick changes only endDate and tv_end_time. An end time before the start
			// is not blocked here.
			val calendar = Calendar.getInstance().apply {
				time = endDate
				set(Calendar.HOUR_OF_DAY, hourOfDay)
				set(Calendar.MINUTE, minute)
				set(Calendar.SECOND, second)
			}

			view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_end_time).text = DateFormatter.formatDate(calendar.time, "HH:mm", Locale.ENGLISH)
			endDate = calendar.time
		}
	}

	/**
	 * The label uses the English or the Thai name based on the language code. A missing name is
	 * shown as the literal text "null".
	 */
	override fun onAlertTypeSelected(alertType: AlertType) {
		val alertName = if(UniversityPrefs.getInstance().getCodeLang() == "en") alertType.nameEn ?: "null" else alertType.nameTh ?: "null"
		alertTypeValue = alertType.value
		view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_alert_selected).text = alertName
	}

	/**
	 * Shows the contact-loading error dialog after the progress indicator has been hidden.
	 */
	override fun showEmpty() {
		activityMain.hideProgress()

		activityMain.showDismissableDialog(getString(th.ac.brilavio.SCBxMU.WeBrilavio.R.string.title_error_loading_contact), getString(th.ac.brilavio.SCBxMU.WeBrilavio.R.string.error_while_loading_contact))
	}

	/**
	 * Analytics are logged only for event type ids 1 to 4, and any other id skips logging. Either
	 * way, the progress indicator is hidden and a back press closes the screen.
	 */
	override fun onCreateEventSuccess(createEventResponse: CreateEventResponse) {
		when (createEventResponse.data?.eventType?.id) {
			1 -> UniversityAnalyticUtils.getInstance().logEvent("ConfirmClassEvent_create", buildAnalyticsParams(createEventResponse))
			2 -> UniversityAnalyticUtils.getInstance().logEvent("ConfirmActivityEvent_create", buildAnalyticsParams(createEventResponse))
			3 -> UniversityAnalyticUtils.getInstance().logEvent("ConfirmAnnouncementEvent_create", buildAnalyticsParams(createEventResponse))
			4 -> UniversityAnalyticUtils.getInstance().logEvent("ConfirmOtherEvent_create", buildAnalyticsParams(createEventResponse))
		}

		activityMain.hideProgress()
		activityMain.onBackPressed()
	}

	/**
	 * Passes both presenter responses as extras to ShowInviteeAllActivity, which is started
	 * without expecting a result.
	 */
	override fun showInviteeStatus(inviteeStatusResponse: InviteeStatusResponse, inviteeStatusTypeResponse: GetInviteeStatusTypeResponse) {
		activityMain.hideProgress()
		val intent = Intent(activityMain, ShowInviteeAllActivity::class.java).apply {
			putExtra("inviteeType", inviteeStatusTypeResponse)
			putExtra("listInvitee", inviteeStatusResponse)
		}
		startActivity(intent)
	}

	override fun showError() {
		activityMain.hideProgress()
	}

	/**
	 * In spite of its name, this callback hides the progress indicator and shows a dismissable
	 * dialog with the location-error title and a message string.
	 */
	override fun showLoading() {
		activityMain.hideProgress()
		activityMain.showDismissableDialog(getString(R.string.create_event_dialog_error_location_title), getString(R.string.messenge_error_public_qr))
	}

	fun getActivityMain(): CreateOrUpdateEventActivity {
		return activityMain
	}

	/**
	 * Request code 1 returns from the friend search, and request code 442 returns place data.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		when (requestCode) {
			1 -> {
				if (resultCode == Activity.RESULT_OK) {
					val dataReturn = data!!.extras?.getParcelableArrayList<InviteesRequest>("contactsFromSelected")
					// The returned list replaces the old selection instead of adding to it. A
					// missing extra leaves the list empty and the pending label at "0".
					invitees.clear()
					if (dataReturn != null) {
						invitees.addAll(dataReturn)
					}

					com.jakewharton.rxbinding2.widget.RxTextView.text(view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_create_event_pending)).accept(invitees.size.toString())
				}
				else {
					// Any non-OK result from the friend search ends the host activity with result
					// code 8392.
					activity?.setResult(8392)
					activity?.finish()
				}
			}
			442 -> {
				if (resultCode == Activity.RESULT_OK && data != null) {
					// The coordinates default to 0.0 when an extra is missing. The place name is
					// written into the location field, so the field shows the picked place.
					placeLatitude = data.getDoubleExtra("placeLat", 0.0)
					placeLongitude = data.getDoubleExtra("placeLong", 0.0)
					placeName = data.getStringExtra("placeName")
					view!!.findViewById<EditText>(ResourceIds.ViewIds.tv_location_name).setText(placeName)
				}
			}
		}
	}

	/**
	 * Saves the same three keys that newInstance writes, so onCreate can restore from either
	 * source. dateEvent is written only when eventDate is set.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putParcelable("alertTypeAll", alertTypeResponse)
		eventDate?.let { outState.putLong("dateEvent", it) }
		outState.putParcelable("eventList", eventTypeList)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The host must be a CreateOrUpdateEventActivity, otherwise this cast throws. The
		// permission helper is also bound to that activity.
		activityMain = this.host as CreateOrUpdateEventActivity
		rxPermissions = com.tbruyelle.rxpermissions2.RxPermissions(activityMain)

		if (savedInstanceState == null) {
			alertTypeResponse = arguments?.getParcelable("alertTypeAll")
			eventDate = arguments?.getLong("dateEvent")
			eventTypeList = arguments?.getParcelable("eventList")

		}
		else {
			alertTypeResponse = savedInstanceState.getParcelable("alertTypeAll")
			// Bundle.getLong returns 0 when the key is absent, so a restore without a saved day
			// gives eventDate the value 0 and not null.
			eventDate = savedInstanceState.getLong("dateEvent")
			eventTypeList = savedInstanceState.getParcelable("eventList")
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(th.ac.brilavio.SCBxMU.WeBrilavio.R.layout.fragment_create_event, container, false)
		// The presenter is attached here and detached in onDestroyView, so presenter callbacks are
		// paired with a view that exists. Those callbacks use view!!.
		presenter.attachView(this)
		return view
	}

	override fun onDestroyView() {
		super.onDestroyView()
		presenter.detachView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Defaults the alert to the first entry, both its value and its localized name. The label
		// text is also kept in alertSelectedText.
		alertTypeValue = alertTypeResponse!!.data.alertTypes[0].value
		val alertName = if(UniversityPrefs.getInstance().getCodeLang() == "en") alertTypeResponse!!.data.alertTypes[0].nameEn else alertTypeResponse!!.data.alertTypes[0].nameTh
		view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_alert_selected).text = alertName
		alertSelectedText = view.findViewById<TextView>(ResourceIds.ViewIds.tv_alert_selected).text.toString()

		// With eventDate set, both instants start at the preset day. Without it, they keep the
		// time at which the fragment was built.
		if (eventDate != null) startDate.time = eventDate as Long
		if (eventDate != null) endDate.time = eventDate as Long

		if(UniversityPrefs.getInstance().isEnglish()){
			view.findViewById<TextView>(ResourceIds.ViewIds.tv_start_date).text = DateFormatter.formatDate(startDate, "dd MMM yyyy", Locale.ENGLISH)
			view.findViewById<TextView>(ResourceIds.ViewIds.tv_start_time).text = DateFormatter.formatDate(calendar.time, "HH:mm", Locale.ENGLISH)
			view.findViewById<TextView>(ResourceIds.ViewIds.tv_end_date).text = DateFormatter.formatDate(startDate, "dd MMM yyyy", Locale.ENGLISH)
			view.findViewById<TextView>(ResourceIds.ViewIds.tv_end_time).text = DateFormatter.formatDate(calendar.time, "HH:mm", Locale.ENGLISH)
		}
		else{
			val bufferCalendar = Calendar.getInstance().apply {
				time = startDate
			}
			// bufferCalendar exists only to get the Buddhist-era year for the start day. Both date
			// labels reuse it, because the start and end are the same at this point.
			val date = DateTime(bufferCalendar.get(Calendar.YEAR), bufferCalendar.get(Calendar.MONTH) + 1, bufferCalendar.get(Calendar.DAY_OF_MONTH), bufferCalendar.get(Calendar.HOUR), bufferCalendar.get(Calendar.MINUTE))
				.withChronology(BuddhistChronology.getInstance())
			view.findViewById<TextView>(ResourceIds.ViewIds.tv_start_date).text = "${DateFormatter.formatDate(startDate, "dd MMM", Locale("th"))} ${date.year}"
			view.findViewById<TextView>(ResourceIds.ViewIds.tv_start_time).text = DateFormatter.formatDate(calendar.time, "HH:mm", Locale("th"))
			view.findViewById<TextView>(ResourceIds.ViewIds.tv_end_date).text = "${DateFormatter.formatDate(startDate, "dd MMM", Locale("th"))} ${date.year}"
			view.findViewById<TextView>(ResourceIds.ViewIds.tv_end_time).text = DateFormatter.formatDate(calendar.time, "HH:mm", Locale("th"))
		}

		// A stored user profile with a non-null image URL is required here. A blank URL loads the
		// default avatar, and a real URL is cropped to a circle and falls back to the same avatar
		// on error.
		val userProfileRealmModel = UniversityRealmUtils.getInstance().getUserProfile()!!

		if(userProfileRealmModel.profileImageUrl!!.isBlank()){
			Picasso.with(activityMain).load(R.drawable.ic_avatar_invitee).into(view.findViewById<CircularMusicProgressBar>(ResourceIds.ViewIds.imv_owner_of_event), null)
		}
		else{
			val options = com.bumptech.glide.request.RequestOptions().error(R.drawable.ic_avatar_invitee).circleCrop()
			Glide.with(activityMain).load(userProfileRealmModel.profileImageUrl).apply(options).into(view.findViewById<CircularMusicProgressBar>(ResourceIds.ViewIds.imv_owner_of_event))
		}

		// The owner's first and last names follow the app language, English or Thai.
		com.jakewharton.rxbinding2.widget.RxTextView.text(view.findViewById<TextView>(ResourceIds.ViewIds.tv_owner_of_first_name_event)).accept(if (UniversityPrefs.getInstance().isEnglish()) userProfileRealmModel.firstNameEn else userProfileRealmModel.firstNameTh)
		com.jakewharton.rxbinding2.widget.RxTextView.text(view.findViewById<TextView>(ResourceIds.ViewIds.tv_owner_of_last_name_event)).accept(if (UniversityPrefs.getInstance().isEnglish()) userProfileRealmModel.lastNameEn else userProfileRealmModel.lastNameTh)

		val currentTime = Calendar.getInstance()

		// Keeps the preset day but sets the time of day to the current hour and minute, with
		// seconds at zero. A preset of 10 May 00:00, opened at 14:37:22, becomes 10 May 14:37:00.
		// This runs after the labels above have been filled.
		val mutatedStartTime = Calendar.getInstance().apply {
			time = startDate
			set(Calendar.HOUR_OF_DAY, currentTime.get(Calendar.HOUR_OF_DAY))
			set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE))
			set(Calendar.SECOND, 0)
		}

		startDate = mutatedStartTime.time

		val mutatedEndTime = Calendar.getInstance().apply {
			time = endDate
			set(Calendar.HOUR_OF_DAY, currentTime.get(Calendar.HOUR_OF_DAY))
			set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE))
			set(Calendar.SECOND, 0)
		}

		endDate = mutatedEndTime.time

		// Typing a non-blank name hides the error message and clears the field's selected state.
		// Clearing the name again does not bring the error back.
		com.jakewharton.rxbinding2.widget.RxTextView.textChanges(view.findViewById<EditText>(ResourceIds.ViewIds.ed_name)).subscribe { if (!it.isBlank()) {
			view.findViewById<TextView>(ResourceIds.ViewIds.tv_message_error).visibility = View.INVISIBLE
			view.findViewById<EditText>(ResourceIds.ViewIds.ed_name).isSelected = false
		} }

		// throttleFirst passes the first click and drops any more within 500 ms, so a fast double
		// tap opens only one dialog. The same pattern is used on every click below.
		com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById<TextView>(ResourceIds.ViewIds.tv_start_date))
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.subscribe {
					val calendar = Calendar.getInstance().apply {
						time = startDate
					}
					// The stored language code is applied to the host through changeLocale before
					// the dialog is built. Each picker handler repeats this.
					UniversityPrefs.getInstance().changeLocale(activityMain.baseContext, activityMain, UniversityPrefs.getInstance().getCodeLang())
					val dialog = DatePickerDialog.newInstance(
							this,
							calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH)
					)
					dialog.setAccentColor(android.support.v4.content.ContextCompat.getColor(activityMain, R.color.tab_community_indicator))
					// The tag given to show() is the value that onDateSet and onTimeSet compare
					// against, so the two must match exactly.
					dialog.show(activityMain.getFragmentManager(), "dialogStartDate")
				}

		com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById<TextView>(ResourceIds.ViewIds.tv_start_time))
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.subscribe {
					val calendar = Calendar.getInstance().apply {
						time = startDate
					}

					UniversityPrefs.getInstance().changeLocale(activityMain.baseContext, activityMain, UniversityPrefs.getInstance().getCodeLang())
					// The last argument is the 24-hour flag, so languages other than English get a
					// 24-hour clock and English gets AM/PM.
					val dialog = TimePickerDialog.newInstance(
							this,
							calendar.get(Calendar.HOUR_OF_DAY),
							calendar.get(Calendar.MINUTE),
							calendar.get(Calendar.SECOND),
							!UniversityPrefs.getInstance().isEnglish()
					)

					dialog.setAccentColor(android.support.v4.content.ContextCompat.getColor(activityMain, R.color.tab_community_indicator))
					dialog.show(activityMain.getFragmentManager(), "dialogStartTime")
				}

		com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById<TextView>(ResourceIds.ViewIds.tv_end_date))
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.subscribe {
					val calendar = Calendar.getInstance().apply {
						time = endDate
					}

					UniversityPrefs.getInstance().changeLocale(activityMain.baseContext, activityMain, UniversityPrefs.getInstance().getCodeLang())
					val dialog = DatePickerDialog.newInstance(
							this,
							calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH)
					)
					dialog.setAccentColor(android.support.v4.content.ContextCompat.getColor(activityMain, R.color.tab_community_indicator))
					// The lowest date offered is taken from the current endDate, not from
					// startDate.
					dialog.setMinDate(calendar)
					dialog.show(activityMain.getFragmentManager(), "dialogEndDate")
				}

		com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById<TextView>(ResourceIds.ViewIds.tv_end_time))
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.subscribe {
					val calendar = Calendar.getInstance().apply {
						time = endDate
					}

					UniversityPrefs.getInstance().changeLocale(activityMain.baseContext, activityMain, UniversityPrefs.getInstance().getCodeLang())
					val dialog = TimePickerDialog.newInstance(
							this,
							calendar.get(Calendar.HOUR_OF_DAY),
							calendar.get(Calendar.MINUTE),
							calendar.get(Calendar.SECOND),
							!UniversityPrefs.getInstance().isEnglish()
					)
					dialog.setAccentColor(android.support.v4.content.ContextCompat.getColor(activityMain, R.color.tab_community_indicator))
					// Opens the end-time dialog at the current end hour and minute.
					dialog.setInitialSelection(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
					dialog.show(activityMain.getFragmentManager(), "dialogEndTime")
				}

		// ensure emits a Boolean for the permission request that each click triggers. A denial is
		// ignored without any message.
		com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById<ImageView>(ResourceIds.ViewIds.imv_add_invite))
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.compose(rxPermissions.ensure<Any>(Manifest.permission.READ_CONTACTS))
				.subscribe {
					if (it as Boolean) {
						UniversityAnalyticUtils.getInstance().logEvent("InviteeAdd_select", null)
						// Shows progress and hands the activity to the presenter. dismissLoading
						// is the view callback that later hides that progress and opens the friend
						// search.
						this.getActivityMain().showProgress3()
						presenter.attachContext(this.getActivityMain())
					}
				}

		com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById<RelativeLayout>(ResourceIds.ViewIds.rl_alert_selector))
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.subscribe {
					// Gives the whole alert list to the host's selection dialog, with this
					// fragment as the listener, so a choice comes back through
					// onAlertTypeSelected.
					this.getActivityMain().showAlertTypeSelection(
							alertTypeResponse!!.data.alertTypes,
							this
					)
				}

		com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById<ImageView>(ResourceIds.ViewIds.rrl_parent_more_invitee))
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.subscribe {
					// Shows progress and sends the current invitees to the presenter.
					// showInviteeStatus and showError are the callbacks that hide it again.
					this.getActivityMain().showProgress3()
					presenter.setInvitees(invitees)
				}

		// Without an event-type list there is no adapter, and the list stays empty. The first
		// lambda moves the selected highlight from the old view to the new one, and the second
		// records the chosen type.
		eventTypeAdapter = if (eventTypeList != null) EventTypeAdapter(
				activityMain,
				eventTypeList!!.data!!.eventTypes,
				{ sel ->
					if (sel != selectedView) {
						selectedView?.isSelected = false
						selectedView = sel
					}
				},
				{ s -> selectedEventType = s }) else null

		// The event types scroll horizontally in a single row.
		val horizontalLayoutManager = LinearLayoutManager(activityMain).apply {
			orientation = LinearLayoutManager.HORIZONTAL
		}
		view.findViewById<RecyclerView>(ResourceIds.ViewIds.rl_list_alert).layoutManager = horizontalLayoutManager
		view.findViewById<RecyclerView>(ResourceIds.ViewIds.rl_list_alert).adapter = eventTypeAdapter

		UniversityPrefs.getInstance().setupProgressBar(
				view.findViewById(ResourceIds.ViewIds.imv_owner_of_event),
				view.findViewById(ResourceIds.ViewIds.ic_circle_owner_of_event),
				view.findViewById(ResourceIds.ViewIds.imv_static_owner_of_event_icon),
				android.support.v4.content.ContextCompat.getColor(context, R.color.color_default_directory_bottom)
		)

	}
}
