/*
 * Hosts the incident report form: it reads the report settings and menu data from the launching
 * intent or from saved state, places an IncidentReportFragment under a fixed tag, and offers
 * public methods to pick, capture, zoom and upload images. Picker and camera requests go to
 * UniversitySelectImageActivity with request codes 99 and 88, and onActivityResult pushes the
 * returned paths into the fragment's adapter. submitReport builds a multipart request from the
 * image paths and five form fields and sends it as a member or visitor submission, depending on
 * login state. Server replies for submission and for the toolbar history button go to consumers on
 * IncidentReportPresenter, which holds this activity as its view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_incident_report.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ScreenNames
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportHistoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportSettingResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract.IncidentHistoryContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment.IncidentReportFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.presenter.IncidentReportPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as SessionHelper
import java.io.File
import java.io.FileOutputStream
import java.net.URI
import java.util.concurrent.TimeUnit
import kotlin.math.min

class IncidentReportActivity : BaseActivity(), IncidentHistoryContract.View2 {


    /**
     * Report settings taken from the "incidentData" extra and passed to the fragment as
     * "dataSetting"; it may be null if the extra is absent.
     */
    private  var incidentSetting: IncidentReportSettingResponse? = null
    internal var menuData: MenuData?= null
    /**
     * Built in init rather than onCreate, so it exists as soon as the activity object does; it
     * receives this activity twice.
     */
    internal var presenter: IncidentReportPresenter

    private val rxPermission: RxPermissions by lazy {
        RxPermissions(this)
    }


    init {
        presenter = IncidentReportPresenter(this, this)
    }

    /**
     * Number of image paths in the fragment's adapter after the last update, sent to the picker as
     * "countListCurrent".
     */
    var imageCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null){
            incidentSetting = intent.getParcelableExtra("incidentData")
            menuData = intent.getParcelableExtra("menuData")

        }else{

            // If the saved bundle lacks either value, the intent extra is used instead, so a
            // restored activity still gets its settings.
            incidentSetting = savedInstanceState.getParcelable("incidentData") ?: intent.getParcelableExtra("incidentData")
            menuData = savedInstanceState.getParcelable("menuData") ?: intent.getParcelableExtra("menuData")
        }

        setContentView(R.layout.activity_incident_report)
        // The title falls back to null text if menuData is missing.
        tv_toolbar_incident.text = if(isEnglish()) menuData?.nameEn else menuData?.nameTh
        setSupportActionBar(toolbar_incident)
        setupLightToolbar(toolbar_incident)

        val isUserLoggedIn = SessionHelper.getInstance().isLoggedIn()
        // RxBinding's visibility consumer shows the history button only for logged-in users and
        // hides it otherwise.
        com.jakewharton.rxbinding2.view.RxView.visibility(tv_toolbar_right_incident).accept(isUserLoggedIn)

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The tag "IncidentReportFragment" must match the one updateImageList looks up, or that
        // cast fails.
        fragmentTransaction.replace(frame_layout_incident.id, IncidentReportFragment().also {
            val bundle = Bundle()
            bundle.putParcelable("dataSetting", incidentSetting)
            it.arguments = bundle
        }, "IncidentReportFragment").commit()

        com.jakewharton.rxbinding2.view.RxView.clicks(tv_toolbar_right_incident)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                showProgress3()
                val timestamp = LocaleSettings.getInstance().currentTimestamp()
                // The non-null assertion throws if AppContextHolder has no context yet.
                val androidId = LocaleSettings.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
                val userToken = SessionHelper.getInstance().userToken2
                val xAuthorization = SessionHelper.getInstance().xAuthorization2

                // If reportApi is null the chain is skipped, and the progress shown above is never
                // hidden by this call.
                UniversityHttpManager.getInstance().reportApi
                        ?.incidentReportHistoryData(androidId, "MU", "001", timestamp, userToken, xAuthorization)
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(IncidentReportPresenter.HistoryLoadConsumer(presenter), IncidentReportPresenter.HistoryErrorConsumer(presenter))

            }

    }

    private fun updateImageList(list: ArrayList<String>?) {
        // Assumes the fragment added in onCreate is still attached under its tag; the adapter's
        // list replaces, rather than adds to, the shown paths.
        val fragment = supportFragmentManager.findFragmentByTag("IncidentReportFragment") as IncidentReportFragment
        fragment.adapter3.setImagePaths(list)

        imageCount = fragment.adapter3.imagePaths.size

        if (fragment.adapter3.imagePaths.isNotEmpty()){

        }else{
        }
    }

    /**
     * lst is the current selection and maxImageAll the overall limit; both go to the picker
     * together with imageCount.
     */
    fun openImagePicker(lst: ArrayList<String>, maxImageAll: Int) {
        rxPermission
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted: Boolean ->
                if (granted) {
                    val intent = Intent(this, UniversitySelectImageActivity::class.java)
                    intent.putExtra("listData",lst)
                    intent.putExtra("maximunImage",maxImageAll)
                    intent.putExtra("countListCurrent",imageCount)
                    startActivityForResult(intent,99)
                }
            }
    }



    /**
     * Needs both camera and storage permissions; the screen title is sent for the capture screen.
     */
    fun openCamera(){
        rxPermission
            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted: Boolean ->
                if (granted) {
                    val intent = Intent(this, UniversitySelectImageActivity::class.java)
                    intent.putExtra("isCapture",true)
                    intent.putExtra("title_camera", if(isEnglish()) menuData?.nameEn else menuData?.nameTh)
                    startActivityForResult(intent,88)
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 99 matches openImagePicker; its result is the full list of selected paths
        // under "pathSelected".
        if (requestCode == 99 && resultCode == RESULT_OK ){
            val resultLst : ArrayList<String>? = if (data != null){
                data.getStringArrayListExtra("pathSelected")
            }else{
                null
            }
            updateImageList(resultLst)
        }else if(requestCode == 88 && resultCode == RESULT_OK){

            var uri: Any? = null
            if(data != null){
                uri = data.getParcelableExtra<Uri>("imageUri")
            }

            val lst = ArrayList<String>()
            // The Uri is kept as its string form, for example a file: or content: address, and
            // submitReport later parses it back with URI.
            lst.add(uri.toString())
            updateImageList(lst)
        }
    }

    fun setToolbarRightEnabled(truth : Boolean){
        com.jakewharton.rxbinding2.view.RxView.visibility(tv_toolbar_right_incident).accept(truth)
    }

    override fun showEventSubmitResult(respons: EventSubmitRegisResponse) {

        // Title and message follow the language setting; null texts become empty strings in the
        // dialog.
        val title = if (SessionHelper.getInstance().isEnglish) respons.data.titleMsgEn else respons.data.titleMsgTh
        val message = if (SessionHelper.getInstance().isEnglish) respons.data.msgEn else respons.data.msgTh
        hideProgress()

        if (respons.data.success){
            // On success, pressing the dialog button closes the form with a slide-down animation.
            showDialog(title.orEmpty(), message.orEmpty(), com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback { _, _ ->
                finish()
                overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
            }) //success!!
        }else{
            // On failure, fixed resource strings are shown instead of the server's message, and
            // the user stays on the form.
            showDismissableDialog(getString(R.string.incident_submission_fail), getString(R.string.incident_please_try_again), object : MultiPurposeDialog.OnErrorOkListener {
                override fun onOk() {
                }
            })

        }
    }

    /**
     * form must hold at least five entries in the order title, location, topic, details, phone, or
     * the indexing below throws.
     */
    fun submitReport(lstPath: ArrayList<String>, form: ArrayList<String>) {

        val apiService = UniversityHttpManager.getInstance().reportApi
        val timestamp = LocaleSettings.getInstance().currentTimestamp()
        val androidId = LocaleSettings.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val userToken = SessionHelper.getInstance().userToken2

        val lstImage = ArrayList<MultipartBody.Part?>()

        for (i in lstPath.indices) {

            val urlImagePath = lstPath[i]
            val pathImg: String
            val uriSpace = urlImagePath.replace(" ", "%20")
            val hash = URI(uriSpace).path
            pathImg = hash

            val originalFile = File(pathImg)
            // Downscale the image and overwrite the file with a JPEG before upload
            try {

                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                // With inJustDecodeBounds, only the width and height are read, without allocating
                // pixels.
                BitmapFactory.decodeFile(originalFile.absolutePath, bounds)
                // Example: a 4000 by 3000 image gives min(3, 2) = 2, so it decodes at 2000 by
                // 1500; below 1024 on a side the value is 0, which BitmapFactory treats as 1.
                val scaleSize = min(bounds.outWidth / 1024, bounds.outHeight / 1024)
                bounds.inJustDecodeBounds = false
                bounds.inSampleSize = scaleSize
                val bm = BitmapFactory.decodeFile(originalFile.absolutePath, bounds)

                // One undecodable image stops the whole submission: the failure dialog is shown
                // and no request is sent.
                if (bm == null) {
                    showEmptyState()
                    return
                }

                // The JPEG at quality 75 replaces the file's contents, so the upload below sends
                // the smaller version.
                FileOutputStream(originalFile).use{ out ->
                    bm.compress(Bitmap.CompressFormat.JPEG, 75, out)
                    bm.recycle()
                }

            }catch(e: Throwable){
                // Any other error is only logged, and the file is then uploaded as it is.
                e.printStackTrace()
            }

            val requestFile32 = RequestBody.create(MediaType.parse("image/*"), originalFile)
            // Every image goes in under the same "attachedImage[]" part name, with the file name
            // kept.
            val bodyImage: MultipartBody.Part = MultipartBody.Part.createFormData("attachedImage[]", originalFile.name, requestFile32)
            lstImage.add(bodyImage)

        }

        val title = RequestBody.create(MediaType.parse("text/plain"), form[0])
        val location = RequestBody.create(MediaType.parse("text/plain"), form[1])
        val topic = RequestBody.create(MediaType.parse("text/plain"), form[2])
        val details = RequestBody.create(MediaType.parse("text/plain"), form[3])
        val phone = RequestBody.create(MediaType.parse("text/plain"), form[4])

        val isUserLoggedIn = SessionHelper.getInstance().isLoggedIn()

        // Members send their user token as well; visitors use a separate endpoint without it.
        val request = if (isUserLoggedIn){
            apiService?.memberIncidentReportSubmission(androidId, "MU","007",timestamp,userToken, title, location, topic, details, phone, lstImage)
        }else{
            apiService?.visitorIncidentReportSubmission(androidId, "MU","007",timestamp, title, location, topic, details, phone, lstImage)
        }

        // Both results are handled by the presenter's consumers on the main thread.
        request?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(IncidentReportPresenter.SubmitResponseConsumer(presenter), IncidentReportPresenter.SubmitErrorConsumer(presenter))

    }

    override fun showIncidentHistory(respons: IncidentReportHistoryResponse) {
        hideProgress()
        // The history data is handed to IncidentHistoryActivity as the "DataReportHistory" extra,
        // and this form stays in the back stack.
        startActivity(Intent(this, IncidentHistoryActivity::class.java).apply {
            putExtra("DataReportHistory", respons.data)
        })
        overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
    }

    /**
     * Also reached from submitReport when an image can't be decoded, so the text is the
     * submission-failure message.
     */
    override fun showEmptyState() {
        hideProgress()
        showDismissableDialog(getString(R.string.incident_submission_fail), getString(R.string.incident_please_try_again), object : MultiPurposeDialog.OnErrorOkListener {
            override fun onOk() {
            }
        })
    }

    override fun hideEmptyState() {
        hideProgress()
    }

    override fun getContext(): Context {
        return this
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the picker or the history screen logs the screen
        // again.
        analyticUtils.trackScreen(this, ScreenNames.incidentScreen)
    }

    /** A photo of the form full size (MultiPurposeDialog's zoom type 22). */
    fun createDialogZoomImage(imagePath: String) {
        // The type and path go in the arguments before show, so the dialog can read them when it
        // is created.
        MultiPurposeDialog().apply {
            arguments = Bundle().apply {
                putInt("DIALOG_TYPE", 22)
                putString("imagePath", imagePath)
            }
        }.show(supportFragmentManager, "createDialogZoomImage")
    }
}
