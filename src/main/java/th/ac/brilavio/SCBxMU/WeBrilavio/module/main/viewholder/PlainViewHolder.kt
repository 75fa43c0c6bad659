/*
 * Wraps a row view with no binding logic; a null view throws.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

class PlainViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
