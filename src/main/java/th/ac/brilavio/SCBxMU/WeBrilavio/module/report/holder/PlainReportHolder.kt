/*
 * Row holder that exposes its non-null item view through getItemView.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder

import android.support.v7.widget.RecyclerView
import android.view.View

class PlainReportHolder(itemView: View?):RecyclerView.ViewHolder(itemView!!){
    fun getItemView(): View = itemView
}
