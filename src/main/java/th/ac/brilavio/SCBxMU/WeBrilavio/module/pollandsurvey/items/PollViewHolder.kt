package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.items

import android.support.v7.widget.RecyclerView
import android.view.View

class PollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Exposes the holder's root view so binding code can look up child views through this method.
     */
    fun getItemView(): View {
        return itemView
    }
}
