/*
 * An empty view holder that only wraps its item view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

class DateViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView) {

}
