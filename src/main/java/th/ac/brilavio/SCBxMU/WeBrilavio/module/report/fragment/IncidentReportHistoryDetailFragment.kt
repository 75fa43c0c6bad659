/*
 * Shows one submitted incident report as read-only fields plus a grid of its images. The report
 * comes from the launch arguments or the saved state in onCreate. It is written back in
 * onSaveInstanceState and pushed into the views in onViewCreated, so onCreate must run before the
 * view is filled. The language preference chooses between English and Thai category names and
 * between the two date layouts.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReports
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentReportDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter.IncidentImageAdapter2
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class IncidentReportHistoryDetailFragment : Fragment() {

    /**
     * Lazy, so the cast to IncidentReportDetailActivity happens only on first use in
     * onViewCreated, when the fragment is attached; any other host activity makes that cast throw
     * ClassCastException.
     */
    private val adapter: IncidentImageAdapter2 by lazy {
        IncidentImageAdapter2(activity as IncidentReportDetailActivity)
    }

    /**
     * Stays null when neither bundle holds the "incidentReports" key; every field then receives
     * null, and the image grid keeps the adapter's initial list.
     */
    private var incidentReports: IncidentReports? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state, when present, is used instead of the launch arguments
        incidentReports = (savedInstanceState ?: arguments)?.getParcelable("incidentReports")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate reads, so a recreated fragment gets the report back
        // without needing its arguments.
        outState.putParcelable("incidentReports", incidentReports)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_incident_report_history_detail, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxTextView.text(view.findViewById<TextInputEditText>(ViewIds.edt_title_incident_detail)).accept(incidentReports?.title)
        RxTextView.text(view.findViewById<EditText>(ViewIds.edt_location_incident_detail)).accept(incidentReports?.location)

        val categoryNameEn = incidentReports?.categoryNameEn
        val categoryNameTh = incidentReports?.categoryNameTh

        // The English preference picks categoryNameEn; any other setting shows categoryNameTh.
        val categoryName = if (UniversityPrefs.getInstance().isEnglish) categoryNameEn else categoryNameTh
        RxTextView.text(view.findViewById<EditText>(ViewIds.edt_category_incident_detail)).accept(categoryName)
        RxTextView.text(view.findViewById<EditText>(ViewIds.edt_description_incident_detail)).accept(incidentReports?.description)
        RxTextView.text(view.findViewById<EditText>(ViewIds.edt_phone_number_detail)).accept(incidentReports?.contactNumber)

        // English shows only formatDateTimeAmPm; otherwise formatTimeAmPm's result is appended
        // after a space. If the report or its date is null, toString() hands the formatter the
        // text "null".
        val dateCreate =
            if (UniversityPrefs.getInstance().isEnglish) UniversityFormatorUtils.getInstance()
                .formatDateTimeAmPm(incidentReports?.createdDate.toString())
            else UniversityFormatorUtils.getInstance()
                .formatDateTimeAmPm(incidentReports?.createdDate.toString())
                .plus(" ")
                .plus(UniversityFormatorUtils.getInstance()
                    .formatTimeAmPm(incidentReports?.createdDate.toString()))

        RxTextView.text(view.findViewById<TextView>(ViewIds.tv_date_time)).accept(getString(R.string.text_incident_history_detail_date).plus(" ").plus(dateCreate))

        // Only an exact empty string skips the fix-date line; a null updatedDate is not equal to
        // "", so it is still formatted and shown.
        if (incidentReports?.updatedDate != "") {
            val dateFix =
                if (UniversityPrefs.getInstance().isEnglish) UniversityFormatorUtils.getInstance()
                    .formatDateTimeAmPm(incidentReports?.updatedDate.toString())
                else UniversityFormatorUtils.getInstance()
                    .formatDateTimeAmPm(incidentReports?.updatedDate.toString())
                    .plus(" ")
                    .plus(UniversityFormatorUtils.getInstance()
                        .formatTimeAmPm(incidentReports?.updatedDate.toString()))

            RxTextView.text(view.findViewById<TextView>(ViewIds.tv_date_time_fix)).accept(getString(R.string.text_incident_history_detail_date_fix).plus(" ").plus(dateFix))
        }

        RxTextView.text(view.findViewById<TextView>(ViewIds.tv_status)).accept(incidentReports?.status)

        // Only the exact strings "Pending" and "Processing" get their own colors; any other
        // status, null included, falls to colorGreenOwner, so "Done" shows green.
        val color = when(incidentReports?.status) {
            "Pending" -> R.color.color_error_message
            "Processing" -> R.color.color_button_event_calendar
            else -> R.color.colorGreenOwner
        }

        // The color resource id chosen above is resolved to an ARGB int before being applied to
        // the status text.
        RxTextView.color(view.findViewById<TextView>(ViewIds.tv_status)).accept(resources.getColor(color))

        // An empty contact number hides the phone title and shows a hint in the phone field
        // instead; a null number does not match, so the title stays visible.
        if (incidentReports?.contactNumber == "") {
            RxView.visibility(view.findViewById<EditText>(ViewIds.edt_title_phone)).accept(false)
            RxTextView.hint(view.findViewById<EditText>(ViewIds.edt_phone_number_detail)).accept(getString(R.string.title_incident_report_phone))
        }

        // Same rule for the description: an empty string hides its title and sets a hint, but null
        // does not.
        if (incidentReports?.description == "") {
            RxView.visibility(view.findViewById<EditText>(ViewIds.edt_title_des)).accept(false)
            RxTextView.hint(view.findViewById<EditText>(ViewIds.edt_description_incident_detail)).accept(getString(R.string.text_report_description))
        }

        // Images are laid out three per row.
        val gridLayoutManager = GridLayoutManager(activity, 3)

        view.findViewById<RecyclerView>(ViewIds.rc_list_selected_detail).setHasFixedSize(true)
        view.findViewById<RecyclerView>(ViewIds.rc_list_selected_detail).layoutManager = gridLayoutManager
        view.findViewById<RecyclerView>(ViewIds.rc_list_selected_detail).adapter = adapter

        // The list is set after the adapter is attached; a null image list leaves the adapter as
        // it was.
        incidentReports?.images?.let { adapter.listImage = it }
    }

    companion object

}
