/*
 * Shows the replies to an incident report. The `ReplyMessage` list arrives under "replyMessage",
 * from the launch extras on first creation or from the saved state on recreation. It is passed to
 * a `ReplyMessengerFragment` through its arguments, and `onSaveInstanceState` stores it again
 * under the same key so the next `onCreate` can restore it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.activity_incident_report_message.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ReplyMessage
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment.ReplyMessengerFragment
import java.util.ArrayList

class IncidentReportMessageActivity : BaseActivity() {
    private var replyMessages: ArrayList<ReplyMessage>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state wins on recreation. A missing key leaves the list null, and that null is
        // forwarded to the fragment unchanged.
        replyMessages = if (savedInstanceState == null) {
            intent.extras?.getParcelableArrayList<ReplyMessage>("replyMessage")
        } else {
            savedInstanceState.getParcelableArrayList<ReplyMessage>("replyMessage")
        }

        setContentView(R.layout.activity_incident_report_message)
        setSupportActionBar(toolbar_incident_message)

        // The back arrow plays the same slide-down exit used by the report detail screen.
        setupDarkToolbarWithListener(toolbar_incident_message, View.OnClickListener {
            onBackPressed()
            overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
        })

        supportFragmentManager.beginTransaction()
                .replace(frame_layout_incident_message.id, ReplyMessengerFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList("replyMessage", replyMessages)
                    }
                }, "IncidentMessengerFragment")
                .commit()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("replyMessage", replyMessages)
    }


}
