/*
 * Shows the university directory in one RecyclerView, `rl_list_directory`, which holds either the
 * list of directory types or a page of search results. When the view is created, the fragment
 * shows a loading indicator, asks the presenter to load data and sends the debounced search text
 * to the presenter. The presenter answers through the view contract. `showPeopleTypes` installs
 * the type adapter and keeps it in `directoryAdapter`, `showPeople` swaps in a result adapter, and
 * `hideProgress` puts the kept type adapter back. Taps either push a new fragment onto the host
 * activity's `fl_fragment_view` container with a back-stack entry, or hand the entry to the
 * activity or the presenter.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.detail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.university_derectory_fragment_layout.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Directory
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.activity.UniversityDirectoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.adapter.DirectoryTypeAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.adapter.PagingDirectoryAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.contract.PeopleContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.presenter.DirectoryPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils

/**
 * Implements `PeopleView` so the presenter can drive what the list shows; the base MVP fragment
 * gets its presenter from `createPresenter`.
 */
class DirectoryListFragment : BaseMvpFragment<PeopleContract.PeopleView, PeopleContract.PeoplePresenter>(), PeopleContract.PeopleView {
    /**
     * Set in `onCreate` by casting the host. Every tap callback uses it, so it must be set before
     * any list is shown, and the cast throws if the fragment is hosted by any other activity type.
     */
    lateinit var activityMain: UniversityDirectoryActivity
    /**
     * Kept between calls so `hideProgress` can restore the type list after search results have
     * replaced it. It stays null until `showPeopleTypes` has run.
     */
    private var directoryAdapter: DirectoryTypeAdapter? = null
    /**
     * One list reused for every search result; `showPeople` clears and refills it, so the adapter
     * only ever holds the latest response.
     */
    private val directories = ArrayList<Directory>()

