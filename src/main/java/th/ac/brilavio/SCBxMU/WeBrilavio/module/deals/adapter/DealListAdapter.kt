/*
 * Lists deals in a RecyclerView with one DealListItem row per ContentModelResponse. setContents
 * swaps in the list and triggers a redraw. onCreateViewHolder inflates the same row layout for
 * every type. onBindViewHolder then hands each row its response along with the adapter's tag and
 * label, the position and the list size.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.item.DealListItem
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.DealInfoViewHolder

class DealListAdapter(private val activity: FragmentActivity, private val context: Context, private val tag: String?, private val label: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private var contents :List<ContentModelResponse> = ArrayList()

    /**
     * A null argument keeps the current list, but the redraw still runs.
     */
    fun setContents(newContents: List<ContentModelResponse>?){
        if (newContents != null) {
            this.contents = newContents
        }
        super.notifyDataSetChanged()
        // the debug text is built but not written anywhere
        StringBuilder("dl: ").append(this.contents.size)
    }

    override fun getItemCount() = contents.size

    /**
     * The deal id serves as the row id, which RecyclerView uses when stable ids are on; a null
     * dealId throws. An empty list falls back to the default id.
     */
    override fun getItemId(position: Int): Long {
        return if(contents.size != 0){
            contents[position].dealId!!.toLong()
        }else{
            super.getItemId(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder creates only DealInfoViewHolder.
        val viewHolder = holder as DealInfoViewHolder
        val response = contents[i]
        val listTag = tag
        val size = contents.size
        val listLabel = label
        // The final argument passed to bind is always false from this adapter.
        viewHolder.itemView.findViewById<DealListItem>(ResourceIds.ViewIds.dealItemVH)
                .bind(response, listTag, i, size, listLabel, false)
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.item_deal_viewholder, group, false)
        return DealInfoViewHolder(view)
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }
}
