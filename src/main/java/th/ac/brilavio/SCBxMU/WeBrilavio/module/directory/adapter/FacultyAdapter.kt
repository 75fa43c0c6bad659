/*
 * Shows a list of directories in faculty item rows, binding each one through DirectoryViewHolder
 * with a fixed click callback. The list is never null here. It can be replaced as a whole through
 * setDirectories, which redraws every row.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.viewholder.DirectoryViewHolder

class FacultyAdapter(
    private val activity: UniversityDirectoryActivity,
    private var directories: ArrayList<Directory>,
    private val callBack: (Directory) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stores the passed list itself rather than a copy, then redraws all rows, so later edits to
     * that list show only after another notify.
     */
    fun setDirectories(directories: ArrayList<Directory>) {
        try {
            this.directories = directories
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // An empty list yields zero rows, so nothing is bound.
        return directories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DirectoryViewHolder) {
            val directory = directories[position]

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
