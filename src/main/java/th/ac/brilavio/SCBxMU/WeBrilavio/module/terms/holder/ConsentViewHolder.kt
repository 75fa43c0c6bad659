/*
 * A view holder with no fields of its own; ConsentAdapter finds the row's views through itemView.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.holder

import android.support.v7.widget.RecyclerView
import android.view.View

class ConsentViewHolder(view: View): RecyclerView.ViewHolder(view)
