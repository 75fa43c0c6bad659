/*
 * Shows a list of incident categories and returns the one the user taps to the hosting
 * IncidentCategoryActivity as an activity result. The list arrives through newInstance arguments
 * and is read in onCreate. onViewCreated then sets up the RecyclerView with a CategoryAdapter
 * whose click callback sets RESULT_OK, finishes the activity and plays a slide-down exit
 * animation. The fragment must be hosted by IncidentCategoryActivity, because onCreate casts its
 * activity to that type.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CategoryIncidentReportSetting
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentCategoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter.CategoryAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract.IncidentCategoryContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.presenter.ReportPresenter

class IncidentCategoryFragment : BaseMvpFragment<IncidentCategoryContract.View2, IncidentCategoryContract.Presenter>() , IncidentCategoryContract.View2 {
    /**
     * Returns the presenter field, so the base class works with the same ReportPresenter instance
     * that the field holds.
     */
    override fun createPresenter(): IncidentCategoryContract.Presenter = presenter

    private var presenter: IncidentCategoryContract.Presenter = ReportPresenter()

    lateinit var IncidentAdapter : CategoryAdapter
    /**
     * Stays null when neither the saved state nor the arguments hold "list_category"; that null is
     * passed as-is to CategoryAdapter.
     */
    private var categories : ArrayList<CategoryIncidentReportSetting>? = null
    private val names = ArrayList<String>()
    lateinit var acivityIncident : IncidentCategoryActivity

    companion object {
        /**
         * Stores the list under "list_category", the key that onCreate reads back; a null list is
         * stored as null.
         */
        fun newInstance(categories: ArrayList<CategoryIncidentReportSetting>?) = IncidentCategoryFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList("list_category", categories) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the fragment is attached to any other activity type.
        acivityIncident = baseActivity as IncidentCategoryActivity

        // Saved state is checked first; if it is null or has no list under the key, the arguments
        // from newInstance are used instead.
        categories =
            savedInstanceState?.getParcelableArrayList<CategoryIncidentReportSetting>("list_category")
                ?: arguments?.getParcelableArrayList<CategoryIncidentReportSetting>("list_category")

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_incident_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rc_incident_main).setHasFixedSize(true)
        // Uses the host activity as the context for the vertical list layout.
        requireView().findViewById<RecyclerView>(R.id.rc_incident_main).layoutManager = LinearLayoutManager(acivityIncident)


        // picking a category returns it to the calling activity
        IncidentAdapter = CategoryAdapter (categories) {incident: CategoryIncidentReportSetting ->
            val returnCategory = Intent()
            // Puts the tapped item in the result under "category" for the caller to read back in
            // its result handler.
            returnCategory.putExtra("category", incident)
            acivityIncident.setResult(Activity.RESULT_OK,returnCategory)
            acivityIncident.finish()
            // Runs after finish so the activity closes with the slide-down transition instead of
            // the default one.
            acivityIncident.overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
        }

        requireView().findViewById<RecyclerView>(R.id.rc_incident_main).adapter = IncidentAdapter


        // Adds a vertical divider between rows, built from the RecyclerView's own context.
        requireView().findViewById<RecyclerView>(R.id.rc_incident_main).addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.rc_incident_main).context, DividerItemDecoration.VERTICAL))

    }

}
