/*
 * A RecyclerView adapter that shows the `menus` list as a three-column grid of tiles, where each
 * item's `viewType` selects either a menu tile (1) or a delete tile (2). Long-pressing a tile
 * turns on `editMode` and the calendar button turns it off; both rebind every item. Drag moves
 * only take effect in edit mode, and each accepted move saves the reordered list to
 * `UniversityPrefs` as JSON. Close and delete clicks report back through `menusChangedListener`
 * and `onDeleteMenus`.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ListMainMenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.viewholder.ItemViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.viewholder.MenuItemViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.UserProfileRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.ItemMarker
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.ItemTouchListener
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class MainMenuAdapter(private val activityMain: UniversityMainActivity,
                      private val preferences: ItemMarker,
                      private val realm: UserProfileRealmModel?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchListener {

    /**
     * The list the grid shows; swipes, moves and close clicks change it in place.
     */
    var menus: ArrayList<MenuData>? = null
    /**
     * Only read to work out the count shown on the delete tile, by comparing its size with that of
     * `menus`.
     */
    var originalMenus: ArrayList<MenuData>? = null
    var onItemLongClick: ((MenuData) -> (Unit))? = null
    var onDeleteMenus: ((ArrayList<MenuData>) -> (Unit))? = null
    var onPositionSelected: ((Int) -> (Unit))? = null
    var editMode: Boolean = false

    private var movedFrom: Int = 0
    private var movedTo: Int = 0

    var menusChangedListener: OnMenusChangedListener? = null

    private val VIEW_TYPE_MENU = 1
    private val VIEW_TYPE_DELETE = 2

    private val pendingMenus = ArrayList<MenuData>()

    /**
     * Parsed from the stored JSON once, on first access; the `!!` throws if the response has no
     * `data`.
     */
    private val lisFullMenu: ListMainMenuData by lazy {
        Gson().fromJson(UniversityPrefs.getInstance().mainMenuFullList, MainMenuResponse::class.java).data!!
    }

    /**
     * Only removes the item and animates it out; unlike a move, nothing is saved and
     * `menusChangedListener` is not called.
     */
    override fun onItemSwiped(position: Int) {
        menus?.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Returning false outside edit mode refuses the drag. A move takes the item out and reinserts
     * it, so [A,B,C] moved from 0 to 2 becomes [B,C,A].
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean {
        if (editMode) {
            movedFrom = fromPosition
            movedTo = toPosition
            val prev = menus?.get(fromPosition)
            menus?.removeAt(fromPosition)
            menus?.add(toPosition, prev!!)

            notifyItemMoved(fromPosition, toPosition)

            val jsonToSave = ListMainMenuData()
            // Entries with id 0 are left out of the saved order.
            jsonToSave.menus = menus?.filter { it.id != 0 } as ArrayList<MenuData>
            UniversityPrefs.getInstance().listMenu = Gson().toJson(jsonToSave)
            return true
        } else
            return false
    }

    override fun getItemCount(): Int = menus?.size ?: 0

    override fun getItemViewType(position: Int): Int = menus!![position].viewType

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuItemViewHolder) {
            val activity = activityMain
            holder.selected = editMode
            holder.bindData(activity, menus!![position], onPositionSelected, position)

            // The start gap is 1.7 dp rounded down after adding 0.5; for example, density 2.0
            // gives 3.4 + 0.5 = 3.9, which becomes 3 px.
            val paddingMenu = activityMain.resources.displayMetrics.density * 1.7
            var margin: Int = (paddingMenu + 0.5).toInt()
            // items in the first column get no start margin
            if (position % 3 == 0) {
                margin = 0
            }
            val params = holder.view.findViewById<RelativeLayout>(R.id.rl_parent_all_item).layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = margin
            params.bottomMargin = 0
            // The layout params are changed in place, so the view must be asked to lay out again
            // for the new margin to show.
            holder.view.findViewById<RelativeLayout>(R.id.rl_parent_all_item).requestLayout()

            // New subscriptions are made on every bind and capture this bind's `position`.
            // `notifyItemRangeChanged` rebinds the tiles after the removed one so that they pick
            // up their shifted positions and margins.
            RxView.clicks(holder.view.findViewById<ImageView>(R.id.imv_close_menu)).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        menus?.removeAt(position)
                        notifyItemRemoved(position)
                        notifyItemRangeChanged(position, menus!!.size)
                        menusChangedListener?.onMenusUpdated(menus)
                    }

            // Leaves edit mode and rebinds all items so that every tile drops its selected state.
            RxView.clicks(holder.view.findViewById<ImageView>(R.id.imv_calendar)).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        editMode = false
                        holder.selected = editMode
                        notifyDataSetChanged()
                    }

            // Entering edit mode rebinds all items so that every tile shows as selected.
            RxView.longClicks(holder.view.findViewById<ImageView>(R.id.imv_view_longClick))
                    .subscribe {
                        editMode = true
                        holder.selected = editMode
                        notifyDataSetChanged()
                    }

            // A plain tap on the same view passes the item at the bound position to
            // `onItemLongClick`.
            RxView.clicks(holder.view.findViewById<ImageView>(R.id.imv_view_longClick)).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        onItemLongClick?.invoke(menus!![position])
                    }

        } else if( holder is ItemViewHolder ){
            val paddingDelete = activityMain.resources.displayMetrics.density * 1.7
            var margin2: Int = (paddingDelete + 0.5).toInt()
            if (position % 3 == 0) {
                margin2 = 0
            }
            holder.view.setPadding(margin2, 0, 0, 0)

            // The badge is hidden when `menus` holds exactly one more item than `originalMenus`.
            // Otherwise it shows num − num2 + 1; for example, 10 original and 8 current items show
            // 3.
            val num = if(originalMenus != null) {originalMenus?.size ?: 0 }else {0}
            val num2 = if(menus != null) {menus?.size ?: 0 }else { 0 }
            val sizeValue: Int = num - num2
            if(sizeValue == -1) {
                holder.view.findViewById<FrameLayout>(R.id.fl_alert).visibility = View.GONE
            }else {
                holder.view.findViewById<FrameLayout>(R.id.fl_alert).visibility = View.VISIBLE
                holder.view.findViewById<TextView>(R.id.tv_add_tile).text = (num - (num2) + 1).toString()
            }
            RxView.clicks(holder.view.findViewById<ImageView>(R.id.imv_button_delete)).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // The whole current list is handed over, not just one item.
                        onDeleteMenus?.invoke(menus!!)

                    }


        }

    }

    /**
     * Any view type other than 1 or 2 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_MENU -> {
                val viewRoot = LayoutInflater.from(parent.context)
                        .inflate(R.layout.direct_main_list, parent, false)
                return MenuItemViewHolder( activityMain, itemView = viewRoot)
            }
            VIEW_TYPE_DELETE -> {
                val viewRoot = LayoutInflater.from(parent.context)
                        .inflate(R.layout.direct_main_delete_list, parent, false)
                return ItemViewHolder( itemView = viewRoot)}
            else -> throw Exception("not found view type")
        }
    }


    /**
     * Called after a tile's close button has removed an item, with the updated list.
     */
    interface OnMenusChangedListener {
        fun onMenusUpdated(menu: ArrayList<MenuData>?)
    }

}
