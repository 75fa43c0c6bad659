/*
 * Holds a RecyclerView row and exposes it as view; a null view fails construction.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

	val view: View
		get() = this.itemView
}
