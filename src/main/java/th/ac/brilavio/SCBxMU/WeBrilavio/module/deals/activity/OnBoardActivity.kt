/*
 * Runs an onboarding screen that starts in a locked loading state, requires the phone-state
 * permission, stores a fresh random UUID as the device id and then asks registerPresenter for
 * data. The two contract callbacks for messages show a localized error dialog, and its OK button
 * unlocks the detail box. showProgressBar picks the next step: the terms screen (request 9980,
 * answered in onActivityResult), the detail box with its button handlers, or the landing page. A
 * horizontal snapping carousel shows three bundled banners whose size variant, and the banner's
 * constraint ratio, follow the screen's width-to-height ratio. openLandingPage is the only place
 * that starts LandingPageActivity, and it acts only while online.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintSet
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager

import com.jakewharton.rxbinding2.view.RxView

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_on_board.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.ApiManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InitialDataResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBStatusResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter.OnBoardAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.RetryContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.SimpleActionContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.item.PageIndicatorDecoration
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.OnBoardPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.OnBoardPresenter2
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * Implements two view contracts, one for each presenter, and handles clicks for btnSkipRegist
 * through onClick.
 */
class OnBoardActivity : BaseActivity(), android.view.View.OnClickListener, SimpleActionContract.View2, RetryContract.View2 {

    /**
     * Matched in onRequestPermissionsResult to tell the phone-state request apart from any other
     * request.
     */
    private val permissionRequestCode = 1925
    /**
     * Both ratio strings are tokens compared by equality with getBannerRatio's result; they are
     * never parsed.
     */
    private val ratio3x4 = "aspectRatio3:4"
    private val ratio9x16 = "aspectRatio9:16"
    private val httpManager = ApiManager()
    /**
     * Built with this activity as its RetryContract view; its refreshItems runs when the
     * never-show-again box is checked, and its cancelItems runs when the SCB button finds the SCB
     * app installed.
     */
    var onBoardPresenter : RetryContract.Presenter = OnBoardPresenter2(this)
    var initialData: InitialDataResponseModel?= null
    private var registerPresenter: SimpleActionContract.Presenter = OnBoardPresenter(this)
    private var instructionAdapter: OnBoardAdapter?= null
    /**
     * When false, showProgressBar skips the detail box and goes straight to openLandingPage
     * (unless terms must be shown first).
     */
    var showOnBoardGuide = true