    /**
     * Created with the fragment; `createPresenter` hands out this same instance, so the base class
     * and this fragment share one presenter.
     */
    var presenter: PeopleContract.PeoplePresenter = DirectoryPresenter()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails with a `ClassCastException` if the host is not a `UniversityDirectoryActivity`.
        activityMain = host as UniversityDirectoryActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // `false` because the fragment manager attaches the returned view itself.
        val root = inflater.inflate(R.layout.university_derectory_fragment_layout, container, false)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The indicator stays up until the presenter calls `showPeopleTypes` or `showProgress`,
        // both of which hide it.
        showLoading2()
        presenter.loadPeople()
        // `skipInitialValue` drops the current text that is emitted on subscribe, so no search
        // runs on open. `debounce` waits for 1000 ms of quiet, so typing "a", "ab", "abc" quickly
        // gives one search for "abc". By default `debounce` emits on RxJava's computation
        // scheduler, so `searchPeople` is called off the main thread.
        RxSearchView.queryTextChanges(search_text_input)
                .skipInitialValue()
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .subscribe { text: CharSequence ->
                    presenter.searchPeople(text)
                }
    }

    override fun createPresenter(): PeopleContract.PeoplePresenter {
        return presenter
    }

    override fun showPeople(response: DirectoryResponse) {
        if (response.data.directories.isNotEmpty()) {
            tv_not_found_data.visibility = View.GONE
            rl_list_directory.visibility = View.VISIBLE
            // Clear before adding so entries from the previous search are not kept.
            directories.clear()
            directories.addAll(response.data.directories)
            // A new adapter is built for each response, and this local name hides the field, so
            // the type adapter stays stored for `hideProgress`.
            val directoryAdapter = PagingDirectoryAdapter(rl_list_directory)
            directoryAdapter.items = directories
            directoryAdapter.callBack = { directory: Directory ->
                directory.apply {
                    println(nameEn)
                    // Routes by type id: 1 opens the person detail and 2 or 3 open the staff
                    // detail through the activity, while 4 and 5..100 go through the presenter.
                    // Any other id, such as 0 or 101, does nothing on tap.
                    when (directoryType.id) {
                        1 -> {
                            activityMain.showPersonDetail(this)
                        }
                        2, 3 -> {
                            activityMain.showStaffDetail(this)
                        }
                        4 -> {
                            presenter.openPersonDetail(activityMain, this)
                        }
                        else -> {
                            if (directoryType.id in 5..100) {
                                presenter.openPersonDetail(activityMain, this)
                            }
                        }
                    }

                }
            }
            // The layout manager is set again on each response, together with the new adapter.
            rl_list_directory.layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            rl_list_directory.adapter = directoryAdapter
        } else {
            // With no results, the not-found text shows and the list hides; the old adapter stays
            // attached but out of sight.
            tv_not_found_data.visibility = View.VISIBLE
            rl_list_directory.visibility = View.GONE
        }
    }

    /**
     * Hides the loading indicator and makes the type list the visible content.
     */
    override fun showPeopleTypes(response: DirectoryTypeResponse) {
        hideLoading2()

        // The lambda runs on each tap. Ids 1–4 each log their own analytics event with the id
        // before opening their screen.
        directoryAdapter = DirectoryTypeAdapter(response.data) { type: DirectoryType ->
            when (type.id) {
                2 -> {
                    UniversityAnalyticUtils.getInstance().logEvent("FacultyProgram_select", hashMapOf(
                            Keys.ParamKeys.directoryId to type.id.toString()
                    ))
                    activityMain.showTypeTitle(type)
                    // `add` rather than `replace`, so this fragment stays beneath the new one. The
                    // back-stack entry lets Back pop the new fragment and show this list again.
                    val transaction = activityMain.supportFragmentManager.beginTransaction()
                    transaction.add(activityMain.findViewById<FrameLayout>(ViewIds.fl_fragment_view).id, DirectoryFacultyFragment.newInstance(type), "DirectoryFacultyFragment")
                            .addToBackStack("DirectoryFacultyFragment")
                            .commit()
                }
                3 -> {
                    UniversityAnalyticUtils.getInstance().logEvent("Institution_select", hashMapOf(
                            Keys.ParamKeys.directoryId to type.id.toString()
                    ))
                    activityMain.showTypeTitle(type)
                    val transaction = activityMain.supportFragmentManager.beginTransaction()
                    transaction.add(activityMain.findViewById<FrameLayout>(ViewIds.fl_fragment_view).id, DirectoryFacultyFragment.newInstance(type), "DirectoryFacultyFragment")
                            .addToBackStack("DirectoryFacultyFragment")
                            .commit()
                }
                1 -> {
                    UniversityAnalyticUtils.getInstance().logEvent("Staff_select", hashMapOf(
                            Keys.ParamKeys.directoryId to type.id.toString()
                    ))
                    activityMain.showTypeTitle(type)
                    val transaction = activityMain.supportFragmentManager.beginTransaction()
                    // Id 1 opens `PeopleFragment`, while ids 2 and 3 both open
                    // `DirectoryFacultyFragment`.
                    transaction.add(activityMain.findViewById<FrameLayout>(ViewIds.fl_fragment_view).id, PeopleFragment.newInstance(type), "UniversityPeopleFragment")
                            .addToBackStack("UniversityPeopleFragment")
                            .commit()

                }
                4 -> {
                    UniversityAnalyticUtils.getInstance().logEvent("EmegencyCall_select", hashMapOf(
                            Keys.ParamKeys.directoryId to type.id.toString()
                    ))
                    activityMain.showTypeTitle(type)
                    val transaction = activityMain.supportFragmentManager.beginTransaction()
                    transaction.add(activityMain.findViewById<FrameLayout>(ViewIds.fl_fragment_view).id, DirectoryEmergencyFragment.newInstance(type), "DirectoryEmergencyFragment")
                            .addToBackStack("DirectoryEmergencyFragment")
                            .commit()
                }
                else -> {
                    // Ids 5..100 open the faculty screen without an analytics event; ids outside
                    // every branch are ignored.
                    if (type.id in 5..100) {
                        activityMain.showTypeTitle(type)
                        val transaction = activityMain.supportFragmentManager.beginTransaction()
                        transaction.add(activityMain.findViewById<FrameLayout>(ViewIds.fl_fragment_view).id, DirectoryFacultyFragment.newInstance(type), "DirectoryFacultyFragment")
                                .addToBackStack("DirectoryFacultyFragment")
                                .commit()
                    }
                }
            }
        }
        rl_list_directory.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rl_list_directory.adapter = directoryAdapter
    }

    /**
     * Only hides the loading indicator; the list is left as it is.
     */
    override fun showProgress() {
        hideLoading2()
    }

    override fun hideProgress() {
        // Emits the stored type adapter once and runs the view updates on the main thread, so the
        // not-found text hides and the type list comes back in place of search results.
        Flowable.just(directoryAdapter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { adapter ->
                    tv_not_found_data.visibility = View.GONE
                    rl_list_directory.visibility = View.VISIBLE
                    rl_list_directory.adapter = adapter
                }
    }

    companion object
}
