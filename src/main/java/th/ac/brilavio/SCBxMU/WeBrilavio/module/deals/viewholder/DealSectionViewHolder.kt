/*
 * Wraps a section row view for RecyclerView and binds no data itself.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

class DealSectionViewHolder (view: View) : RecyclerView.ViewHolder(view) {

}
