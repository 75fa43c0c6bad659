/*
 * Shows a list of event types in a RecyclerView, labelling each row in English or Thai by the
 * stored language code, and reports which type is picked through two callbacks: one receives the
 * active-background ImageView, the other the picked EventTypeDes. Each holder's markSelected sets
 * that background to selected and fires both callbacks; onCreateViewHolder wraps the event
 * callback so it first records the pick in chosenEventType. On bind, an earlier pick passed as an
 * id is restored, or without one the first row is picked, and row clicks are throttled to one per
 * 500 ms.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class EventTypeAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The caller's list object is stored as is, so row count and binding read that same list.
     */
    private var eventTypes: ArrayList<EventTypeDes>? = null
    private var context: Context? = null
    private var currentClickListener: ((View) -> Unit)? = null
    private var eventClickListener: ((EventTypeDes) -> Unit)? = null

    /**
     * Id of an earlier pick, set only by the second constructor and compared against each item's
     * id to restore that row; null means there is no earlier pick.
     */
    private var lastEventType: Int? = null
    /**
     * Last item picked, set through the wrapped callback from onCreateViewHolder; rows compare
     * against it by reference identity to decide whether to show the active background.
     */
    private var chosenEventType: EventTypeDes? = null

    /**
     * Read at bind time and captured in each row's click stream; while it was true at bind, clicks
     * on that row do nothing.
     */
    internal var selected = false
    /**
     * Applied to the enabled state of every bound row; the first constructor turns it on, the
     * second leaves it false.
     */
    internal var enabled = false

    constructor(context: Context, eventTypes: ArrayList<EventTypeDes>, currentClick: (View) -> Unit, eventClick: (EventTypeDes) -> Unit) : this() {
        this.context = context
        this.eventTypes = eventTypes
        currentClickListener = currentClick
        eventClickListener = eventClick
        this.enabled = true
    }

    constructor(context: Context, alertTypeList: ArrayList<EventTypeDes>, currentClick: (View) -> Unit, eventClick: (EventTypeDes) -> Unit, lastDataEventType: Int?) : this() {
        this.context = context
        this.eventTypes = alertTypeList
        currentClickListener = currentClick
        eventClickListener = eventClick
        lastEventType = lastDataEventType
    }

    override fun getItemCount(): Int {
        // A null or empty list gives 0 rows.
        return if (eventTypes != null && !eventTypes!!.isEmpty()) eventTypes!!.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as EventViewHolder) {
            eventTypes?.get(position)?.let {
                // The adapter's flag is copied at bind, so a later click sees the value from this
                // bind, not any change made afterwards.
                val selected = selected
                val itemView = itemView
                var langName = UniversityPrefs.instance.codeLang
                // A missing name in the chosen language shows the literal text "null".
                val name =
                        if (langName == "en")
                            it.nameEn ?: "null"
                        else
                            it.nameTh ?: "null"

                // Recycled views are cleared or set afresh here, so only the row whose item is the
                // chosen object shows as active.
                RxView.selected(itemView.findViewById<ImageView>(ResourceIds.ViewIds.imv_bg_active_class))
                        .accept(it === chosenEventType)
                // Without an earlier choice, the first item is marked active and fires both
                // callbacks once, until some item has been chosen.
                if (position == 0 && lastEventType == null && chosenEventType == null) {
                    RxView.selected(itemView.findViewById<ImageView>(ResourceIds.ViewIds.imv_bg_active_class))
                            .accept(position == 0)
                    currentClick(itemView.findViewById(ResourceIds.ViewIds.imv_bg_active_class))
                    eventClick(it)
                }

                // A click marks the item as active unless the adapter is in selected state
                if (lastEventType == null) {
                    itemView.findViewById<TextView>(ResourceIds.ViewIds.tv_event_name).text = name
                    // throttleFirst keeps the first click and drops further ones for 500 ms, so a
                    // double tap fires the callbacks once.
                    RxView.clicks(itemView.findViewById<RelativeLayout>(ResourceIds.ViewIds.item_event_parent))
                            .map { selected }
                            .throttleFirst(500L, TimeUnit.MILLISECONDS)
                            .subscribe({ clicked ->
                                if (!clicked) {
                                    EventViewHolder.applySelectedState(this, itemView, it)
                                }
                            })
                } else {
                    itemView.findViewById<TextView>(ResourceIds.ViewIds.tv_event_name).run {
                        text = name
                    }

                    // Restores the earlier choice once, while no item has been chosen yet.
                    if (lastEventType == it.id) {
                        if (chosenEventType == null) markSelected(itemView, it)
                        RxView.clicks(itemView.findViewById<RelativeLayout>(ResourceIds.ViewIds.item_event_parent))
                                .map { selected }
                                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                .subscribe({ clicked ->
                                    if (!clicked) {
                                        EventViewHolder.applySelectedState(this, itemView, it)
                                    }
                                })
                    } else {
                        RxView.clicks(itemView.findViewById<RelativeLayout>(ResourceIds.ViewIds.item_event_parent))
                                .map { selected }
                                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                .subscribe({ clicked ->
                                    if (!clicked) {
                                        EventViewHolder.applySelectedState(this, itemView, it)
                                    }
                                })
                    }

                }

            }
            // Runs for every bound position, even when the list is null and nothing above ran.
            RxView.enabled(itemView)
                    .accept(enabled)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.list_event_item_layout, parent, false)
        // Both listeners are dereferenced with !!, so the adapter must be built through one of the
        // secondary constructors; the wrapper stores the pick before passing it on, which the
        // identity check in onBindViewHolder relies on.
        return EventViewHolder(view, currentClick = currentClickListener!!, eventClick = eventClickListener!!.let { click -> { chosen: EventTypeDes -> chosenEventType = chosen; click(chosen) } }, lastEventType = lastEventType)
    }

    class EventViewHolder(itemView: View,
                          val currentClick: (View) -> Unit,
                          val eventClick: (eventType: EventTypeDes) -> Unit,
                          val lastEventType: Int?)
        : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * Only forwards to the given holder's markSelected.
             */
            fun applySelectedState(viewHolder: EventTypeAdapter.EventViewHolder, itemView: View, it: EventTypeDes) {
                viewHolder.apply {
                    markSelected(itemView, it)
                }
            }

        }

        /**
         * Used for clicks, the first-row default and restoring an earlier pick; because eventClick
         * is the wrapped callback, each call also updates chosenEventType.
         */
        fun markSelected(view: View, it: EventTypeDes) {
            RxView.selected(view.findViewById<ImageView>(ResourceIds.ViewIds.imv_bg_active_class))
                    .accept(true)
            currentClick.invoke(view.findViewById<ImageView>(ResourceIds.ViewIds.imv_bg_active_class))
            eventClick.invoke(it)
        }


    }


}
