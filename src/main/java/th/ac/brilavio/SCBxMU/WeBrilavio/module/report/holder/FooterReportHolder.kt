/*
 * Bare row holder for a footer item. itemView must not be null.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder

import android.support.v7.widget.RecyclerView
import android.view.View

class FooterReportHolder(itemView:View?):RecyclerView.ViewHolder(itemView!!)
