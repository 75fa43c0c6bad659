/*
 * Row holder that reports clicks and long clicks, by adapter position, to an optional selection
 * listener. While no listener is set, both events are ignored.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter.ImageSelectAdapter

class SelectableReportHolder(itemView:View?)
    :RecyclerView.ViewHolder(itemView!!),View.OnClickListener,View.OnLongClickListener{

    var selectionListener:ImageSelectAdapter.OnImageSelectListener? = null
    fun getItemView(): View = itemView

    override fun onClick(v: View?) {
        selectionListener?.let { selectListener ->
            v!!.let { selectListener.onItemClick(adapterPosition) }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        selectionListener?.let { selectListener ->
            v!!.let { selectListener.onItemLongClick(adapterPosition) }
        }
        // Returning false marks the long click as not consumed.
        return false
    }
}
