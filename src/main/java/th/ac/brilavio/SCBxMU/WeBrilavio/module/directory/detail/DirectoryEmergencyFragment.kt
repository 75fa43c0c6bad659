/*
 * Shows a searchable list of directory entries for one directory type inside a
 * UniversityDirectoryActivity. The presenter is attached in onCreateView, asked for the type's
 * entries in onViewCreated, and answers through showDirectories. That method keeps the response
 * and builds a FacultyAdapter whose item clicks go back to the presenter's openDirectory. Search
 * text is debounced and passed to SearchConsumer, which filters the kept response through the
 * presenter and either swaps the adapter's list or shows a not-found label.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.android.synthetic.main.fragment_directory_emergency.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryType
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.adapter.FacultyAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.DirectoryListContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter.DirectorySearchPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import java.util.concurrent.TimeUnit

class DirectoryEmergencyFragment : BaseMvpFragment<DirectoryListContract.DirectoryListView, DirectoryListContract.DirectoryListPresenter>() , DirectoryListContract.DirectoryListView {


    /**
     * Created with the fragment and returned by createPresenter, so the same instance is attached,
     * queried and detached throughout the fragment's life.
     */
    private val presenter: DirectoryListContract.DirectoryListPresenter = DirectorySearchPresenter()
    lateinit var emergencyAdapter : FacultyAdapter
    lateinit var activityDirec : UniversityDirectoryActivity
    /**
     * Stays null until showDirectories runs; until then a search changes nothing, because both
     * branches of SearchConsumer only act inside response?.let.
     */
    var response : DirectoryResponse? = null
    private var directoryType : DirectoryType? = null
    companion object {
        /**
         * The type is stored under the "directoryType" key, which onCreate reads back on first
         * creation.
         */
        fun newInstance(type: DirectoryType) = DirectoryEmergencyFragment().apply {
            arguments = Bundle().apply { putParcelable("directoryType", type) }
        }
    }

    override fun createPresenter(): DirectoryListContract.DirectoryListPresenter {
        return presenter
    }

    override fun showDirectories(DirectoryResponse: DirectoryResponse) {
        response = DirectoryResponse
        // A new adapter is built on each response; its click lambda forwards the chosen directory
        // and the host activity to presenter.openDirectory.
        emergencyAdapter = FacultyAdapter(activityDirec,DirectoryResponse.data.directories,{ ditector ->presenter.openDirectory(activityDirec,ditector)})
        rc_list_emergency.adapter = emergencyAdapter

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if this fragment is hosted by any other activity
        // type.
        activityDirec = baseActivity as UniversityDirectoryActivity

        // On first creation the type comes from the arguments; after recreation it comes from the
        // bundle written in onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            directoryType = arguments?.getParcelable("directoryType")
        } else {
            directoryType = savedInstanceState.getParcelable("directoryType")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("directoryType", directoryType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_directory_emergency, container, false)
        // Attaching here means the presenter already has its view when onViewCreated calls
        // onTabSelected; the matching detach is in onDestroyView.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, nameEn "Hospital" gives the hint "Search hospital", while the Thai hint is
        // prefixed directly to nameTh with no space.
        if (UniversityPrefs.getInstance().codeLang.equals("en")) {
            search_text_emer_input.queryHint = "Search " + directoryType?.nameEn?.toLowerCase()
        }else{
            search_text_emer_input.queryHint = "ค้นหา" + directoryType?.nameTh

        }
        val linearLayoutManager = LinearLayoutManager(activityDirec)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rc_list_emergency.layoutManager = linearLayoutManager
        rc_list_emergency.setHasFixedSize(true)

        // Data is requested only when a type is known; otherwise the list stays empty.
        directoryType?.let {
            presenter.onTabSelected(it.id)
        }

        // Reacts to query changes of the search view, 1000 ms after typing stops
        com.jakewharton.rxbinding2.support.v7.widget.RxSearchView.queryTextChanges(search_text_emer_input)
                .skipInitialValue()
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SearchConsumer())

    }

    /**
     * Runs on the main thread for each debounced query and also acts on the views, response and
     * adapter held by the enclosing fragment.
     */
    private inner class SearchConsumer : io.reactivex.functions.Consumer<CharSequence> {
        override fun accept(charSequence: CharSequence) {
            // The synthetic view properties are read into nullable locals once per query, so every
            // later visibility change goes through ?. calls.
            val tvNotFound: TextView? = tv_not_found_data
            val recyclerView: RecyclerView? = rc_list_emergency
            // An empty query hides the not-found label, shows the list and restores the full
            // unfiltered directory list from the kept response.
            if (charSequence.isNotEmpty()) {

                response?.let {
                    io.reactivex.Observable.just(presenter.filterDirectories(it, charSequence))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(SearchResultConsumer(charSequence, tvNotFound, recyclerView))
                }
            } else {
                tvNotFound?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE

                response?.let { emergencyAdapter.setDirectories(it.data.directories) }
            }
        }

        /**
         * Receives the filtered list on the main thread and updates the views captured when that
         * query arrived.
         */
        private inner class SearchResultConsumer(private val sequence: CharSequence?, private val textView: TextView?, private val recyclerView: RecyclerView?) : io.reactivex.functions.Consumer<ArrayList<Directory>> {
            override fun accept(directories: ArrayList<Directory>) {


                // With no matches the not-found label replaces the list and the adapter keeps its
                // previous entries; otherwise the matches replace the adapter's data.
                if (directories.isEmpty()) {
                    textView?.visibility = View.VISIBLE
                    recyclerView?.visibility = View.GONE

                } else {
                    textView?.visibility = View.GONE
                    recyclerView?.visibility = View.VISIBLE
                    emergencyAdapter.setDirectories(directories)
                }

            }
        }
    }
}