    /**
     * Satisfies the contracts' getContext by returning the activity itself.
     */
    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_board)

        // Lets the window extend past the screen's normal limits, paired with the immersive flags
        // set in onWindowFocusChanged.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Controls stay disabled from the start until showDetailBox runs, so nothing can be tapped
        // while registration is pending.
        showLoadingState()
        // Clearing callbackCode keeps onResume's length check from sending the user to the landing
        // page on the first resume.
        UniversityPrefs.getInstance().callbackCode = ""
        checkPhonePermission()
        // Starts the SCB flow when the SCB app is installed, otherwise opens its store page
        RxView.clicks(btnRegisterBySCB)
                        .throttleFirst(500,TimeUnit.MILLISECONDS)
                        .map { UniversityPrefs.getInstance().isPackageInstalled("com.scb.phone", this)}
                        .subscribe{
                            // throttleFirst lets through only the first tap in each 500 ms window,
                            // e.g. taps at 0, 200 and 600 ms emit only the 0 and 600 ones; the
                            // installed branch locks the controls again before calling
                            // cancelItems.
                            if (it as Boolean){
                                showLoadingState()
                                onBoardPresenter?.cancelItems()
                            }
                            else
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scb.phone")))
                        }
        val bannerList = arrayListOf<String>()
        val bannerRatio = getBannerRatio()
        // Each banner is an android.resource URI built from the package and a drawable id; the 3:4
        // token picks the small drawable and 9:16 picks the xlarge one.
        val TEST_URL1 = if (bannerRatio == ratio3x4)  Uri.parse("android.resource://th.ac.brilavio.SCBxMU.WeBrilavio/${R.drawable.on_board1_small}").toString()  else Uri.parse("android.resource://th.ac.brilavio.SCBxMU.WeBrilavio/${R.drawable.on_board1_xlarge}").toString()
        bannerList.add(TEST_URL1)

        val TEST_URL2 =  if (bannerRatio ==  ratio3x4) Uri.parse("android.resource://th.ac.brilavio.SCBxMU.WeBrilavio/${R.drawable.on_board2_small}").toString()  else Uri.parse("android.resource://th.ac.brilavio.SCBxMU.WeBrilavio/${R.drawable.on_board2_xlarge}").toString()
        bannerList.add(TEST_URL2)

        val TEST_URL3 =  if (bannerRatio ==  ratio3x4) Uri.parse("android.resource://th.ac.brilavio.SCBxMU.WeBrilavio/${R.drawable.on_board3_small}").toString()  else  Uri.parse("android.resource://th.ac.brilavio.SCBxMU.WeBrilavio/${R.drawable.on_board3_xlarge}").toString()
        bannerList.add(TEST_URL3)

        // A horizontal list plus PagerSnapHelper makes the banners swipe one page at a time, with
        // PageIndicatorDecoration added on top.
        rvInstruction.layoutManager = LinearLayoutManager(
                this, RecyclerView.HORIZONTAL, false)
        rvInstruction.setHasFixedSize(true)
        instructionAdapter = OnBoardAdapter()
        instructionAdapter?.imageUrls = bannerList
        rvInstruction.adapter = instructionAdapter
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rvInstruction)

        rvInstruction.addItemDecoration(PageIndicatorDecoration())

    }

    private fun checkPhonePermission() {
        // With the permission already granted, the device id is made at once; otherwise the system
        // prompt is shown and its answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {
            generateDeviceId()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), permissionRequestCode)
        }
    }

    @SuppressLint("HardwareIds")
    private fun generateDeviceId() {
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        tm?.let {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), permissionRequestCode)
                return
            }
            val deviceId = UUID.randomUUID().toString()
            UniversityPrefs.getInstance().userImei = deviceId

            requestRegistration()
        }
    }

    private fun requestRegistration() {
        registerPresenter?.requestData()
    }

    /**
     * Offline, nothing happens and the user stays on this screen; online, the checked box triggers
     * refreshItems first, and finish keeps onboarding out of the back stack.
     */
    private fun openLandingPage() {
        if (ApiManager.isOnline()) {
            if (checkboxNeverShowAgain.isChecked) {
                onBoardPresenter?.refreshItems()
            }
            startActivity(Intent(this, LandingPageActivity::class.java))
            overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
            finish()
        }
    }

    /**
     * Reversed by showDetailBox; the two must stay in step so the detail box and its controls are
     * visible and enabled together.
     */
    private fun showLoadingState() {
        onBoardDetailBox.visibility = View.GONE
        onBoardLoading.visibility = View.VISIBLE

        btnRegisterBySCB.isEnabled = false
        btnSkipRegist.isEnabled = false
        checkboxNeverShowAgain.isEnabled = false
    }

    /**
     * Compares width/height with 9/16 = 0.5625: 1080x1920 gives exactly 0.5625 and so 3:4, while
     * 1080x2340 gives about 0.46 and so 9:16.
     */
    private fun getBannerRatio(): String {
        val displayMetrics = resources.displayMetrics
        val ratio3byHeight = displayMetrics.heightPixels.toDouble() / 5
        val ratioPrecision: Double = (BigDecimal(ratio3byHeight / displayMetrics.widthPixels.toDouble()).setScale(2, RoundingMode.HALF_EVEN)).toDouble()
        ("w*2: " + (displayMetrics.widthPixels * 2) + " h: " + displayMetrics.heightPixels)
        ("wid = " + displayMetrics.widthPixels + ", 3rdH = " + ratio3byHeight)
        return if ((displayMetrics.widthPixels * 1F) / (displayMetrics.heightPixels) >= 0.5625f) {
            //3 : 4
            ratio3x4
        } else {
            //9 : 16
            ratio9x16
        }
    }

    /**
     * Callback from Presenter
     */
    override fun showMessageResponse(message: MessageModelResponse) {
        // Any language code other than "en" falls back to the Thai message.
        val lang = UniversityPrefs.getInstance().codeLang
        showErrorDialog(message = if (lang == "en") message.messageEn else message.messageTh)
    }

    override fun showStatusMessage(statusMessage: SCBStatusResponseModel) {
        showErrorDialog(message = statusMessage.description)
    }

    /**
     * The title is English for "en" and Thai otherwise; a null message shows as empty, and
     * pressing OK ("Positive") calls showDetailBox so the locked controls become usable again
     * after a failure.
     */
    fun showErrorDialog(message: String?) {
        val lang = UniversityPrefs.getInstance().codeLang
        Helpers.showAlertDialog(this,
                if (lang == "en") "Login failed" else "ล็อกอิน" + "ไม่สำเร็จ",
                message.orEmpty(),
                resources.getString(R.string.dialog_error_ok),
                { which: String ->
                    when(which) {
                        "Positive" -> { showDetailBox() }
                    }
                })
    }

    fun showProgressBar() {
        // The terms screen takes priority; its result comes back under 9980 and can call this
        // method again, which re-reads isShowTermAndCon2.
        if (UniversityPrefs.getInstance().isShowTermAndCon2)
            startActivityForResult(Intent(this@OnBoardActivity, TermAndConditionForDealActivity::class.java), 9980)
        else {
            if (showOnBoardGuide) {
                // When isSCBLogin2 is already set, the user goes straight to the landing page and
                // the return skips all the layout and listener setup below.
                if (!UniversityPrefs.getInstance().isSCBLogin2)
                    showDetailBox()
                else {
                    openLandingPage()
                    return
                }

                val bannerRatio = getBannerRatio()
                // The ConstraintSet is cloned from csView, changed and applied back, so only the
                // banner's dimension ratio changes, matching the banner images picked in onCreate.
                val cSet = ConstraintSet()

                if (bannerRatio == ratio3x4)  {
                    cSet.clone(csView)
                    cSet.setDimensionRatio(onBoardBanner?.id!!, "3:4")
                    cSet.applyTo(csView)
                } else {
                    cSet.clone(csView)
                    cSet.setDimensionRatio(onBoardBanner?.id!!, "9:16")
                    cSet.applyTo(csView)
                }
                val ratio = getBannerRatio()

                btnSkipRegist.paintFlags =
                        btnSkipRegist.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                btnSkipRegist.setOnClickListener(this)

                // Back closes onboarding without visiting the landing page, while close behaves
                // like skip: refresh when checked, then openLandingPage.
                onBoardBackBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        this@OnBoardActivity.finish()
                    }
                })
                onBoardCloseBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (checkboxNeverShowAgain.isChecked) {
                            onBoardPresenter?.refreshItems()
                        }
                        openLandingPage()
                    }
                })


            } else {
                openLandingPage()
            }
        }
    }

    fun showDetailBox() {
        onBoardDetailBox.visibility = View.VISIBLE
        onBoardLoading.visibility = View.GONE

        btnRegisterBySCB.isEnabled = true
        btnSkipRegist.isEnabled = true
        checkboxNeverShowAgain.isEnabled = true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data is handled: backToMainMenu true closes the screen, false
        // re-runs showProgressBar; any other result is ignored.
        if (requestCode == 9980){
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data?.getBooleanExtra("backToMainMenu", false) == true)
                    finish()
                else {
                    showProgressBar()
                }
            }
        }
    }


    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.btnRegisterBySCB -> {
                // Clicks are handled by the throttled click stream set up in onCreate
            }
            // Skipping honours the never-show-again box before leaving, the same way the close
            // button does.
            R.id.btnSkipRegist, R.id.onBoardCloseBtn-> {
                if (checkboxNeverShowAgain.isChecked) {
                    onBoardPresenter?.refreshItems()
                }
                openLandingPage()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            permissionRequestCode -> {
                // An empty result array (an interrupted request) or a denial closes the activity;
                // a grant re-runs checkPhonePermission, which now passes and creates the device
                // id.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPhonePermission()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Any callbackCode longer than three characters sends the user to the landing page on
        // resume, subject to openLandingPage's online check.
        if (UniversityPrefs.getInstance().callbackCode.length > 3) {
            openLandingPage()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val decorView = window.decorView
            // The flags are distinct single bits, so xor combines them as or would; they are
            // reapplied each time the window regains focus, e.g. after a dialog or the permission
            // prompt closes.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    xor View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    xor View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    xor View.SYSTEM_UI_FLAG_FULLSCREEN
                    xor View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    xor View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }
}
