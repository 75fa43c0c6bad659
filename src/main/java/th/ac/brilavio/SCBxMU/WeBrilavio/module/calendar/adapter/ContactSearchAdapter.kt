/*
 * A RecyclerView adapter that lists contacts, each with an invite toggle and, under one menu
 * position, a swipe-to-delete action. The rows come from items, and a null entry in items is drawn
 * as a loading row. The inviteStates map, keyed by contactID, holds each contact's invite state.
 * setContacts seeds that map, while updateSelection, onBindViewHolder and button clicks change it.
 * updateSelection also stores searchMode, searchResults and lastSelectedContact, which tell
 * onBindViewHolder which states to overwrite before it draws a row. Invite taps go to
 * clickInviteContact and delete taps go to clickDeleteContact.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.event.EventViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.viewholder.ProgressViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings

/**
 * searchFriendActivity supplies the label strings. menuPosition decides whether rows can be swiped
 * open, and only the value 2 unlocks dragging.
 */
class ContactSearchAdapter(
    private val searchFriendActivity: Activity,
    private val clickInviteContact: (KUContactRealmModel, Boolean) -> Unit,
    private val menuPosition: Int?,
    private val clickDeleteContact: (KUContactRealmModel, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder. Contact rows use 0 and
     * loading rows use 1.
     */
    private val contactViewType = 0
    private val loadingViewType = 1
    /**
     * A null list gives zero rows. A null element inside the list is shown as a loading row.
     */
    var items: ArrayList<KUContactRealmModel?>? = null
    private var searchMode: Boolean = false
    var searchResults = arrayListOf<KUContactRealmModel>()
    private var lastSelectedContact: KUContactRealmModel? = null
    /**
     * true means the contact can still be invited, shown by a selected button and the
     * search_invite label. false means it is already invited, shown by a deselected button, a
     * disabled label and the invited label. At bind time a missing key counts as true.
     */
    private var inviteStates = hashMapOf<String?, Boolean>()
    var contactList : ArrayList<KUContactRealmModel?>? = null
    /**
     * Only used when menuPosition is 2. If this is true, binding a row closes its swipe layout
     * with animation.
     */
    var refreshOnShow = false

    /**
     * Initialize map if needed.
     * Map is use for storing contact is selected or not.
     */
    fun setContacts(contacts: ArrayList<KUContactRealmModel?>?) {
        // check if ever initialize
        if (inviteStates.isEmpty()) {

            // create new empty hashmap
            this.inviteStates = hashMapOf()

            // store every contact as default selected
            contacts!!.indices.forEach {
                // Seeding only happens while the map is empty, so a second call after seeding has
                // no effect. A null list, or a null element in it, throws here.
                this.inviteStates.put(contacts[it]!!.contactID, true)
            }
        }
    }

    /**
     * Update selection state.
     * Store previous contact selected list.
     * Update current contact.
     */
    fun updateSelection(
        previous: ArrayList<KUContactRealmModel>, // previous list contact selected
        searching: Boolean, // determine state of searching or not searching
        current: KUContactRealmModel // current contact been selected
    ) {
        println("mIMXISIJDISJ ${previous.size}")
        // The caller's list object is stored itself, not copied, so the caller's later changes to
        // it show up on the next bind.
        this.searchResults = previous
        this.searchMode = searching
        this.lastSelectedContact = current
        // The contact's state becomes the opposite of searching: false while searching, true
        // otherwise. In search mode, binding that contact's row then sets it back to true.
        this.inviteStates.put(current.contactID, searching.not())
        // The whole list is refreshed, because search mode and the stored list can change the look
        // of any row.
        notifyDataSetChanged()
    }

    companion object {

        /**
         * Match string query against the contact's first name, last name and contact name.
         *
         * @param contact Contact which query its status.
         * @param query is string to query matching with its name or email.
         * @return true if any of them contains the query, ignoring case. Otherwise false.
         */
        @JvmStatic
        fun matches(contact: KUContactRealmModel, query: String): Boolean {
            // match English names
            if (LocaleSettings.SessionHelper.getInstance().isKuUser) {
                // KU users are matched on English names, everyone else on Thai names, and
                // contactName is checked in both cases. Any of these names being null throws. An
                // empty query matches every contact, because every string contains "". For
                // example, the query "som" matches the first name "Somchai".
                return contact.kuFirstNameEn!!.toLowerCase().contains(query.toLowerCase()) ||
                    contact.kuLastNameEn!!.toLowerCase().contains(query.toLowerCase()) ||
                    contact.contactName!!.toLowerCase().contains(query.toLowerCase())
            }

            // otherwise match Thai names
            return contact.kuFirstNameTh!!.toLowerCase().contains(query.toLowerCase()) ||
                contact.kuLastNameTh!!.toLowerCase().contains(query.toLowerCase()) ||
                contact.contactName!!.toLowerCase().contains(query.toLowerCase())
        }
    }

    /**
     * Add requested contact to the list.
     */
    fun addScannedContact(contact: KUContactRealmModel, userId: String?) {

        // The IDs already in the list, used to check whether the new contact is a duplicate.
        val currentContactIDs = items?.map { it?.contactID }?.toSet()

        if (items != null) {
            if (!currentContactIDs!!.contains(contact.contactID)) {
                // The new contact is inserted at position 0, so it appears first.
                items?.add(0, contact)
            } else {
                items?.add(0, contact)
            }
        } else {
            // When there is no list yet, a one-element list is created and passed to setContacts.
            // That call seeds the map only if it is still empty.
            items = arrayListOf()
            items?.add(contact)

            this.setContacts(items)
        }

        // Only the first row whose kuUserId equals userId is set to true, because of the break. A
        // null userId matches the first row whose kuUserId is null.
        if (inviteStates.isNotEmpty()) {
            for (index in items!!.indices) {
                if (items!![index]?.kuUserId == userId) {
                    this.inviteStates[items!![index]!!.contactID] = true
                    break
                }
            }
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A null element selects the loading layout, and anything else selects the contact layout.
        return if (items?.get(position) == null) loadingViewType else contactViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is EventViewHolder) {

            // while searching, mark the last selected contact as selected
            if (this.searchMode) {
                // In search mode, only the row of the last selected contact is changed. It is
                // shown as invitable, and its state is set to true.
                if (this.items!![position]?.contactID == this.lastSelectedContact?.contactID) {
                    RxTextView.text(holder.getItemView().findViewById<TextView>(R.id.tv_label_scb_invite)).accept(searchFriendActivity.getString(R.string.search_invite_event_calendar))

                    holder.getItemView().findViewById<ImageView>(R.id.btn_invite).isSelected = true
                    holder.getItemView().findViewById<TextView>(R.id.tv_label_scb_invite).isEnabled = true

                    this.inviteStates[this.items!![position]!!.contactID] = true
                }
            } else {
                // otherwise mark contacts of the previous list as invited
                if (!this.searchResults.isEmpty()) {
                    searchResults.indices.forEach {
                        if (this.items!![position]?.contactID == searchResults[it].contactID) {
                            // change invite state
                            RxTextView.text(holder.getItemView().findViewById<TextView>(R.id.tv_label_scb_invite)).accept(searchFriendActivity.getString(R.string.invited_event_calendar))

                            RxView.enabled(holder.getItemView().findViewById<TextView>(R.id.tv_label_scb_invite))
                                    .accept(false)
                            RxView.selected(holder.getItemView().findViewById<ImageView>(R.id.btn_invite)).accept(false)

                            this.inviteStates[searchResults[it].contactID] = false
                        }
                    }
                }
            }

            // Get current contact data from list.
            val userEntry: KUContactRealmModel = items!![position]!!
            // This local name points to the same map, so later writes to the field show up here
            // too.
            val inviteStates = this.inviteStates
            val itemView = holder.itemView.rootView

            if (userEntry.isKUContact) {

                // The language code "en" picks the English first and last names. Any other code
                // picks the Thai names.
                if("en" == LocaleSettings.SessionHelper.getInstance().codeLang) {
                    itemView.findViewById<TextView>(R.id.tv_user_name).text =
                            String.format("%s %s", userEntry.kuFirstNameEn, userEntry.kuLastNameEn)
                }else{
                    itemView.findViewById<TextView>(R.id.tv_user_name).text =
                            String.format("%s %s", userEntry.kuFirstNameTh, userEntry.kuLastNameTh)
                }

                itemView.findViewById<ImageView>(R.id.imv_ku_logo_item).visibility = View.VISIBLE

                // 'options' configures the Glide request
                val options = RequestOptions()
                options.error(R.drawable.ic_visitor_university)
                options.circleCrop()

                val requestBuilder: RequestBuilder<Drawable>

                // A null kuProfileImageUrl throws here. A non-blank value goes through
                // buildImageUrl before Glide loads it.
                if (!userEntry.kuProfileImageUrl!!.isBlank()) {
                    requestBuilder = Glide.with(AppContextHolder.getInstance().context!!)
                            .load(LocaleSettings.SessionHelper.getInstance().buildImageUrl(userEntry.kuProfileImageUrl))
                } else {
                    // blank kuProfileImageUrl: load the default image
                    val loadDrawableId = R.drawable.ic_visitor_university
                    requestBuilder =
                            Glide.with(AppContextHolder.getInstance().context!!).load(loadDrawableId)
                }

                // The error drawable and the circle crop apply to both the URL load and the
                // default drawable load.
                requestBuilder.apply(options)
                        .into(itemView.findViewById<ImageView>(R.id.imv_avatar_phone))

            } else {

                // Setup contact name ย่อ
                if (userEntry.contactName!!.contains("@")) {
                    if (userEntry.contactName!!.length > 16) {
                        val name = userEntry.contactName!!.substring(0, 15)
                        itemView.findViewById<TextView>(R.id.tv_user_name).text = name + "..."
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_user_name).text =
                                userEntry.contactName
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tv_user_name).text =
                            userEntry.contactName
                }

                itemView.findViewById<ImageView>(R.id.imv_ku_logo_item).visibility = View.GONE

                // 'options' configures the Glide request
                val options = RequestOptions()
                options.error(R.drawable.ic_visitor_university)
                options.circleCrop()

                // A non-blank contactPhoto is parsed as a Uri and loaded with the same options. A
                // null value throws.
                if (!userEntry.contactPhoto!!.isBlank()) {
                    Glide.with(AppContextHolder.getInstance().context!!)
                            .load(Uri.parse(userEntry.contactPhoto))
                            .apply(options)
                            .into(itemView.findViewById<ImageView>(R.id.imv_avatar_phone))
                } else {
                    // blank contactPhoto: show the default image
                    itemView.findViewById<ImageView>(R.id.imv_avatar_phone)
                            .setImageResource(R.drawable.ic_visitor_university)
                }
            }

            println("MIXMIXSELECT ${userEntry.contactID}")
            println("MIXMIXSELECT ${inviteStates[userEntry.contactID]}")

            //Checking Invite State.
            itemView.findViewById<ImageView>(R.id.btn_invite).isSelected =
                    inviteStates[userEntry.contactID] ?: true
            // The label's enabled state matches the button's selected state, and both default to
            // true when the contact has no entry.
            itemView.findViewById<TextView>(R.id.tv_label_scb_invite).isEnabled =
                    inviteStates[userEntry.contactID] ?: true

            // The label text is only replaced when the map has entries. With an empty map, the row
            // keeps the text from its layout or from the earlier steps.
            if (inviteStates.isNotEmpty()) {
                if (inviteStates[userEntry.contactID] == false) {
                    itemView.findViewById<TextView>(R.id.tv_label_scb_invite).text =
                            itemView.context.getString(R.string.invited_event_calendar)
                } else {
                    itemView.findViewById<TextView>(R.id.tv_label_scb_invite).text =
                            itemView.context.getString(R.string.search_invite_event_calendar)
                }
            }

            // toggle the invite state on click and report it
            RxView.clicks(holder.getItemView().findViewById<ImageView>(R.id.btn_invite))
                    .subscribe(Consumer<Any> {
                        var isSelect = true
                        // A tap flips the state. false becomes true and shows the invitable look.
                        // true, or a missing entry, becomes false and shows the invited look. The
                        // contact is read using the position captured when this row was bound.
                        if (this.inviteStates[this.items!![position]!!.contactID] == false) {
                            RxTextView.text(holder.getItemView().findViewById<TextView>(R.id.tv_label_scb_invite)).accept(searchFriendActivity.getString(R.string.search_invite_event_calendar))

                            holder.getItemView().findViewById<ImageView>(R.id.btn_invite).isSelected =
                                    true
                            holder.getItemView().findViewById<TextView>(R.id.tv_label_scb_invite).isEnabled =
                                    true

                            this.inviteStates[items!![position]!!.contactID] = true
                        } else {
                            RxTextView.text(holder.getItemView().findViewById<TextView>(R.id.tv_label_scb_invite)).accept(searchFriendActivity.getString(R.string.invited_event_calendar))

                            holder.getItemView().findViewById<ImageView>(R.id.btn_invite).isSelected =
                                    false
                            holder.getItemView().findViewById<TextView>(R.id.tv_label_scb_invite).isEnabled =
                                    false

                            this.inviteStates[items!![position]!!.contactID] = false
                            isSelect = false
                        }
                        // The callback gets the contact and its new state. For example, tapping a
                        // row whose state is false reports true.
                        clickInviteContact(this.items!![position]!!, isSelect)
                    })

            // Swiping is locked unless menuPosition is exactly 2, and a null menuPosition also
            // locks it.
            if (menuPosition == null || menuPosition != 2) {
                holder.getItemView().findViewById<SwipeRevealLayout>(R.id.swipe_layout_friend_page)
                        .setLockDrag(true)

            } else {
                if(refreshOnShow)
                    holder.getItemView().findViewById<SwipeRevealLayout>(R.id.swipe_layout_friend_page).close(true)

                holder.getItemView().findViewById<SwipeRevealLayout>(R.id.swipe_layout_friend_page)
                        .setLockDrag(false)


            }

            // throttleFirst lets through only the first tap in each 500 ms window, so a quick
            // double tap deletes once. The callback gets the contact and the position captured at
            // bind, and then the swipe layout closes.
            RxView.clicks(holder.getItemView().findViewById<FrameLayout>(R.id.delete_friend_layout))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(Consumer<Any> {
                        clickDeleteContact(this.items?.get(position)!!, position)
                        holder.getItemView().findViewById<SwipeRevealLayout>(R.id.swipe_layout_friend_page)
                                .close(true)
                    })

        } else if (holder is ProgressViewHolder) {
            // Loading rows only show their progress indicator.
            holder.showProgress()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Contact rows use search_friend_item and loading rows use item_loading. Any other view
        // type throws.
        val viewHolder: RecyclerView.ViewHolder = if (contactViewType == viewType) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_friend_item, parent, false)
            EventViewHolder(view)
        } else if (loadingViewType == viewType) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loading, parent, false)
            ProgressViewHolder(view)
        } else {
            throw Exception("not found view type")
        }

        return viewHolder
    }

}
