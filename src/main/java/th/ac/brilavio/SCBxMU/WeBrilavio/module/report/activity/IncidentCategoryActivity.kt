/*
 * Shows a category-selection screen that hosts IncidentCategoryFragment and hands it the list of
 * CategoryIncidentReportSetting entries stored under "report_category". onCreate inflates the
 * layout, restores the list, sets up the toolbar and then puts the fragment into
 * frame_incident_category. onSaveInstanceState keeps the list across recreation, and onResume logs
 * a screen view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_incident_select_category.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CategoryIncidentReportSetting
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment.IncidentCategoryFragment

class IncidentCategoryActivity : BaseActivity(){

    /**
     * Null when the intent has no "report_category" extra; it is passed to newInstance unchanged,
     * so the fragment then receives null.
     */
    private var categories: ArrayList<CategoryIncidentReportSetting>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_incident_select_category)
        // Read from the launching intent on first creation and from the saved bundle after
        // recreation. onSaveInstanceState writes "report_category" into outState so the list
        // survives recreation.
        categories = if (savedInstanceState == null) {
            intent.getParcelableArrayListExtra("report_category")
        } else {
            savedInstanceState.getParcelableArrayList("report_category")
        }
        setSupportActionBar(toolbar_select_category)
        setupDarkToolbar(toolbar_select_category)
        // Using replace rather than add means that, after recreation, any fragment restored into
        // the frame is swapped for a fresh one built from the restored list instead of being
        // stacked under it.
        supportFragmentManager.beginTransaction()
                .replace(frame_incident_category.id, IncidentCategoryFragment.newInstance(categories),
                        "IncidentCategoryFragment")
                .commit()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only the first creation, so each resume is
        // tracked as a separate screen view.
        analyticUtils.trackScreen(this, Keys.ScreenNames.incidentCategoryScreen)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("report_category", categories)
    }

}
