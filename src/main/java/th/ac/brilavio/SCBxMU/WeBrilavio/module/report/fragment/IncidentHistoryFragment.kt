/*
 * Shows a past incident report's list of entries and opens IncidentReportDetailActivity for the
 * one tapped. The report comes from newInstance arguments, or from saved state when present, and
 * is read in onCreate. onCreate also keeps the host as IncidentHistoryActivity. onViewCreated then
 * fills an IncidentReportHistoryAdapter from the report's incidentReports and sets its click
 * listener.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DataIncidentReportHistoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentHistoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentReportDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter.IncidentReportHistoryAdapter

class IncidentHistoryFragment : Fragment() {


    private var adapter : IncidentReportHistoryAdapter? = null
    /**
     * Null when neither bundle holds "dataReportHistory"; onViewCreated then shows an empty list.
     */
    private var historyResponse : DataIncidentReportHistoryResponse? = null
    lateinit var activityHistory : IncidentHistoryActivity

    companion object {
        fun newInstance(report: DataIncidentReportHistoryResponse?) = IncidentHistoryFragment().apply {
            arguments = Bundle().apply { putParcelable("dataReportHistory", report) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments; either way the value is looked up under
        // "dataReportHistory".
        historyResponse =
            savedInstanceState?.getParcelable<DataIncidentReportHistoryResponse>("dataReportHistory")
                ?: arguments?.getParcelable<DataIncidentReportHistoryResponse>("dataReportHistory")
        // Casting here means hosting this fragment in any other activity fails with
        // ClassCastException.
        activityHistory = getActivity() as IncidentHistoryActivity

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_incident_history, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(getActivity())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_report_history).layoutManager = linearLayoutManager
        adapter = IncidentReportHistoryAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_report_history).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_report_history).setHasFixedSize(true)

        // Falls back to an empty list when the response or its incidentReports is null, so the
        // adapter never receives null.
        adapter?.dataHistory = historyResponse?.incidentReports?: arrayListOf()
        // The tapped item is passed to the detail screen under "DataReportHistoryDetail", which
        // slides up over this one.
        adapter?.onItemClickListener = {
            val intent = Intent(activityHistory, IncidentReportDetailActivity::class.java)
            intent.putExtra("DataReportHistoryDetail", it)
            activityHistory.startActivity(intent)
            activityHistory.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
        }

    }


}
