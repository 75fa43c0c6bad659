/*
 * Bare row holder for a loading item. itemView must not be null.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder

import android.support.v7.widget.RecyclerView
import android.view.View

class LoadingReportHolder (itemView: View?):RecyclerView.ViewHolder(itemView!!)
