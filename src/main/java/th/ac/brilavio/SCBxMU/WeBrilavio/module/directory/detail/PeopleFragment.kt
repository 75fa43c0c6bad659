/*
 * Shows a searchable, paged list of people for one directory type inside a
 * UniversityDirectoryActivity. Submitting a query resets the paging state and asks the presenter
 * for the first page. Each response handled by showEmergency is added to a shared list and bound
 * to the adapter, and a load-more listener then requests further pages until the offset reaches
 * the reported total. The fragment and its nested SearchQueryListener both read and write
 * directories, offset, reachedEnd and searchQuery. The adapter is created in onViewCreated, so
 * that must run before any response arrives.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryType
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.adapter.PagingDirectoryAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.EmergencyContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter.SearchPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PeopleFragment
    : BaseMvpFragment<EmergencyContract.EmergencyView, EmergencyContract.EmergencyPresenter>(),
    EmergencyContract.EmergencyView {

    internal var directoryType: DirectoryType? = null
    internal var directories = ArrayList<Directory?>()
    private lateinit var searchPeopleAdapter: PagingDirectoryAdapter

    internal var offset: Int = 0
    internal var reachedEnd: Boolean = false

    internal var presenter: EmergencyContract.EmergencyPresenter = SearchPresenter()
    internal var searchQuery: String = ""
    internal var pageSize: Int = 10
    lateinit var activityDirec: UniversityDirectoryActivity

    // The flag is passed through an Observable so the visibility changes run on the main thread.
    // True shows the not-found text and hides the hint and the list. False hides the hint and
    // shows the list, leaving the not-found text as it was. view!! throws if the view is gone by
    // the time the main thread runs this.
    private fun updateEmptyState(isEmpty: Boolean) {
        println(isEmpty)

        io.reactivex.Observable.just(isEmpty)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<Boolean> {
                if (it) {
                    view!!.findViewById<TextView>(R.id.tv_error_not_found).visibility =
                        View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.ll_search_hint_parent).visibility =
                        View.GONE
                    view!!.findViewById<RecyclerView>(R.id.rl_list_people).visibility =
                        View.GONE
                } else {
                    view!!.findViewById<LinearLayout>(R.id.ll_search_hint_parent).visibility =
                        View.GONE
                    view!!.findViewById<RecyclerView>(R.id.rl_list_people).visibility =
                        View.VISIBLE
                }
            })
    }

    override fun createPresenter(): EmergencyContract.EmergencyPresenter = presenter

    // Both loading callbacks show the not-found text and hide the list; only showEmergency reveals
    // the list.
    override fun showLoading() {
        println("is loading before get response")
        updateEmptyState(true)
    }

    override fun showEmergency(emergencyResponse: DirectoryResponse) {
        // When the whole result fits in one page, the list is replaced rather than appended to.
        // For example, with total 7 and limit 10 it is cleared and then refilled with 7 items.
        // With total 25 and limit 10, each page is appended.
        if (emergencyResponse.data.paginationInfo.total <= emergencyResponse.data.paginationInfo.limit) {
            directories.clear()
        }

        directories.addAll(emergencyResponse.data.directories)

        updateEmptyState(false)

        searchPeopleAdapter.items = directories
        searchPeopleAdapter.notifyDataSetChanged()
        // A tapped item is handed to the host activity to show that person's details.
        searchPeopleAdapter.callBack = {
            activityDirec.showPersonDetail(it)
        }

        // The listener is replaced on every response, so the paging below always uses the latest
        // response's limit and total.
        searchPeopleAdapter.facultyAdapter = object : PagingDirectoryAdapter.LoadMoreListener {
            override fun onLoadMore() {
                if (!reachedEnd) {
                    // a null entry stands for the loading row at the end of the list
                    directories.add(null)

                    searchPeopleAdapter.notifyItemInserted(directories.lastIndex)

                    // The placeholder is removed on a later main-loop message, after the insertion
                    // has been dispatched. Once it is removed, size equals the placeholder's old
                    // index: with 20 items it sat at index 20, and size is back to 20.
                    Handler().post {
                        directories.removeAt(directories.lastIndex)
                        searchPeopleAdapter.notifyItemRemoved(directories.size)

                        println("offset $offset")
                        println("total ${emergencyResponse.data.paginationInfo.total}")

                        // With limit 10 and total 25, offset goes 0→10 (request), 10→20 (request),
                        // then 20→30. Since 30 ≥ 25, reachedEnd is set and offset goes back to 0.
                        offset += emergencyResponse.data.paginationInfo.limit
                        if (offset < emergencyResponse.data.paginationInfo.total) {
                            presenter.search(searchQuery,  directoryType?.id, offset, pageSize)

                            println("Is it loop")
                        } else {
                            reachedEnd = true
                            offset = 0
                        }

                        // The adapter's isLoading flag is cleared whether or not another page was
                        // requested.
                        searchPeopleAdapter.isLoading = false
                    }
                }

            }
        }
    }

    override fun hideLoading() {
        println("is loading after get response")
        updateEmptyState(true)
    }

    fun getSearchPeopleAdapter(): PagingDirectoryAdapter {
        return searchPeopleAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is attached to any other host type.
        activityDirec = host as UniversityDirectoryActivity

        // Saved state is preferred, and arguments are the fallback. The second lookup covers a
        // saved state that has no "directoryType" entry.
        val bundle = savedInstanceState ?: arguments

        directoryType = bundle?.getParcelable<DirectoryType>("directoryType")
            ?: arguments?.getParcelable<DirectoryType>("directoryType")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.university_directory_people_fragment_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the language code is "en", the hint uses the lowercased English name. Otherwise it
        // uses the Thai prefix followed by nameTh. UniversityPrefs.instance!! throws if it was
        // never set.
        view!!.findViewById<SearchView>(R.id.search_text_people_input)
            .queryHint = if (UniversityPrefs.instance!!.getCodeLang()?.equals("en") == true) {
            "Search ${directoryType?.nameEn?.toLowerCase()}"
        } else {
            "ค้นหา${directoryType?.nameTh}"
        }

        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        view.findViewById<RecyclerView>(R.id.rl_list_people).layoutManager = linearLayoutManager
        searchPeopleAdapter = PagingDirectoryAdapter(view.findViewById<RecyclerView>(R.id.rl_list_people))
        view.findViewById<RecyclerView>(R.id.rl_list_people).adapter = searchPeopleAdapter

        view.findViewById<SearchView>(R.id.search_text_people_input)
            .setOnQueryTextListener(SearchQueryListener(this))
    }

    // It implements both the support and the framework query listener, so one instance fits either
    // SearchView type.
    class SearchQueryListener(private val fragment: PeopleFragment) : SearchView.OnQueryTextListener,
        android.widget.SearchView.OnQueryTextListener {
        /**
         * Any edit hides the results and the not-found text and shows the hint until a new submit
         * brings results.
         */
        override fun onQueryTextChange(newText: String?): Boolean {
            fragment.view!!.findViewById<TextView>(R.id.tv_error_not_found).visibility =
                View.GONE
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_search_hint_parent).visibility =
                View.VISIBLE
            fragment.view!!.findViewById<RecyclerView>(R.id.rl_list_people).visibility =
                View.GONE
            println(newText)
            return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            // Blank queries and a resubmission of the current query are ignored, so the same query
            // is not requested twice. query!! throws on a null submission.
            if (query!!.isNotBlank() && query.isNotEmpty() && fragment.searchQuery != query) {
                fragment.searchQuery = query
                fragment.reachedEnd = false
                fragment.offset = 0
                // The old size is captured before clearing so the removal notice covers every
                // previously shown row.
                val size = fragment.directories.size
                fragment.directories.clear()
                fragment.getSearchPeopleAdapter().notifyItemRangeRemoved(0, size)
                fragment.getSearchPeopleAdapter().isLoading = false
                fragment.presenter.search(fragment.searchQuery, fragment.directoryType?.id, fragment.offset, fragment.pageSize)
            }

            return true
        }
    }

    companion object {
        /**
         * The type is stored under the same "directoryType" key that onCreate reads back.
         */
        fun newInstance(type: DirectoryType) = PeopleFragment().apply {
            arguments = Bundle().apply { putParcelable("directoryType", type) }
        }
    }
}
