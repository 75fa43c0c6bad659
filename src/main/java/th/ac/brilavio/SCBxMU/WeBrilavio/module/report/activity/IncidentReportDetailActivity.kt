/*
 * Shows one incident report and lets the user open its replies. The report comes from the launch
 * extras on first creation or from the saved state on recreation, both under
 * "DataReportHistoryDetail", and `onSaveInstanceState` writes it back under that key. It must be
 * read before the detail fragment is built, because the fragment gets it through its arguments.
 * The toolbar's right button opens `IncidentReportMessageActivity` with the report's reply list.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_incident_report_detail.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReports
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment.IncidentReportHistoryDetailFragment
import java.io.Serializable
import java.util.concurrent.TimeUnit

class IncidentReportDetailActivity : BaseActivity() {
    private var incidentReports: IncidentReports? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved bundle takes priority over the intent. If the key is missing in either,
        // `incidentReports` stays null and the fragment receives a null argument.
        incidentReports = if (savedInstanceState == null) {
            intent.extras?.getParcelable<IncidentReports>("DataReportHistoryDetail")
        } else {
            savedInstanceState.getParcelable<IncidentReports>("DataReportHistoryDetail")
        }
        setContentView(R.layout.activity_incident_report_detail)
        setSupportActionBar(toolbar_incident_detail)
        // Back plays the slide-down exit so the screen leaves the way the caller's slide-up
        // brought it in.
        setupDarkToolbarWithListener(toolbar_incident_detail, View.OnClickListener {
            onBackPressed()
            overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
        })

        supportFragmentManager.beginTransaction()
                .replace(frame_layout_incident_detail.id, IncidentReportHistoryDetailFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("incidentReports", incidentReports)
                    }
                }, "IncidentReportHistoryDetailFragment")
                .commit()

        // The message button is only enabled when there are replies to show
        RxView.enabled(tv_toolbar_right_incident_detail).accept(incidentReports?.replyMessage?.isNotEmpty() ?: false)
        // `throttleFirst` ignores clicks for 500 ms after an accepted one, so a double tap opens
        // only one message screen.
        RxView.clicks(tv_toolbar_right_incident_detail)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    startActivity(Intent(this, IncidentReportMessageActivity::class.java).apply {
                        // The replies go under "replyMessage", the key that
                        // `IncidentReportMessageActivity` reads. A report with no replies never
                        // reaches this point, because the button stays disabled.
                        putExtra("replyMessage", incidentReports?.replyMessage as Serializable?)
                    })
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
                })

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("DataReportHistoryDetail", incidentReports)
    }


}
