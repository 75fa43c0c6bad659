/*
 * Row holder that passes a click on to an attached image listener. It calls onChanged only when
 * both the listener and the clicked view are non-null. itemView must not be null.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter.IncidentImageAdapter

class ClickableReportHolder(itemView: View?): RecyclerView.ViewHolder(itemView!!), View.OnClickListener{
    var listener:IncidentImageAdapter.ImageListener? = null
    override fun onClick(v: View?){
        listener?.let { imageListener ->
            v?.let {
                adapterPosition
                imageListener.onChanged()
            }
        }
    }
}
