/*
 * Bare holder for a row view; passing null throws immediately.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

class ExamViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

}
