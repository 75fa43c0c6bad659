/*
 * Lists deal search results and keeps a single row even when there are none. items, keyword and
 * category are set directly and passed to DealItemHolder.bind for each row.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.DealItemHolder

class SearchDealAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<ContentModelResponse>? = null
    var keyword: String? = null
    var category: String? = null

    /**
     * Null or empty items give 1 row, and otherwise the count is items.size.
     */
    override fun getItemCount(): Int {
        return items?.takeIf {
            it.size != 0
        }?.let {
            items!!.size
        } ?: 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tempHolder = holder as DealItemHolder

        // With null items nothing is bound, and with an empty list the single row gets a null
        // response and a resultCount of 0.
        items?.let {
            tempHolder.bind(response = if(it.size>0) it[position] else null, keyword = keyword, hideResult = position, resultCount = items!!.size, category = category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_deal_item, parent, false)
        return DealItemHolder(view)
    }

}
