/*
 * Lists recent places under a single label row: row 0 is the header and rows 1 to n show
 * recentListLocation[position-1]. Tapping a place row passes its RecentPlaceRealmModel to
 * recentLocationClick through the ResultViewHolder.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.place_search_result_item.view.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.RecentPlaceRealmModel

class RecentLocationAdapter(private val context: Context,
                            private val recentListLocation: ArrayList<RecentPlaceRealmModel>,
                            private val recentLocationClick: (RecentPlaceRealmModel) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The view-type value for row 0, the label.
     */
    private var headerViewType = 0
    private val itemViewType = 1

    // the first row is the "recent search" label, shown only when there are results
    override fun getItemCount(): Int {
        // Three places give 4 rows. An empty list gives 0 rows, so the label is hidden as well.
        return if(recentListLocation.size > 0) recentListLocation.size + 1
        else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) headerViewType else itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The label holder has nothing to bind.
        if(holder is ResultViewHolder) {
            // Shifted by one for the header row, so position 1 reads index 0.
            val predicated: RecentPlaceRealmModel = recentListLocation[position-1]
            holder.itemView.title_place.text = predicated.titlePlace
            holder.itemView.address.text = predicated.detailPlace
            // throttleFirst keeps the first tap and drops the others within the next 500 ms.
            RxView.clicks(holder.itemView.predictedRow)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe { holder.itemClick(predicated) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        // Picks the layout from the type set by getItemViewType: the label layout for 0, the
        // result row for anything else.
        if(viewType == headerViewType) {
            val labelView = LayoutInflater.from(context).inflate(R.layout.place_recent_search_label, parent, false)
            holder = RecentLabelViewHolder(labelView)
        }else {
            val inflateView = LayoutInflater.from(context).inflate(R.layout.place_search_result_item, parent, false)
            holder = ResultViewHolder(inflateView, recentLocationClick)
        }
        return holder
    }

    /**
     * Carries the click callback so onBindViewHolder can call it with the place bound to this row.
     */
    class ResultViewHolder(inflateView: View, val itemClick: (RecentPlaceRealmModel) -> Unit): RecyclerView.ViewHolder(inflateView)

    class RecentLabelViewHolder(labelView: View): RecyclerView.ViewHolder(labelView)
}
