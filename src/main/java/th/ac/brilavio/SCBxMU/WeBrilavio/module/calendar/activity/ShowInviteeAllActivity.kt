/*
 * Shows an event's invitees with their response status, and lets the user narrow the list by
 * status through a dialog or by a text search. It can also let the user swipe invitees away. The
 * invitee and status-type data come from the launching intent or the saved state. The full invitee
 * list stays untouched in inviteeStatusResponse, and every filter rebuilds the adapter's list from
 * it using the search keyword or selectedStatusCodes. Each swipe-deletion is recorded by status,
 * and onBackPressed returns these records to the caller.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SearchView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.jakewharton.rxbinding2.widget.RxTextView
import kotlinx.android.synthetic.main.activity_show_invitee_all.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity.ShowInviteeStatusDialogTask
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusType
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter.InviteeListAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.PlaceholderContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter.CalendarInviteePresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class ShowInviteeAllActivity : BaseActivity(),

    MultiPurposeDialog.OnEventTypesSelectedListener,
    MultiPurposeDialog.OnInviteeTypesSelectedListener,
    PlaceholderContract.ShowInviteeAllMvpView{
    override fun onDismiss() {

    }

    override fun onEventTypesSelected(eventTypes: ArrayList<EventTypeDes>) {
    }

    /**
     * Receives the dialog's choices and keeps the status codes whose types are flagged isSelected.
     * For example, if only "A" is flagged, only accepted invitees stay. The list is rebuilt from
     * the full response, so any search text currently typed is not applied here.
     */
    override fun onInviteeTypesSelected(inviteeTypes: ArrayList<InviteeStatusType>) {
        println("onSelectorInviteeTypeClick :" + inviteeTypes)
        selectedTypes = inviteeTypes
        selectedStatusCodes = inviteeTypes
            .filter { it.isSelected }
            .map { it.value }
            .toSet()
        adapter?.inviteeList = inviteeStatusResponse?.data?.invitees
            ?.filter { selectedStatusCodes.contains(it.status) } as ArrayList<InviteeStatus>
        adapter?.notifyDataSetChanged()
    }

    override fun getContext(): Context {
        return this

    }

    /**
     * Read once in onCreate and passed to the adapter as singleSwipeOnly.
     */
    private var canDelete: Boolean? = null
    /**
     * Holds the complete, unfiltered invitee list that every filter starts from.
     */
    private var inviteeStatusResponse: InviteeStatusResponse? = null
    private var adapter: InviteeListAdapter? = null
    private var inviteeTypeResponse: GetInviteeStatusTypeResponse? = null
    private val presenter = CalendarInviteePresenter(this, this)

    /**
     * These collect invitees removed by swipe. allInvitees gets each removed invitee with a
     * non-blank userId, while the four status lists get only those with status "A", "M", "D" or
     * "P".
     */
    val allInvitees = ArrayList<InviteeStatus>()
    val acceptedInvitees = ArrayList<InviteeStatus>()
    val maybeInvitees = ArrayList<InviteeStatus>()
    val declinedInvitees = ArrayList<InviteeStatus>()
    val pendingInvitees = ArrayList<InviteeStatus>()

    private var selectedTypes: ArrayList<InviteeStatusType> = arrayListOf()
    private var selectedStatusCodes: Set<String?> = emptySet()
    /**
     * Both the system back button and the toolbar navigation arrive here. setResult runs before
     * super.onBackPressed so the five lists reach the caller when the activity finishes.
     */
    override fun onBackPressed() {

        println("list delete :" + allInvitees)
        val intent = Intent()
        intent.putExtra("listInviteeDelete", allInvitees)
        intent.putExtra("listInviteeDeleteAccept", acceptedInvitees)
        intent.putExtra("listInviteeDeleteMaybe", maybeInvitees)
        intent.putExtra("listInviteeDeleteDecline", declinedInvitees)
        intent.putExtra("listInviteeDeletePending", pendingInvitees)

        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * searchList is always matched against the whole response, so a non-blank keyword ignores the
     * status selection. English mode lowercases names, email and keyword, so "an" matches "Anna".
     * Thai mode compares names as typed and lowercases only the email. A blank or whitespace-only
     * keyword falls back to the status-filtered list.
     */
    private fun filterInvitees(keyword: String) {
        val searchList = inviteeStatusResponse?.data?.invitees?.filter {
            // The language preference is re-read for each invitee tested.
            val isEnglish = UniversityPrefs.settings.isEnglish()
            if (isEnglish) {
                it.firstNameEn!!.toLowerCase().contains(keyword.toLowerCase())||
                it.lastnameEn!!.toLowerCase().contains(keyword.toLowerCase())||
                it.email!!.toLowerCase().contains(keyword.toLowerCase())
            } else {
                it.firstNameTh!!.contains(keyword) || it.lastNameTh!!.contains(
                    keyword
                ) || it.email!!.toLowerCase().contains(keyword.toLowerCase())
            }
        } as java.util.ArrayList<InviteeStatus>
        if (keyword.isNotBlank()) {
            adapter?.inviteeList = searchList
            adapter?.notifyDataSetChanged()
        } else {
            // An empty query shows every invitee whose status is currently selected
            adapter?.inviteeList = inviteeStatusResponse?.data?.invitees?.filter {
                selectedStatusCodes.contains(it.status)
            } as ArrayList<InviteeStatus>
        adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_show_invitee_all)

        // On a fresh start the data comes from the launching intent; after recreation it is read
        // back from the saved state when it holds the same keys.
        if (savedInstanceState?.containsKey("listInvitee") != true) {
            canDelete = this.intent.getBooleanExtra("isCanDelete", false)
            inviteeStatusResponse =
                this.intent.getParcelableExtra<Parcelable>("listInvitee") as InviteeStatusResponse?
            inviteeTypeResponse =
                this.intent.getParcelableExtra<Parcelable>("inviteeType") as GetInviteeStatusTypeResponse?
        } else {
            canDelete = savedInstanceState.getBoolean("isCanDelete")
            inviteeStatusResponse =
                savedInstanceState.getParcelable<Parcelable>("listInvitee") as InviteeStatusResponse?
            inviteeTypeResponse =
                savedInstanceState.getParcelable<Parcelable>("inviteeType") as GetInviteeStatusTypeResponse?
        }
        setSupportActionBar(toolbar)
        setupLightToolbarWithListener(toolbar, View.OnClickListener {
            onBackPressed()
        })

        RxTextView.text(tv_title_toolbar).accept(getString(R.string.view_invite_add_event_calendar))


        // At this point selectedTypes still holds its empty initial value, so the status selection
        // starts from the isSelected flags in inviteeTypeResponse. selectedTypes then refers to
        // that same statusTypes list.
        if (selectedTypes.isEmpty()) {
            selectedTypes = inviteeTypeResponse!!.data.statusTypes!!
            selectedStatusCodes = inviteeTypeResponse
                ?.data
                ?.statusTypes
                ?.filter { it.isSelected }
                ?.map { it.value }!!
                .toSet()
        }

        adapter = InviteeListAdapter(this)

        adapter?.let {
            // A non-null canDelete is required here; it is false when the intent lacks the extra.
            it.singleSwipeOnly = canDelete!!
            it.notifyDataSetChanged()
        }

        adapter?.let {
            // This unfiltered list is replaced at once by the filterInvitees("") call below.
            it.inviteeList = inviteeStatusResponse?.data?.invitees
        }

        rc_list_invitee.layoutManager = LinearLayoutManager(this)
        rc_list_invitee.setHasFixedSize(true)
        rc_list_invitee.adapter = adapter

        // Remember each removed invitee, grouped by its response status
        adapter?.onInviteeDelete = { position, inviteeStatus ->
            rc_list_invitee.removeViewAt(position)

            if (inviteeStatus.userId!!.isNotBlank()) {
                when (inviteeStatus.status) {
                    "A" -> acceptedInvitees.add(inviteeStatus)
                    "D" -> declinedInvitees.add(inviteeStatus)
                    "M" -> maybeInvitees.add(inviteeStatus)
                    "P" -> pendingInvitees.add(inviteeStatus)
                }
                allInvitees.add(inviteeStatus)
            }
        }

        // The blank keyword applies the initial status selection before the user types anything.
        filterInvitees("")

        // The listener object implements both the support and the framework query interfaces. Both
        // text changes and submits rerun the same filter.
        search_text_people_input.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener,
            android.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                filterInvitees(newText!!)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                filterInvitees(query!!)
                return true
            }

        })

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.show_invitee_all_menu, menu)
        return super.onCreateOptionsMenu(menu)

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The dialog task is posted to run after this menu callback returns. It receives the
        // current selectedTypes and this activity, so the user's choice comes back through
        // onInviteeTypesSelected.
        if (item != null && item.itemId == R.id.item_menu) {
            android.os.Handler().post(
                ShowInviteeStatusDialogTask(
                    this,
                    selectedTypes as ArrayList<android.os.Parcelable>,
                    this as MultiPurposeDialog.OnInviteeTypesSelectedListener
                )
            )
            return true
        }
        return super.onOptionsItemSelected(item)

    }

    override fun onResume() {
        super.onResume()
        // The screen view is reported on every resume, including after returning from the status
        // dialog.
        analyticUtils.trackScreen(
            this,
            Keys.ScreenNames.viewAllInviteeScreen
        )

    }

}
