/*
 * Shows a searchable list of directory entries for one DirectoryType passed in through fragment
 * arguments. onCreate resolves the type and builds the adapter. onCreateView attaches the
 * presenter. onViewCreated wires the RecyclerView, asks the presenter to load entries and
 * subscribes to search text. The presenter answers through showFaculties, which keeps the full
 * response, and later searches filter that kept copy locally instead of reloading. Tapping an
 * entry is forwarded to the hosting UniversityDirectoryActivity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryType
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.adapter.DirectoryAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.FacultyContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter.DirectoryTypePresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal class DirectoryFacultyFragment : BaseMvpFragment<FacultyContract.FacultyView, FacultyContract.FacultyPresenter>(), FacultyContract.FacultyView {

    /**
     * Hands out the instance already held in the presenter field rather than creating a new one.
     */
    override fun createPresenter(): FacultyContract.FacultyPresenter {
        return presenter
    }

    private var presenter: FacultyContract.FacultyPresenter = DirectoryTypePresenter()
    lateinit var directoryActivity: UniversityDirectoryActivity

    /**
     * Keeping the whole response lets the search subscriber filter it and later restore the
     * unfiltered list without another load.
     */
    override fun showFaculties(response: DirectoryResponse) {
        this.response = response
        facultyAdapter.directories = response.data.directories
        facultyAdapter.notifyDataSetChanged()
    }

    lateinit var facultyAdapter: DirectoryAdapter
    var response: DirectoryResponse? = null
    private var directoryType: DirectoryType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity, because the adapter and
        // the item callback both need this activity type.
        directoryActivity = baseActivity as UniversityDirectoryActivity
        facultyAdapter = DirectoryAdapter(directoryActivity)

        if (savedInstanceState == null) {
            directoryType = arguments?.getParcelable(ARG_DIRECTORY_TYPE)
        } else {
            // When the saved bundle lacks the key, the type still comes from the arguments set in
            // newInstance.
            directoryType = savedInstanceState.getParcelable<DirectoryType>(ARG_DIRECTORY_TYPE) ?: arguments?.getParcelable<DirectoryType>(ARG_DIRECTORY_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_directory_faculty, container, false)
        // Attached here and detached in onDestroyView, so the presenter's view reference follows
        // the view's lifetime rather than the fragment's.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isEnglish = UniversityPrefs.settings.getInstance().codeLang.equals("en")
        // The English hint lowercases the type name, so a nameEn of "Faculty" gives "Search
        // faculty". The Thai hint uses nameTh unchanged.
        requireView().findViewById<SearchView>(ResourceIds.ViewIds.search_text_faculity_input).queryHint = if (isEnglish) "Search ${directoryType?.nameEn?.toLowerCase()}" else "ค้นหา${directoryType?.nameTh}"

        val llm = LinearLayoutManager(directoryActivity)
        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rc_list_faculty).layoutManager = llm
        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rc_list_faculty).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rc_list_faculty).adapter = facultyAdapter

        presenter.loadFaculties(directoryType)

        facultyAdapter.callBack = { directoryActivity.showStaffDetail(it) }

        // skipInitialValue stops the empty text present at subscription from triggering a filter.
        // debounce waits for 1000 ms without changes, so typing "sci" quickly runs the filter
        // once, for "sci".
        RxSearchView.queryTextChanges(requireView().findViewById<SearchView>(ResourceIds.ViewIds.search_text_faculity_input))
                .skipInitialValue()
                .debounce(1000, TimeUnit.MILLISECONDS) // default Scheduler is Computation
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { text ->
                    val ll = this.view?.findViewById<TextView>(ResourceIds.ViewIds.tv_not_found_data)
                    val r = this.view?.findViewById<RecyclerView>(ResourceIds.ViewIds.rc_list_faculty)
                    // Text typed before the presenter has delivered a response is ignored and has
                    // no effect until the next change.
                    response?.let {

                        if (text.length > 0) {
                            // The English name is matched case-insensitively and the Thai name as
                            // typed, so "SCI" matches an nameEn of "Faculty of Science".
                            val search = it.data.directories.filter { directory ->
                                (directory.nameEn.toLowerCase().contains(text.toString().toLowerCase())) || (directory.nameTh.contains(text))
                            }
                            // With no match, the not-found text replaces the list, and the adapter
                            // keeps its previous items.
                            if (search.isEmpty()){
                                ll?.visibility = View.VISIBLE
                                r?.visibility = View.GONE
                            }else{
                                ll?.visibility = View.GONE
                                r?.visibility = View.VISIBLE
                                facultyAdapter.directories = search
                                facultyAdapter.notifyDataSetChanged()
                            }
                        } else {
                            // Clearing the query shows every stored entry again and hides the
                            // not-found text.
                            ll?.visibility = View.GONE
                            r?.visibility = View.VISIBLE
                            facultyAdapter.directories = it.data.directories
                            facultyAdapter.notifyDataSetChanged()
                        }
                    }
                }


    }

    companion object {
        private const val ARG_DIRECTORY_TYPE = "directoryType"

        /**
         * The type travels in the arguments bundle, which is what onCreate reads.
         */
        fun newInstance(type: DirectoryType) = DirectoryFacultyFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_DIRECTORY_TYPE, type) }
        }
    }

}
