/*
 * Displays one incident-report history entry by hosting IncidentHistoryFragment, built from a
 * DataIncidentReportHistoryResponse stored under "DataReportHistory". onCreate restores the
 * report, inflates the layout and passes BackClickListener to setupDarkToolbarWithListener. It
 * then sets the title and places the fragment in the content container. Both back paths end with
 * the slide_idle_in/slide_down transition.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.activity_incident_history.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DataIncidentReportHistoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment.IncidentHistoryFragment

class IncidentHistoryActivity : BaseActivity() {

    /**
     * Null if the intent has no extras or lacks the key; the fragment then receives null as is.
     */
    private var report: DataIncidentReportHistoryResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key "DataReportHistory" must match the one the caller puts in the intent; the same
        // key is used to save it to outState, so it survives recreation.
        report = if (savedInstanceState == null) {
            intent.extras?.getParcelable("DataReportHistory")
        } else {
            savedInstanceState.getParcelable("DataReportHistory")
        }
        // Must run before the synthetic view references below, because toolbar_incident_history
        // and the other views resolve only once this layout is set.
        setContentView(R.layout.activity_incident_history)
        setSupportActionBar(toolbar_incident_history)
        setupDarkToolbarWithListener(toolbar_incident_history, BackClickListener())
        tv_title_incident_history.text = getString(R.string.text_incident_history)
        supportFragmentManager.beginTransaction()
                .replace(content_container_incident_history.id, IncidentHistoryFragment.newInstance(report),
                        "IncidentHistoryFragment")
                .commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("DataReportHistory", report)
    }

    /**
     * Routes the toolbar click through onBackPressed, so it exits the same way as the system back
     * key.
     */
    internal inner class BackClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            onBackPressed()
            overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed, which starts finishing the activity, so the slide-down
        // animation applies to this exit.
        overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
    }
}
