/*
 * Binds one search-result row, which has a deal item view and a result label. The deal item is
 * shown only when there are results, and the label's visibility and text depend on the hide flag
 * and the result count. bind stores its arguments in fields before it touches the views, because
 * the label text is read from those fields.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.item.DealListItem

class DealItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var response: ContentModelResponse? = null
    private var category: String? = null
    private var hideResult: Int = 0
    private var resultCount: Int = 0
    private var keyword: String? = null

    /**
     * Reads the stored resultCount, so its text is right only after bind has set the fields; 0
     * gives no_results and any other count gives search_results.
     */
    private fun updateResultText() {
        when {
            resultCount == 0 -> itemView.findViewById<TextView>(ResourceIds.ViewIds.tvSearchResult).text = itemView.context.resources.getString(R.string.no_results)
            else -> itemView.findViewById<TextView>(ResourceIds.ViewIds.tvSearchResult).text = itemView.context.resources.getString(R.string.search_results)
        }
    }

    fun bind(response: ContentModelResponse?, category: String?, hideResult: Int, resultCount: Int, keyword: String?) {
        this.response = response
        this.category = category
        this.hideResult = hideResult
        this.resultCount = resultCount
        this.keyword = keyword

        when {
            // With resultCount 3, the deal item is shown and bound with true as the last argument;
            // 0 or a negative count sets it to GONE, so it takes no space.
            resultCount > 0 ->  {
                itemView.findViewById<DealListItem>(ResourceIds.ViewIds.dealItemView).visibility = View.VISIBLE
                itemView.findViewById<DealListItem>(ResourceIds.ViewIds.dealItemView).bind(this.response, this.category, this.hideResult, this.resultCount, keyword, true)
            }

            else -> itemView.findViewById<DealListItem>(ResourceIds.ViewIds.dealItemView).visibility = View.GONE
        }


        // 0 shows the result label, any other value hides it
        when {
            // With hideResult 0 and resultCount 0, the deal item is hidden while the label stays
            // visible and reads no_results.
            hideResult == 0 -> {
                itemView.findViewById<TextView>(ResourceIds.ViewIds.tvSearchResult).visibility = View.VISIBLE
                updateResultText()
            }
            else -> itemView.findViewById<TextView>(ResourceIds.ViewIds.tvSearchResult).visibility = View.GONE
        }
    }
}
