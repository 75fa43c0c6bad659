/*
 * Holds the load-more row at the list end. showProgress finds its ProgressBar by loadmore_progress
 * and switches it to indeterminate mode.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar

import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds

class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun showProgress() {
        (itemView.findViewById(ResourceIds.ViewIds.loadmore_progress) as ProgressBar)
                .isIndeterminate = true
    }
}
