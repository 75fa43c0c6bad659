/*
 * Screen where the user picks invitees from contacts shown on three tabbed ViewPager pages, and
 * hands the picked invitees back to its caller on back press. onCreate restores the invitee list
 * from saved state or the launching intent, converts it into allContacts on a background thread,
 * builds the tab titles and asks the presenter for contacts; onContactsLoaded then builds the
 * pager. Each check change comes in through onContactChecked, which updates contactsSelected and
 * selectedInvitees and pushes the change to the other pages; the page where the change was made is
 * synced when another page is selected. Search text filters every page's adapter, and a menu item
 * opens QR scanning, whose result adds a contact to page 2.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_search_friend.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContactResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter.ContactPagerAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter.ContactSearchAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.ContactListContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.ContactSearchFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter.ContactPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class SearchFriendNewActivity : BaseActivity(), ContactListContract.ContactListView,
    ContactSearchFragment.ContactSelectListener {

    /**
     * Request code for the QR scan activity; onActivityResult only acts on results that carry this
     * code together with RESULT_OK.
     */
    private val scanRequestCode = 20
    /**
     * Invitees handed back under "contactsFromSelected"; onCreate replaces this list, so it must
     * come from saved state or the intent extras.
     */
    private var selectedInvitees: ArrayList<InviteesRequest> = ArrayList()
    /**
     * Titles of the pages; once onCreate has filled it, its size of three bounds every loop over
     * the pages.
     */
    private var tabTitles: ArrayList<String> = ArrayList()

    /**
     * Assigned in onCreate and used only when the scan menu item asks for the camera permission.
     */
    lateinit var rxPermission: RxPermissions

    /**
     * Index of the page on which the last check change was made, or -1 when nothing is waiting;
     * onContactChecked sets it and onPageSelected uses it and then resets it.
     */
    private var pendingPage = -1


    /**
     * Third contact list from onContactsLoaded, passed to the scan screen as "listAddedFriend"; it
     * stays null until the contacts have loaded.
     */
    var addedContacts: ArrayList<KUContactRealmModel>? = null

    companion object {
        /**
         * Opens the QR scanner for a result with ScanFromPage 2 and the current added contacts;
         * the reply arrives in onActivityResult.
         */
        fun startScan(activity: SearchFriendNewActivity) {

            val i = Intent(activity, ScanQrcodeActivity::class.java)
            i.putExtra("ScanFromPage", 2)
            i.putExtra("listAddedFriend", activity.addedContacts)
            activity.startActivityForResult(i, activity.scanRequestCode)

        }


        /**
         * For each page whose fragment is registered as a ContactSearchFragment, replaces the
         * adapter items and redraws them. Blank text, for example "  ", restores the full
         * contactList; any other text keeps only the entries that ContactSearchAdapter.matches
         * accepts. Pages that are not yet registered, or any page before pagerAdapter exists, are
         * skipped.
         */
        fun searchContacts(activity: SearchFriendNewActivity, text: String) {
            for (i in 0 until activity.tabTitles.size) {
                val fragment = activity.pagerAdapter?.getRegisteredFragment(i)
                when (fragment) {
                    is ContactSearchFragment -> {
                        fragment.adapter?.let { adapter ->
                            adapter.items = if (text.isNotBlank())
                                adapter.contactList?.filter {
                                    ContactSearchAdapter.matches(
                                        it!!,
                                        text
                                    )
                                }
                                        as ArrayList<KUContactRealmModel?>?
                            else
                                adapter.contactList

                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    private var presenter: ContactPresenter = ContactPresenter(this)

    /**
     * Contacts currently selected; onContactChecked removes duplicates from it after each change.
     */
    var contactsSelected = arrayListOf<KUContactRealmModel>()
    /**
     * Contacts built from the incoming invitees, filled in asynchronously by onCreate and passed
     * to the pager adapter.
     */
    var allContacts = arrayListOf<KUContactRealmModel>()

    private var mappedContacts: ArrayList<ContactResponse> = ArrayList()


    /**
     * A false flag appends an invitee of type "P". Its display name is model.name when that is not
     * blank; otherwise it is the first and last name in English or Thai, chosen by the language
     * setting. For example, a blank name in English mode with "Ann" and "Lee" gives "Ann Lee". A
     * true flag removes the invitee whose email equals the contact's email.
     */
    private fun updateInvitee(model: KUContactRealmModel, checked: Boolean) {
        if (!checked) {
            if (UniversityPrefs.instance.isEnglish()) {
                if (model.name.isBlank()) {
                    selectedInvitees.add(
                        InviteesRequest(
                            "${model.firstNameEn} ${model.lastNameEn}",
                            model.userId,
                            model.email,
                            model.url, "P"
                        )
                    )
                } else {
                    selectedInvitees.add(
                        InviteesRequest(
                            model.name.toString(),
                            model.userId,
                            model.email,
                            model.url, "P"
                        )
                    )
                }
            } else {
                if (model.name.isBlank()) {
                    selectedInvitees.add(
                        InviteesRequest(
                            "${model.firstNameTh} ${model.lastNameTh}",
                            model.userId,
                            model.email,
                            model.url, "P"
                        )
                    )
                } else {
                    selectedInvitees.add(
                        InviteesRequest(
                            model.name.toString(),
                            model.userId,
                            model.email,
                            model.url, "P"
                        )
                    )
                }
            }
        } else {
            var selectedRemove: InviteesRequest? = null
            // The loop does not stop at the first match, so when several invitees share the email,
            // the last of them is the one removed.
            for (selected in selectedInvitees.indices) {
                if (selectedInvitees[selected].email == model.email) {
                    selectedRemove = selectedInvitees[selected]

                }
            }
            selectedRemove?.let {
                selectedInvitees.remove(it)
            }
        }
    }

    /**
     * Stays null until onContactsLoaded, so every page lookup before that does nothing.
     */
    var pagerAdapter: ContactPagerAdapter? = null

    /**
     * The list must have at least three entries: one per page, in tab order. Index 2 is also kept
     * as addedContacts for the scanner.
     */
    override fun onContactsLoaded(list: ArrayList<ArrayList<KUContactRealmModel>>) {
        hideProgress()
        // The assignment runs on an io thread, so addedContacts can become set slightly after this
        // method returns.
        Flowable.just(list[2])
            .subscribeOn(Schedulers.io())
            .subscribe { data -> addedContacts = data }


        pagerAdapter =
            ContactPagerAdapter(supportFragmentManager, tabTitles, list, allContacts)
        vp_search_friend_fragment.adapter = pagerAdapter
        // With three pages, a limit of 3 keeps every page created while any one of them is shown.
        vp_search_friend_fragment.offscreenPageLimit = 3
        sliding_tabs_menu_search_friend.setupWithViewPager(vp_search_friend_fragment)

    }

    /**
     * Passes the selection change to the fragment at index only when that fragment is registered
     * and is a ContactSearchFragment; otherwise nothing happens.
     */
    fun notifyFragment(
        index: Int,
        list: ArrayList<KUContactRealmModel>,
        checked: Boolean,
        model: KUContactRealmModel
    ) {
        val fragment = pagerAdapter?.getRegisteredFragment(index)
        when (fragment) {
            is ContactSearchFragment -> {
                fragment.updateSelection(list, checked, model)
            }
        }
    }

    /**
     * A true flag removes the contact with the same email from contactsSelected, and a false flag
     * adds it; updateInvitee then mirrors the same change into selectedInvitees.
     */
    override fun onContactChecked( model: KUContactRealmModel, boolean: Boolean) {

        println("mContact :$model")

        if (boolean) {

            val filteredContact = contactsSelected.find {
                it.email == model.email
            }
            filteredContact?.let {
                contactsSelected.remove(filteredContact)
            }

        } else {
            contactsSelected.add(model)
        }

        updateInvitee((model), boolean)

        // Removes duplicates by the model's own equality. The order of contactsSelected is not
        // kept after this.
        val hashSet = HashSet<KUContactRealmModel>()
        hashSet.addAll(contactsSelected)
        contactsSelected.clear()
        contactsSelected.addAll(hashSet)

        // The current page is only updated later, in onPageSelected, while the other pages are
        // updated right away below.
        pendingPage = vp_search_friend_fragment.currentItem

        for (i in 0 until tabTitles.size) {
            if (vp_search_friend_fragment.currentItem != i) {
                notifyFragment(i, contactsSelected, boolean, model)
            }
        }


    }


    /**
     * Hides the progress indicator and shows a dismissable error dialog whose OK does nothing.
     */
    override fun showProgressBar() {
        hideProgress()
        showDismissableDialog(
            getString(R.string.common_sorry_university),
            getString(R.string.error_message_calendar_common),
            object : MultiPurposeDialog.OnErrorOkListener {
                override fun onOk() {

                }
            })
    }

    override fun getContext(): Context {
        return this
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The scanned contact comes from "resultScan" and the id string from
        // "CurrentAddedContact". When either data or the contact is null, nothing is added.
        if (scanRequestCode == requestCode && Activity.RESULT_OK == resultCode) {

            var resultData = data?.getParcelableExtra<KUContactRealmModel>("resultScan")
            var listAddedContactId = data?.getStringExtra("CurrentAddedContact")

            resultData?.let { resultContact ->
                val fragment =
                    pagerAdapter?.getRegisteredFragment(2)
                when (fragment) {
                    is ContactSearchFragment -> {
                        println("MIXCONTACT resultContact $resultContact")
                        println("MIXCONTACT resultContact ${fragment.adapter}")
                        fragment.adapter?.addScannedContact(resultContact, listAddedContactId)
                    }
                    else -> {}
                }
            }


        }
    }

    /**
     * Always returns RESULT_OK with selectedInvitees, even when the list is empty. setResult has
     * to run before super.onBackPressed finishes the activity, or the caller would not receive the
     * result.
     */
    override fun onBackPressed() {
        val returnIntent = Intent()
        if (contactsSelected.size > 0) {
            contactsSelected.forEach {
                val dummy = KUContactRealmModel(
                    it.contactID,
                    it.name,
                    it.email,
                    it.phoneNumber,
                    it.department,
                    it.isFavorite,
                    it.firstNameTh,
                    it.firstNameEn,
                    it.lastNameTh,
                    it.lastNameEn,
                    it.url,
                    it.faculty
                )

            }

        }
        mappedContacts = ContactPresenter.toContactResponses(contactsSelected)
        returnIntent.putExtra("contactsFromSelected", selectedInvitees)
        setResult(Activity.RESULT_OK, returnIntent)
        // Clears the shared campus index map before leaving the screen.
        UniversityPrefs.instance.campusIndexMap.clear()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar()
        rxPermission = RxPermissions(this)
        setContentView(R.layout.activity_search_friend)

        // Saved state takes priority over the intent. The !! throws if the list is missing from
        // whichever source is used.
        selectedInvitees = if (savedInstanceState != null)
            savedInstanceState.getParcelableArrayList<InviteesRequest>("LIST_SELECTED_INVITEE")!!
        else
            intent.extras?.getParcelableArrayList<InviteesRequest>("LIST_SELECTED_INVITEE")!!

        // Emits each invitee, collects them back into a list and maps that list to contacts for
        // allContacts, all on an io thread; any error only prints its stack trace.
        Flowable.just(selectedInvitees)
            .flatMapIterable(IdentityListMapper)
            .toList()
            .map(InviteeToContactMapper)
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer {
                allContacts = it
            }, ErrorPrinter)


        // Tab order fixes the page indexes; index 2 is the page used for scan results and for
        // refreshOnShow. Titles must exist before onContactsLoaded builds the pager.
        tabTitles.add(getString(R.string.major_common_search_friend))
        tabTitles.add(getString(R.string.string_menu_tab_sycn_search_friend))
        tabTitles.add(getString(R.string.string_menu_tab_add_search_friend))
        setSupportActionBar(toolbar)
        setupLightToolbarWithListener(toolbar, View.OnClickListener { onBackPressed() })

        // setSupportActionBar has just run, so the action bar is not null here.
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // The progress stays visible until onContactsLoaded or showProgressBar hides it.
        showProgress3()
        presenter.fetchContacts()

        // skipInitialValue ignores the empty query emitted on subscribe. debounce waits until no
        // change arrives for 1000 ms and then passes on the latest query of a burst.
        RxSearchView.queryTextChanges(search_text_input_friend).skipInitialValue()
            .debounce(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                println("MIXSEARCHFRIEND ${it.toString()}")
                searchContacts(this, it.toString())
            }

        vp_search_friend_fragment.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // If a check change is waiting, sends every selected contact with a false flag to the
            // page where the change was made. For example, checking on page 0 and then swiping to
            // page 1 updates page 0 here. Selecting page 2 also sets refreshOnShow and redraws its
            // list.
            override fun onPageSelected(position: Int) {
                println("onPageScrollStateChanged selected:$pendingPage")



                if (pendingPage != -1) {
                    println("contactsSelected size :${contactsSelected.size}")

                    // The range is empty when nothing is selected, so no calls are made.
                    for (index in 0..contactsSelected.size - 1) {
                        notifyFragment(
                            pendingPage, contactsSelected, false,
                            contactsSelected[index]
                        )
                    }

                }


                if (position == 2) {
                    val fragment = pagerAdapter?.getRegisteredFragment(position)
                    when (fragment) {
                        is ContactSearchFragment -> {
                            fragment.adapter?.refreshOnShow = true
                            fragment.adapter?.notifyDataSetChanged()
                        }
                    }
                }

                pendingPage = -1

            }

            // Only logs the current item.
            override fun onPageScrollStateChanged(state: Int) {
                println("onPageScrollStateChanged :${vp_search_friend_fragment.currentItem}")

            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search_friend_scan, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // Starts the scanner only when the camera permission is granted; a denial does nothing.
        if (item != null && item.itemId == R.id.item_menu_scan) {
            rxPermission
                .request(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { granted ->
                    if (granted) {
                        startScan(this)
                    }
                }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reports the invite-friends screen view each time the activity resumes.
        analyticUtils.trackScreen(this, Keys.ScreenNames.inviteFriendsScreen)
    }
}
