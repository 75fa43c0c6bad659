/*
 * Shows a list of deal contents in a RecyclerView, one DealListItem per entry. setItems replaces
 * the backing list, onCreateViewHolder inflates item_deal_viewholder into a DealContactViewHolder,
 * and onBindViewHolder finds the DealListItem inside it and hands it the entry, its position, the
 * list size and source.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.item.DealListItem
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.DealContactViewHolder

class DealListAdapter2 (private val fragment: Fragment, private val context: Context, private val source: String): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 before any setItems call.
     */
    private var items: List<ContentModelResponse> = ArrayList()

    /**
     * A null argument leaves the previous list in place, and nothing here notifies the
     * RecyclerView, so the caller must refresh it after a change.
     */
    fun setItems(items: List<ContentModelResponse>?) {
        items?.let {
            this.items = it
        }

        "hl: ${this.items.size}"
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DealContactViewHolder.
        val temp = holder as DealContactViewHolder
        val item = items[position]

        val sizeDeal = items.size
        val source = source
        temp.itemView.findViewById<DealListItem>(ResourceIds.ViewIds.dealItemVH).let {
            it.bind(item, null, position, sizeDeal,source,false)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal_viewholder, parent, false)
        return DealContactViewHolder(view)
    }
}
