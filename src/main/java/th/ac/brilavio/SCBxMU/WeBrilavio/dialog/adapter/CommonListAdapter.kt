/*
 * Fills a dialog's RecyclerView with plain text rows from a string list. Each view holder receives
 * the adapter's current index and click callback when it is created. Binding marks the row whose
 * position equals that index as selected and reports taps on the row text as a row position.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds

class CommonListAdapter(private val items: ArrayList<String>?, private val currentEvent: Int?, private val itemClick: (Int) -> Unit) : RecyclerView.Adapter<CommonListAdapter.CommonListViewHolder>() {
    /**
     * The items list must not be null: a null list makes the non-null assertion throw here and
     * again in onBindViewHolder.
     */
    override fun getItemCount(): Int = items!!.size
    override fun onBindViewHolder(holder: CommonListViewHolder, position: Int) {
        val item = items!![position]
        if (item != null) {
            holder.itemView.findViewById<TextView>(ViewIds.tv_item_list).text = item
            // Selection is set to true for the current row and cleared for every other row.
            if ((holder.adapterPosition) ==holder.currentEvent ) {
                holder.itemView.findViewById<TextView>(ViewIds.tv_item_list).isSelected = true
            } else {
                holder.itemView.findViewById<TextView>(ViewIds.tv_item_list).isSelected = false
            }
            // throttleFirst lets the first tap through and drops any further taps within the next
            // 500 ms, and the position sent is read from adapterPosition when the tap happens
            // rather than taken from the bind-time position.
            RxView.clicks(holder.itemView.findViewById<TextView>(ViewIds.tv_item_list))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(Consumer<Any> { holder.callback.invoke(holder.adapterPosition) })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonListViewHolder =
        CommonListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.common_dialog_list_layout, parent, false),currentEvent,itemClick)

    class CommonListViewHolder(itemView: View, val currentEvent: Int?, val callback: (Int) -> Unit) : RecyclerView.ViewHolder(itemView)
}
