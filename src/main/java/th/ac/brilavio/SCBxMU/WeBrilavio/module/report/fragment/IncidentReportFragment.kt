/*
 * Reads the report setting from its arguments, builds the photo strip and click handlers once the
 * view exists, and keeps the category chosen on the category screen. The member or visitor choice
 * is made each time the view is created, from the login state, so maxImages and the upload flag
 * follow it. Photo choice goes out to the host through the action sheet. Submit checks the
 * required fields, shows a progress indicator and then hands everything to the host.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_incident_report.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CategoryIncidentReportSetting
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportSettingResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentCategoryActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentReportActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter.IncidentImageAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The report form IncidentReportActivity hosts (argument "dataSetting": the report setting the home
 * tile loaded): title, place, category, description, contact number and the photo strip. Members
 * and visitors each have their own photo maximum and upload flag. The add-photo slot offers the
 * camera or the gallery, which the activity opens; submit hands the photo paths and the fields
 * (title, place, category id, description, number) to the activity. Title, place and category are
 * required.
 */
class IncidentReportFragment : Fragment() {

    lateinit var adapter3: IncidentImageAdapter
    /**
     * Null when the fragment was created without the argument; every field read from it is then
     * null, so uploads stay hidden and maxImages is 0.
     */
    private var setting: IncidentReportSettingResponse? = null
    /**
     * Set only by a successful category result; submit refuses to proceed while it is null.
     */
    private var category: CategoryIncidentReportSetting? = null
    private var maxImages = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setting = arguments?.getParcelable("dataSetting")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_incident_report, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment works only inside IncidentReportActivity; any other host fails this cast.
        val host = activity as IncidentReportActivity
        val data = setting?.data
        val member = UniversityPrefs.getInstance().isLoggedIn()
        val upload = if (member) data?.userUploadImageFlag else data?.visitorUploadImageFlag
        // The maximum comes as text: "3" gives 3, while a missing or non-numeric value gives 0,
        // which also hides the photo strip.
        maxImages = (if (member) data?.userMaximumImage else data?.visitorMaximumImage)?.toIntOrNull() ?: 0

        adapter3 = IncidentImageAdapter(host)
        adapter3.maxImages = maxImages
        adapter3.addImageListener = object : IncidentImageAdapter.ImageListener {
            override fun onChanged() = chooseImageSource(host)
        }
        rc_list_image_incident.layoutManager = LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false)
        rc_list_image_incident.adapter = adapter3
        adapter3.setImagePaths(arrayListOf())
        // The strip shows only when the upload flag is exactly true and at least one photo is
        // allowed.
        RxView.visibility(ll_image_incident).accept(upload == true && maxImages > 0)

        // throttleFirst keeps the first tap in each 500 ms window, so a double tap opens one
        // category screen, not two.
        RxView.clicks(tv_category_incident).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            startActivityForResult(Intent(host, IncidentCategoryActivity::class.java)
                    .putParcelableArrayListExtra("report_category", data?.category), REQUEST_CATEGORY)
            host.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
        }
        RxView.clicks(btn_submit_incident).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe { submit(host) }
    }

    private fun chooseImageSource(host: IncidentReportActivity) {
        val sources = arrayListOf(getString(R.string.incident_take_photo), getString(R.string.incident_choose_gallery))
        MultiPurposeDialog.newActionSheetInstance(sources, object : MultiPurposeDialog.OnMenuItemSelectedListener {
            override fun onItemSelected(actionItem: Int) {
                // Index 0 is the camera; any other index opens the gallery with the paths already
                // chosen and the maximum, so the picker can respect the limit.
                if (actionItem == 0) host.openCamera() else host.openImagePicker(adapter3.imagePaths, maxImages)
            }
        }).show(host.supportFragmentManager, "IncidentImageSource")
    }

    private fun submit(host: IncidentReportActivity) {
        val title = edt_title_incident.text.toString()
        val place = edt_location_incident.text.toString()
        val chosen = category
        if (title.isBlank() || place.isBlank() || chosen == null) {
            host.showDismissableDialog(getString(R.string.incident_required_title), getString(R.string.incident_required_message))
            return
        }
        host.showProgress3()
        // A new list is passed so later changes to the adapter's paths do not alter what was
        // submitted.
        host.submitReport(ArrayList(adapter3.imagePaths), arrayListOf(title, place, chosen.categoryId.toString(),
                edt_description_incident.text.toString(), edt_phone_incident.text.toString()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled category screen leaves the previous choice and label as they were.
        if (requestCode == REQUEST_CATEGORY && resultCode == Activity.RESULT_OK) {
            category = data?.getParcelableExtra("category")
            tv_category_incident.text = if (UniversityPrefs.getInstance().isEnglish()) category?.categoryNameEN else category?.categoryNameTH
        }
    }

    companion object {
        const val REQUEST_CATEGORY = 77
    }
}
