/*
 * Empty row holder for filler cells; a null view throws immediately.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

class PlaceholderViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
