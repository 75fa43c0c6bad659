/*
 * Supplies a RecyclerView with one row per entry in a nullable directory list. Each row is
 * inflated from the faculty item layout and filled by DirectoryViewHolder, which also receives the
 * click callback. The list and the callback are both assigned from outside, and the callback must
 * be set before any row is bound.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.viewholder.DirectoryViewHolder

class DirectoryAdapter(private val activity: UniversityDirectoryActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the first row is bound, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callBack: (Directory) -> Unit
    var directories: List<Directory>? = null

    override fun getItemCount(): Int {
        return directories?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DirectoryViewHolder) {
            val directory = directories!![position]

            holder.bind(directory, callBack)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.directory_faculty_item, parent, false)
        return DirectoryViewHolder(layout)
    }
}
