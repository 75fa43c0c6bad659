/*
 * Holds a single row view for a RecyclerView and returns it as a non-null View.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.event

import android.support.v7.widget.RecyclerView
import android.view.View

class EventViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    fun getItemView(): View {
        return itemView
    }

}
