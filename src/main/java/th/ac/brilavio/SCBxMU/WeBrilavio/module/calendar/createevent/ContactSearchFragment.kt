/*
 * Shows one tab of a contact picker as a scrolling list and grows it page by page as the user
 * nears the end. The host supplies the contacts, the already selected contacts and the tab
 * position as arguments. onCreate reads these values from the arguments or from saved state and
 * builds the adapter. onViewCreated binds that adapter to the RecyclerView and subscribes a
 * LoadMoreConsumer to scroll events. While a page is pending, a null entry sits at the end of
 * contacts as the loading row and loading stays true; appendContacts or removeLoadingItem take
 * that entry away again.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import mvp.core.base.ui.contract.MvpPresenter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter.ContactSearchAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.ContactSelectContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter.FriendPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.WrapContentLinearLayoutManager

class ContactSearchFragment : BaseMvpFragment<ContactSelectContract.ContactSearchView, ContactSelectContract.ContactSearchPresenter>(), ContactSelectContract.ContactSearchView {


    /**
     * Passes the host's current selection and the toggled contact on to the adapter;
     * selectedContact must be non-null whenever this is called.
     */
    fun updateSelection(list: ArrayList<KUContactRealmModel>, clicked: Boolean, selectedContact: KUContactRealmModel?) {
        adapter?.updateSelection(list,clicked,selectedContact!!)
    }


    /**
     * Returns the FriendPresenter created with the fragment, so the base class and the unfriend
     * and load-more calls all share one presenter.
     */
    override fun createPresenter(): ContactSelectContract.ContactSearchPresenter {
        return presenter
    }


    interface ContactSelectListener {
        fun onContactChecked(contact: KUContactRealmModel, isChecked: Boolean)
    }



    /**
     * The list the adapter displays; a trailing null entry stands for the loading row while a page
     * is being fetched.
     */
    var contacts: ArrayList<KUContactRealmModel?>? = null
    var adapter: ContactSearchAdapter? = null
    /**
     * Picks the paging path in LoadMoreConsumer: 1 pages universities locally, while 0 and 2 go
     * through the presenter.
     */
    var tabMenuPosition: Int? = null


    /**
     * Called after an unfriend request, which showed the loading indicator; it hides that
     * indicator and drops the row from the adapter's items.
     */
    override fun removeContactAt(position: Int) {
        hideLoading2()
        adapter?.apply {
            items?.removeAt(position)
            notifyItemRemoved(items!!.size)
            notifyItemRangeChanged(position,items!!.size)
        }
    }

    override fun refreshList() {
        hideLoading2()
    }


    var listener: ContactSelectListener? = null
    private val presenter: ContactSelectContract.ContactSearchPresenter = FriendPresenter()
    private var selectedContacts: ArrayList<KUContactRealmModel>? = null


    /**
     * Drops the trailing loading row without resetting loading, so no further page is requested
     * after this.
     */
    override fun removeLoadingItem() {
        contacts?.removeAt(contacts!!.lastIndex)
        adapter?.notifyItemRemoved(contacts!!.size)
    }

    /**
     * Runs on the thread's Looper two seconds later. It removes the last entry, which is the
     * loading row added by checkLoadMore, then clears loading so the next scroll can request
     * another page, and appends the new contacts.
     */
    override fun appendContacts(contacts: ArrayList<KUContactRealmModel>) {
        val handler = Handler()
        handler.postDelayed({
            this.contacts?.removeAt(this.contacts!!.lastIndex)
            adapter?.notifyItemRemoved(this.contacts!!.size)
            loading = false
            this.contacts?.addAll(contacts)
            adapter?.notifyDataSetChanged()
        }, 2000)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate, so the adapter's check callback already sees the host as
        // listener; a host that does not implement ContactSelectListener leaves it null and check
        // changes go nowhere.
        listener = context as? ContactSelectListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh fragment reads its arguments; a recreated one reads the same three keys from the
        // state written in onSaveInstanceState.
        if(savedInstanceState == null){
            contacts = arguments?.getParcelableArrayList<KUContactRealmModel>("listContact")
            selectedContacts = arguments?.getParcelableArrayList<KUContactRealmModel>("listCurrentSelect")
            tabMenuPosition = arguments?.getInt("tabMenuPosition")
        }else{
            contacts =
                    savedInstanceState.getParcelableArrayList<KUContactRealmModel>("listContact")
            selectedContacts = savedInstanceState.getParcelableArrayList<KUContactRealmModel>(
                    "listCurrentSelect"
            )
            tabMenuPosition = savedInstanceState.getInt("tabMenuPosition")
        }
        // The first callback forwards check changes to the host. The second shows the loading
        // indicator and asks the presenter to unfriend the contact at that position.
        adapter = ContactSearchAdapter(context as Activity,
                { contact, isChecked ->
                    listener?.onContactChecked(contact, isChecked)
                }, tabMenuPosition, { snackItem, pos ->
            showLoading2()
            presenter.unfriend(snackItem, pos)

        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // filterNotNull keeps the loading row out of saved state, so a restored list does not
        // start with a stale placeholder.
        contacts?.let { outState.putParcelableArrayList("listContact", ArrayList(it.filterNotNull())) }
        selectedContacts?.let { outState.putParcelableArrayList("listCurrentSelect", it) }
        tabMenuPosition?.let { outState.putInt("tabMenuPosition", it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.search_friend_layout_main_view_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here keeps the next view hierarchy from getting views of the
        // destroyed one.
        clearViewCache()
    }


    @SuppressLint("CheckResult", "Range")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.rc_search_friend) as RecyclerView).apply {
            val layoutManager = WrapContentLinearLayoutManager(this@ContactSearchFragment.context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            setLayoutManager(layoutManager)
            adapter = this@ContactSearchFragment.adapter
            this@ContactSearchFragment.adapter?.apply {
                items = contacts
                setContacts(contacts)
                contactList = contacts
            }
            this@ContactSearchFragment.adapter?.apply {
                // Requires selectedContacts to have been set from the arguments or from saved
                // state.
                selectedContacts = this@ContactSearchFragment.selectedContacts!!
                notifyDataSetChanged()
            }
        }

        println("searchFriend : ${UniversityRealmUtils.getInstance().universities.size}")

        // LoadMoreConsumer reads the item count and last visible position from this layout manager
        // on every scroll event.
        val layoutManager = (findCachedView(R.id.rc_search_friend) as RecyclerView).layoutManager as LinearLayoutManager
        // Load more contacts whenever the list's scroll state changes
        RxRecyclerView.scrollEvents(findCachedView(R.id.rc_search_friend) as RecyclerView)
                .subscribe(LoadMoreConsumer(this, layoutManager))
    }




    companion object {

        /** One tab of the picker: its contacts, the contacts already picked and the tab's position. */
        fun newInstance(contacts: ArrayList<KUContactRealmModel>, selected: ArrayList<KUContactRealmModel>, position: Int) =
                ContactSearchFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("listContact", contacts)
                        putParcelableArrayList("listCurrentSelect", selected)
                        putInt("tabMenuPosition", position)
                    }
                }

        /**
         * Shared load-more check for the presenter-backed tabs.
         */
        fun checkLoadMore(
            context: ContactSearchFragment,
            manager: LinearLayoutManager,
            tabMenuPosition: Int?
        ) {
            context.totalItemCount = manager.itemCount
            context.lastVisiblePosition = manager.findLastVisibleItemPosition()
            // With threshold 1, 20 items and the last visible position at 19, 20 <= 20 triggers a
            // load; at position 18, 20 <= 19 does not. The loading flag blocks repeats until
            // appendContacts clears it.
            if (!context.loading && context.totalItemCount <= (context.lastVisiblePosition + context.visibleThreshold)) {
                // A null entry is shown as the loading row
                context.contacts?.add(null as KUContactRealmModel?)
                context.adapter?.notifyItemInserted(context.contacts!!.lastIndex)

                // The presenter is expected to report back through appendContacts, which removes
                // the loading row added above.
                context.presenter.loadFriends(context.contacts, tabMenuPosition)
                context.loading = true
            }
        }

    }

    /**
     * Scratch values written on each check; lastIndex is used only by tab 1 as the end index of
     * its next page.
     */
    var totalItemCount: Int = 0
    var lastVisiblePosition: Int = 0
    var loading: Boolean = false
    var visibleThreshold: Int = 1
    var lastIndex: Int = 0

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Creates the map on first use and otherwise looks the id up in it. On a miss it falls back to
     * findViewById and stores the result. It returns null when the fragment has no view.
     */
    override fun findCachedView(id: Int): View? {
        var cachedView: View? = null
        if (viewCache == null) {
            viewCache = HashMap()
            cachedView = null
        } else {
            cachedView = viewCache!![id]
        }
        if (cachedView != null) return cachedView
        val view = view ?: return null
        val cachedView2 = view.findViewById<View>(id)
        viewCache!![id] = cachedView2
        return cachedView2
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }


}
