/*
 * Shows a list of strings as tappable menu rows and reports the tapped row's position to
 * itemClick. Each bind writes the string at the position into the row's text view through
 * RxTextView and subscribes to that view's clicks. Clicks are throttled to the first one per 500
 * ms.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.menu_item_action_sheet_dialog_layout.view.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R

class MenuItemAdapter(
        private var alertTypes: ArrayList<String>?,
        private val itemClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // The list must be non-null; a null list makes the !! throw here.
        return alertTypes!!.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderItem = holder as MenuItemViewHolder
        val eachItemData = alertTypes!!.get(position)

        holderItem.itemView.run {
            RxTextView.text(tv_item_menu_name).accept(eachItemData)
            RxView.clicks(tv_item_menu_name).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
                // adapterPosition is read when the click happens, not when the row was bound, so
                // the index follows the row's current place in the adapter; it can be -1
                // (NO_POSITION) while the row is being removed.
                holderItem.callBackClick(holderItem.adapterPosition)
            })
        }
    }

    override fun onCreateViewHolder(holderGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return MenuItemViewHolder(LayoutInflater.from(holderGroup.context)
                .inflate(R.layout.menu_item_action_sheet_dialog_layout, holderGroup, false), itemClick,
                alertTypes)
    }


    class MenuItemViewHolder(itemView: View,
                             val callBackClick: (Int) -> Unit,
                             private val alertTypes: ArrayList<String>?) : RecyclerView.ViewHolder(itemView) {



    }
}
