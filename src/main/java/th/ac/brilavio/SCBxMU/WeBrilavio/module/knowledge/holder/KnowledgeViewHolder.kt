/*
 * Empty RecyclerView holder for the knowledge list that keeps a reference to its
 * KuKnowledgeActivity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.holder

import android.support.v7.widget.RecyclerView
import android.view.View

import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.KuKnowledgeActivity

class KnowledgeViewHolder(itemView: View?, val activity: KuKnowledgeActivity) : RecyclerView.ViewHolder(itemView!!) {

}
