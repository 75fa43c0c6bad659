/*
 * Wraps a RecyclerView row view so poll vote code can reach it through getItemView.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.holder

import android.support.v7.widget.RecyclerView
import android.view.View

class PollVoteViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

  fun getItemView(): View = itemView
}
