/*
 * Feeds a RecyclerView with directory rows, where null entries act as placeholders that render as
 * a loading row. When scrolling reaches the end, it asks a LoadMoreListener for more. The
 * constructor needs the list's LinearLayoutManager and registers a scroll listener that tracks the
 * positions and sets isLoading to block repeat requests. The caller must set isLoading back to
 * false once a page has arrived. getItemViewType maps null entries to the progress layout and all
 * other entries to the faculty item layout.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.viewholder.DirectoryViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.viewholder.ProgressViewHolder

class PagingDirectoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    constructor(rc_list: RecyclerView) {
        // The cast throws ClassCastException unless the RecyclerView already has a
        // LinearLayoutManager, so the layout manager must be set before this adapter is built.
        val linearLayoutManager = rc_list.getLayoutManager() as LinearLayoutManager

        rc_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The count includes null placeholder entries as well as data rows.
                totalItemCount = items?.size ?: 0
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                StringBuilder("totalItemCount ").append(totalItemCount).toString()
                StringBuilder("lastVisibleItem ").append(lastVisibleItem).toString()
                StringBuilder("isLoading ").append(isLoading).toString()
                // Request the next page once the last item has scrolled into view
                if (!isLoading && totalItemCount <= (lastVisibleItem + 1)) {
                    if (getAdapter() != null) {
                        getAdapter()!!.onLoadMore()
                    }
                    // isLoading is set even when no listener exists, so no further request fires
                    // until the caller clears it. For example, with 20 items and lastVisibleItem
                    // 19, the check 20 <= 20 triggers exactly one request.
                    isLoading = true
                }
            }

        })
    }

    private fun getAdapter(): LoadMoreListener? {
        return facultyAdapter
    }


    var facultyAdapter: LoadMoreListener? = null
    var isLoading: Boolean = false
    var totalItemCount: Int = 0
    var lastVisibleItem: Int = 0
    var firstVisibleItem: Int = 0
    lateinit var callBack: (Directory) -> Unit

    var items: List<Directory?>? = null

    /**
     * These are the codes that getItemViewType returns and onCreateViewHolder switches on; any
     * other code makes onCreateViewHolder throw.
     */
    private val dataViewType = 0
    private val loadingViewType = 1

    override fun getItemCount(): Int {

        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A null item selects the loading view; items must be non-null whenever rows exist.
        if (items!![position] == null) {
            return loadingViewType
        } else {
            return dataViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DirectoryViewHolder) {
            // A DirectoryViewHolder is only created for non-null entries, so the item is present
            // here; callBack must already be assigned.
            holder.bind(items!![position]!!, callBack)
        } else if (holder is ProgressViewHolder) {
            holder.showProgress()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            dataViewType -> {
                val layout = inflater.inflate(R.layout.directory_faculty_item, parent, false)
                DirectoryViewHolder(layout)
            }
            loadingViewType -> {
                val layout = inflater.inflate(R.layout.item_loading, parent, false)
                ProgressViewHolder(layout)
            }
            else -> throw Exception("not found view type")
        }
    }

    interface LoadMoreListener {
        fun onLoadMore()
    }

}
