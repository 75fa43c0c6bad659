/*
 * Runs a camera QR scanner and turns each decoded code into one server flow: friend lookup and
 * add, class check-in, event registration, event check-in, poll voting, poll and survey forms, or
 * opening a web link. handleResult splits the text into a key and a type, stops the camera, and
 * fires an Rx request whose success and error callbacks go to the CheckInPresenter in qrHandler,
 * which answers through the EventContract.View methods here that show dialogs or start other
 * screens. All these paths share scanState and the camera: a scan sets the flag to 1 and stops the
 * camera, and each dialog or returned screen that lets the user keep scanning sets it back to 0
 * and restarts the preview. A GoogleApiClient connected between onStart and onStop feeds fused
 * location fixes into UniversityPrefs, and event check-in can wait for the next fix before it
 * submits.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.zxing.Result
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import me.dm7.barcodescanner.zxing.ZXingScannerView

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.chrono.BuddhistChronology

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager as HttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ErrorDetailException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.AddFriendRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.EventClassCheckInRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.EventRegInfoRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.EventSubmitRegisRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.PollInfoRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AddFriendListResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventClassCheckInData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventRegInfoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.FriendProfileResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollInfoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.activity.UniversitySelectedLoginActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.activity.PollVoteActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.contract.EventContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.checkin.CheckInPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder as ContextProvider
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateFormatter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * Acts as the scanner's result handler, the presenter's view and the location client's callback
 * target all at once, so one instance owns the camera, the pending check-in data and the location
 * subscription.
 */
class ScanQrcodeActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener, ZXingScannerView.ResultHandler, EventContract.View {

    /**
     * Created in onCreate and added to the content container; stays null until then, which is why
     * every later call goes through the safe-call operator.
     */
    var scannerView: ZXingScannerView? = null
    /**
     * 0 means scanning is live and 1 means a result is being handled; onResume only restarts the
     * camera while this is 0, so a result dialog survives a pause and resume without the scanner
     * firing again behind it.
     */
    var scanState: Int = 0

    /**
     * Receives every network result (onSuccess, onRegInfo, onPollSuccess and the rest) and also
     * holds the split scan text in items2, so later dialogs can read the key of the last scan
     * again from it.
     */
    var qrHandler: CheckInPresenter = CheckInPresenter()

    /**
     * Read from the launching intent; only changes what a tap on the "my QR code" panel does in
     * onCreate.
     */
    var isScanFromMain: Boolean = false

    /**
     * Set in the event check-in dialog's onCall and consumed by onLocationChanged when a check-in
     * is waiting for a location fix.
     */
    var pendingEventKey: String = ""
    /**
     * Holds the regKey passed to showRegInfoUpdate, not an id from the user profile; it is passed
     * as the first argument of submitCheckIn.
     */
    var pendingUserId: String = ""

    /**
     * Last event info shown in the check-in dialog; onLocationChanged submits nothing while this
     * is null.
     */
    var eventRegInfo: EventRegInfoResponse? = null
    /**
     * Set only after the location-settings result (request code 18) starts updates; the next fix
     * submits the check-in once and clears it again.
     */
    var pendingLocationUpdate: Boolean = false

    /**
     * Text of the most recent decode, empty when the result or its text was null.
     */
    private var scannedText: String = ""


    /**
     * Holds the activity only to forward toolbar back taps to onBackPressed.
     */
    private class BackClickListener(private val activity: ScanQrcodeActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            activity.onBackPressed()
        }
    }

    /**
     * Every non-null fix is published to the shared currentLocation stream first, so the fix that
     * triggers a pending check-in is already stored before the submit runs.
     */
    override fun onLocationChanged(location: Location?) {
        if (location != null) {
            UniversityPrefs.getInstance().currentLocation.onNext(location)
        }
        // Only the first fix after the flag is raised submits; the flag is cleared even when
        // eventRegInfo is null, so a missing info object drops the pending submit instead of
        // retrying it on each fix.
        if (pendingLocationUpdate) {
            val info = eventRegInfo
            if (info != null) {
                qrHandler.submitCheckIn(pendingUserId, pendingEventKey, info, googleApiClient)
            }
            pendingLocationUpdate = false
        }
    }

    /**
     * Permission is checked at run time through rxPermission just before updates are requested,
     * which is why the lint check is suppressed.
     */
    @SuppressLint("MissingPermission")
    override fun onConnected(bundle: Bundle?) {
        // Fires each time the client connects, which onStart triggers on every return to the
        // foreground; RxPermissions emits a single true only when both location permissions are
        // granted.
        rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(Consumer<Any?> { o ->
                if (o as Boolean) {
                    // With the permissions granted but device location switched off, no updates
                    // are requested and currentLocation keeps its old value.
                    if (UniversityPrefs.getInstance().isLocationEnabled(this)) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(
                            googleApiClient,
                            locationRequest,
                            this
                        )
                    }
                }
            })
    }

    /**
     * No recovery is attempted, so after a failed connection no location updates start and class
     * check-in uses whatever location was stored last.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * Sorts a decode into a web link or a "key, line break, type" code; only the web paths skip
     * the split, and every other path stops the camera and either fires exactly one request or
     * shows the invalid-code dialog.
     */
    override fun handleResult(result: Result?) {
        var s = "RESULT QRCODE " + (if (result != null) result.text else null)
        if (result == null || result.text == null) {
            s = ""
        } else {
            s = result.text
        }
        scannedText = s
        // Both http and https text leave through this branch, and the return skips the split, so a
        // link never reaches the typed QR flows; the camera is not stopped and scanState stays
        // unchanged here.
        if (URLUtil.isHttpUrl(scannedText) || URLUtil.isHttpsUrl(scannedText)) {
            // Compares whatever follows the last "type=" in the result text; a URL ending in
            // "&type=CHK_IN" matches, while a URL with no "type=" gives back the whole text and
            // does not match.
            if (result.toString().substringAfterLast("type=") == "CHK_IN") {
                // A logged-in user gets the full URL inside the in-app web view with the reload
                // flag cleared first; everyone else is sent to login without the URL being kept.
                if (UniversityPrefs.getInstance().isLoggedIn()) {
                    UniversityPrefs.getInstance().reloadWebView = false
                    val intent = Intent(this, UniversityNewWebViewActivity::class.java)
                    intent.putExtra("Flag_Chana", "FLAG_CHANA")
                    intent.putExtra("University_URL", result.toString())
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
                } else {
                    startActivity(Intent(this, UniversitySelectedLoginActivity::class.java))
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
                }
            } else {
                // Any other web link is handed to whatever app handles ACTION_VIEW for that URI.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(scannedText)))
            }
            return
        }
        // The last line of the scanned text is the QR type, the first line its key.
        qrHandler.items2 = scannedText.split(
            if (scannedText.contains("\r", false)) "\r" else "\n",
            ignoreCase = false,
            limit = 0
        )
        // With text "K1\nUNI_POLL" the split gives [K1, UNI_POLL], so the type is UNI_POLL and the
        // key is K1; text with no line break yields one item, which serves as both key and type.
        val qrType = qrHandler.getItem(qrHandler.items2.lastIndex)
        eventRegInfo?.data?.eventInfo
        when {
            // Blank text, including a null decode that became "", falls through to the
            // invalid-code dialog without stopping the camera.
            !scannedText.isBlank() -> {
                // Marks the scan as being handled before the camera stops, so an onResume that
                // arrives while a request is running keeps the preview stopped.
                scanState = 1
                scannerView?.stopCamera()

                // In friend-adding mode any type except the three listed counts as a friend key,
                // so UNI_ERT_CHK, UNI_PSV and unknown types all go to the friend lookup, while
                // UNI_CHK, UNI_ERT and UNI_POLL fall to the invalid-code dialog.
                if (isCheckInMode() && qrType != "UNI_CHK" && qrType != "UNI_ERT" && qrType != "UNI_POLL") {
                    showProgress3()
                    val qrKey = qrHandler.getItem(0)
                    val presenter = qrHandler

                    val language = UniversityPrefs.getInstance().getLanguage()
                    // The non-null assertion throws if the shared context holder has no context
                    // yet.
                    val deviceId = UniversityPrefs.getInstance().getDeviceId(ContextProvider.getInstance().context!!)
                    val accessToken = UniversityPrefs.getInstance().getAccessToken()
                    // With no calendarApi the whole chain is skipped by the safe calls, and the
                    // progress shown above is never hidden by a callback.
                    HttpManager.getInstance().calendarApi?.inquiryFriendProfileAddFriend(
                        deviceId,
                        "MU",
                        "007",
                        language,
                        accessToken,
                        qrKey
                    )?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                        Consumer<FriendProfileResponse> { t -> presenter.onSuccess(t) },
                        Consumer<Throwable> { t -> presenter.onError(t) }
                    )
                } else if (!isCheckInMode() && qrType == "UNI_CHK") {
                    // Class check-in needs a session, so the user goes to login first; request
                    // code 99 makes onActivityResult restart scanning, and the code has to be
                    // scanned again afterwards.
                    if (!UniversityPrefs.getInstance().isLoggedIn()) {
                        startActivityForResult(
                            Intent(this, UniversitySelectedLoginActivity::class.java),
                            99
                        );overridePendingTransition(
                            R.anim.slide_up, R.anim.slide_idle_out
                        ); return
                    }

                    val qrKey = qrHandler.getItem(0)
                    showProgress3()
                    val presenter = qrHandler

                    val language = UniversityPrefs.getInstance().getLanguage()
                    val deviceId = UniversityPrefs.getInstance().getDeviceId(ContextProvider.getInstance().context!!)
                    val accessToken = UniversityPrefs.getInstance().getAccessToken()
                    // Sends the last location held in UniversityPrefs along with the scanned class
                    // schedule key; the result reaches the presenter together with that key for
                    // the analytics logged later in showCheckInResultWithMessage.
                    HttpManager.getInstance().universityBasicApi!!.updateEventClassCheckIn(
                        accessToken,
                        deviceId,
                        "MU",
                        "007",
                        language,
                        EventClassCheckInRequest(
                            longitude = UniversityPrefs.getInstance().getLastLocation().longitude.toString(),
                            latitude = UniversityPrefs.getInstance().getLastLocation().latitude.toString(),
                            classScheduleId = qrKey
                        )
                    ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        Consumer { t -> presenter.onClassCheckIn(t, qrKey) },
                        Consumer<Throwable> { t -> presenter.onClassCheckInError(t) }
                    )
                } else if (!isCheckInMode() && qrType == "UNI_ERT") {
                    // Event registration does not require login: the same key goes to the member
                    // endpoint when a session exists and to the visitor endpoint otherwise, and
                    // both report to the same presenter callbacks.
                    val qrKey = qrHandler.getItem(0)
                    showProgress3()
                    val presenter = qrHandler

                    val language = UniversityPrefs.getInstance().getLanguage()
                    val deviceId = UniversityPrefs.getInstance().getDeviceId(ContextProvider.getInstance().context!!)
                    val accessToken = UniversityPrefs.getInstance().getAccessToken()
                    if (UniversityPrefs.getInstance().isLoggedIn()) HttpManager.getInstance().universityBasicApi!!.updateMemberEventRegistrationInfo(
                        accessToken,
                        deviceId,
                        "MU",
                        "007",
                        language,
                        EventRegInfoRequest(evtRegKey = qrKey)
                    ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        Consumer<EventRegInfoResponse> { t -> presenter.onRegInfo(t, qrKey) },
                        Consumer<Throwable> { t -> presenter.onRegError(t) }
                    ) else HttpManager.getInstance().universityBasicApi!!.updateVisitorEventRegistrationInfo(
                        accessToken,
                        deviceId,
                        "MU",
                        "007",
                        language,
                        EventRegInfoRequest(evtRegKey = qrKey)
                    ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        Consumer<EventRegInfoResponse> { t -> presenter.onRegInfo(t, qrKey) },
                        Consumer<Throwable> { t -> presenter.onRegError(t) }
                    )
                } else if (!isCheckInMode() && qrType == "UNI_POLL") {
                    // Polls need a session, so the flow mirrors class check-in: open login with
                    // code 99, return before any progress is shown, and resume scanning when login
                    // closes.
                    if (!UniversityPrefs.getInstance().isLoggedIn()) {
                        startActivityForResult(
                            Intent(this, UniversitySelectedLoginActivity::class.java),
                            99
                        );overridePendingTransition(
                            R.anim.slide_up, R.anim.slide_idle_out
                        ); return
                    }

                    showProgress3()
                    val qrKey = qrHandler.getItem(0)
                    val presenter = qrHandler

                    val language = UniversityPrefs.getInstance().getLanguage()
                    val deviceId = UniversityPrefs.getInstance().getDeviceId(ContextProvider.getInstance().context!!)
                    val accessToken = UniversityPrefs.getInstance().getAccessToken()
                    HttpManager.getInstance().universityBasicApi?.postPollInfo(
                        accessToken,
                        deviceId,
                        "MU",
                        "007",
                        language,
                        PollInfoRequest(pollKey = qrKey)
                    )?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                        Consumer<PollInfoResponse> { t -> presenter.onPollSuccess(t, qrKey) },
                        Consumer<Throwable> { t -> presenter.onPollError(t) }
                    )
                } else if (!isCheckInMode() && qrType == "UNI_ERT_CHK") {
                    // Event check-in looks up the event by its key through the member or visitor
                    // endpoint; the presenter's onCheckInInfo later leads to showRegInfoUpdate,
                    // where the actual submit happens.
                    val qrKey = qrHandler.getItem(0)
                    showProgress3()
                    val presenter = qrHandler

                    val language = UniversityPrefs.getInstance().getLanguage()
                    val deviceId = UniversityPrefs.getInstance().getDeviceId(ContextProvider.getInstance().context!!)
                    val accessToken = UniversityPrefs.getInstance().getAccessToken()
                    if (UniversityPrefs.getInstance().isLoggedIn()) HttpManager.getInstance().universityBasicApi!!.updateMemberEventCheckInInfo(
                        accessToken,
                        deviceId,
                        "MU",
                        "007",
                        language,
                        EventRegInfoRequest(evtRegKey = qrKey)
                    ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        Consumer<EventRegInfoResponse> { t -> presenter.onCheckInInfo(t, qrKey) },
                        Consumer<Throwable> { t -> presenter.onCheckInInfoError(t) }
                    ) else HttpManager.getInstance().universityBasicApi!!.updateVisitorEventCheckInInfo(
                        accessToken,
                        deviceId,
                        "MU",
                        "007",
                        language,
                        EventRegInfoRequest(evtRegKey = qrKey)
                    ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        Consumer<EventRegInfoResponse> { t -> presenter.onCheckInInfo(t, qrKey) },
                        Consumer<Throwable> { t -> presenter.onCheckInInfoError(t) }
                    )
                } else if (!isCheckInMode() && qrType == "UNI_PSV") {
                    // Poll and survey codes use a separate API that takes the member id as well;
                    // without a login this id comes from whatever UniversityPrefs returns for a
                    // user who is not logged in.
                    val qrKey = qrHandler.getItem(0)
                    showProgress3()
                    val presenter = qrHandler

                    val language = UniversityPrefs.getInstance().getLanguage()
                    val deviceId = UniversityPrefs.getInstance().getDeviceId(ContextProvider.getInstance().context!!)
                    val accessToken = UniversityPrefs.getInstance().getAccessToken()
                    val memberId = UniversityPrefs.getInstance().getMemberId()
                    HttpManager.getInstance().pollAndSurveyApi!!.getPollInfoByKey(deviceId, "MU", "001", language, accessToken, memberId, qrKey)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            Consumer { t -> presenter.onSurveySuccess(t, qrKey) },
                            Consumer<Throwable> { t -> presenter.onSurveyError(t) }
                        )
                } else {
                    // Reached when the type does not match the current mode, such as UNI_CHK
                    // scanned in friend-adding mode or an unknown type outside it.
                    showErrorDialog(getString(R.string.dialog_invalid_qr_code), getString(R.string.dialog_try_again_qr_code))
                }
            }
            else -> {
                showErrorDialog(getString(R.string.dialog_invalid_qr_code), getString(R.string.dialog_try_again_qr_code))
            }
        }
    }

    /**
     * Both the title and the message come straight from the presenter; the dialog restarts the
     * camera when dismissed.
     */
    override fun createLogoutDialog(errorTitle: String, errorMessage: String) {
        hideProgress()
        showErrorDialog(errorTitle!!, errorMessage!!)
    }

    override fun showApiError(error: ErrorDetailException) {
        hideProgress()
        // A missing error code or message becomes an empty string, so the dialog still shows.
        showErrorDialog(error.errorCode ?: "", error.errorMessage ?: "")
    }

    /**
     * The dialog language follows the app setting; the non-null assertions below throw if the
     * chosen language's text is missing.
     */
    override fun showCheckInResult(data: EventClassCheckInData) {
        val title =
            if (UniversityPrefs.getInstance().isEnglishLanguage()) data.titleMsgEn
            else data.titleMsgTh
        val message =
            if (UniversityPrefs.getInstance().isEnglishLanguage()) data.msgEn
            else data.msgTh
        hideProgress()
        showDialog(
            title!!,
            message!!,
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                // Returning to state 0 before restarting lets the scanner deliver the next code
                // and lets onResume restart the camera again.
                scanState = 0
                scannerView?.startCamera()
                scannerView?.resumeCameraPreview(this)
            }
        )
    }

    /**
     * Used for a class check-in that completes the screen: it logs the scanned schedule key and,
     * unlike showCheckInResult, closes the activity with RESULT_OK instead of resuming the scan.
     */
    override fun showCheckInResultWithMessage(data: EventClassCheckInData, eventClassId: String) {
        val title =
            if (UniversityPrefs.getInstance().isEnglishLanguage()) data.titleMsgEn
            else data.titleMsgTh
        val message =
            if (UniversityPrefs.getInstance().isEnglishLanguage()) data.msgEn
            else data.msgTh

        UniversityAnalyticUtils.getInstance().logEvent(
            "QRScanner_scan",
            hashMapOf(
                Keys.ParamKeys.scanType to "class check-in",
                Keys.ParamKeys.classCheckInKey to eventClassId
            )
        )

        hideProgress()
        showDialog(
            title!!,
            message!!,
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }
        )
    }

    /**
     * Shows the event's title and description in the error-dialog style, which restarts the camera
     * when dismissed.
     */
    override fun showRegInfo(response: EventRegInfoResponse) {
        hideProgress()
        val title = if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data!!.eventInfo!!.titleEN else response.data!!.eventInfo!!.titleTH
        val description = if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data!!.eventInfo!!.descEN else response.data!!.eventInfo!!.descTH
        showErrorDialog(title!!, description!!)
    }

    /**
     * Opens the registration form for a scanned event; a submit sends the entered details to the
     * member or visitor endpoint chosen by login state, and the presenter gets back both the
     * submit result and this info response.
     */
    override fun showRegInfoWithMessage(response: EventRegInfoResponse, regKey: String) {
        val eventDisplay = buildEventDisplay(response)

        // The non-null assertions on data, eventInfo and evtRegKey throw here, before the dialog
        // is built, if the response lacks any of them.
        UniversityAnalyticUtils.getInstance().logEvent(
            "QRScanner_scan",
            hashMapOf(
                Keys.ParamKeys.scanType to "event registration",
                Keys.ParamKeys.eventRegKey to response.data!!.eventInfo!!.evtRegKey!!
            )
        )

        hideProgress()
        try {
            val dialog = MultiPurposeDialog()
            MultiPurposeDialog.setListener(dialog, object : MultiPurposeDialog.OnRegisterListener {
                // Closing the form without submitting puts the scanner back into live scanning.
                override fun onClose() {
                    scanState = 0
                    scannerView?.startCamera()
                    scannerView?.resumeCameraPreview(this@ScanQrcodeActivity)
                }

                override fun onSubmit(firstName: String, lastName: String, email: String, telephone: String, registerDialog: MultiPurposeDialog) {
                    // First name, last name, email and the scanned key must all be non-blank;
                    // telephone is not checked, and when a check fails nothing happens and the
                    // form stays open.
                    if (!firstName!!.isBlank() && !lastName!!.isBlank() && !email!!.isBlank() && !regKey.isBlank()
                    ) {
                        registerDialog.dismiss()
                        showProgress3()

                        val presenter = qrHandler
                        val regInfo = response
                        val language = UniversityPrefs.getInstance().getLanguage()
                        val deviceId = UniversityPrefs.getInstance().getDeviceId(ContextProvider.getInstance().context!!)
                        val accessToken = UniversityPrefs.getInstance().getAccessToken()
                        // Falls back to an empty user id when no profile is stored, which is the
                        // normal case for the visitor endpoint.
                        val profileUserId = UniversityRealmUtils.getInstance().getUserProfile()?.userId
                        // The key sent is the evtRegKey from the info response, not the regKey
                        // that was scanned.
                        if (UniversityPrefs.getInstance().isLoggedIn()) HttpManager.getInstance().universityBasicApi!!.updateMemberEventRegistration(
                            accessToken,
                            deviceId,
                            "MU",
                            "007",
                            language,
                            EventSubmitRegisRequest(
                                firstName = firstName,
                                lastName = lastName,
                                email = email,
                                citizenId = "",
                                userId = profileUserId ?: "",
                                telephone = telephone,
                                evtRegKey = response.data!!.eventInfo!!.evtRegKey
                            )
                        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            Consumer<EventSubmitRegisResponse> { t -> presenter.onSubmitSuccess(t, regInfo) },
                            Consumer<Throwable> { t -> presenter.onSubmitError(t) }
                        ) else HttpManager.getInstance().universityBasicApi!!.updateVisitorEventRegistration(
                            accessToken,
                            deviceId,
                            "MU",
                            "007",
                            language,
                            EventSubmitRegisRequest(
                                firstName = firstName,
                                lastName = lastName,
                                email = email,
                                citizenId = "",
                                userId = profileUserId ?: "",
                                telephone = telephone,
                                evtRegKey = response.data!!.eventInfo!!.evtRegKey
                            )
                        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            Consumer<EventSubmitRegisResponse> { t -> presenter.onSubmitSuccess(t, regInfo) },
                            Consumer<Throwable> { t -> presenter.onSubmitError(t) }
                        )
                    }
                }
            })
            // The form opens with an empty description, and isLogin lets the dialog tell a member
            // from a visitor.
            val bundle = Bundle()
            bundle.putInt("DIALOG_TYPE", 15)
            bundle.putString("title", eventDisplay.title)
            bundle.putString("des", "")
            bundle.putString("dueEvent", eventDisplay.dueEvent)
            bundle.putString("placeName", response.data!!.eventInfo!!.placeName)
            bundle.putBoolean("isLogin", UniversityPrefs.getInstance().isLoggedIn())
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "createDialogScannerRegistation")

        } catch (e: Exception) {
            // Any failure while building or showing the dialog is only printed, which leaves the
            // camera stopped and the progress already hidden.
            e.printStackTrace()
        }
    }

    /**
     * Shows the submit outcome with the dialog that restarts the camera when dismissed, so
     * scanning continues afterwards.
     */
    override fun showSubmitRegisResult(response: EventSubmitRegisResponse) {
        hideProgress()
        val title = if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data.titleMsgEn else response.data.titleMsgTh
        val description = if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data.msgEn else response.data.msgTh

        showErrorDialog(title!!, description!!)
    }

    /**
     * Only a successful submit closes the activity (with RESULT_OK, once the success dialog is
     * dismissed); a failure shows the server's title and message and goes back to scanning.
     */
    override fun showSubmitRegisUpdate(response: EventSubmitRegisResponse, response1: EventRegInfoResponse) {
        hideProgress()
        if (response.data.success) {
            val message = if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data.msgEn
            else response.data.msgTh
            // Date and title formatting reuses the info response captured when the form was
            // opened, since the submit response carries only the outcome messages.
            val eventDisplay = buildEventDisplay(response1)
            showScannerRegistrationSuccess(
                message!!,
                eventDisplay.title,
                "",
                response1.data!!.eventInfo!!.placeName!!,
                eventDisplay.dueEvent,
                object : MultiPurposeDialog.OnDismissListener {
                    override fun onDismiss() {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                })

        } else {
            val title =
                if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data
                    .titleMsgEn
                else response.data.titleMsgTh
            val description =
                if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data
                    .msgEn
                else response.data.msgTh
            showErrorDialog(title!!, description!!)
        }
    }

    /**
     * Shows the scanned person's name, faculty and picture in a confirm dialog; confirming sends
     * the add-friend request with the same key that was used for the lookup.
     */
    override fun showFriendProfile(response: FriendProfileResponse) {
        hideProgress()
        try {
            val faculty: String?
            val name =
                (if (BaseActivity.isEnglish()) response.data?.fullNameEN else response.data?.fullNameTH)
                ?: ""

            faculty =
                if (BaseActivity.isEnglish()) response.data?.facultyNameEN else response.data?.facultyNameTH
            val profileUrl = response.data?.profilePicture ?: ""
            val dialog = MultiPurposeDialog()
            MultiPurposeDialog.setListener(dialog, object : MultiPurposeDialog.OnFriendAddListener {
                override fun onCancel() {
                    scanState = 0
                    scannerView?.startCamera()
                    scannerView?.resumeCameraPreview(this@ScanQrcodeActivity)
                }

                // Reads item 0 again from qrHandler; this is still the key of the friend lookup,
                // because the camera stayed stopped and no new scan could replace the split.
                override fun onAdd() {
                    showProgress3()
                    val presenter = qrHandler
                    val qrKey = qrHandler.getItem(0)
                    val language = UniversityPrefs.getInstance().getLanguage()
                    val deviceId = UniversityPrefs.getInstance().getDeviceId(ContextProvider.getInstance().context!!)
                    val accessToken = UniversityPrefs.getInstance().getAccessToken()
                    HttpManager.getInstance().calendarApi?.inquiryAddFriend(
                        deviceId,
                        "MU",
                        "007",
                        language,
                        accessToken,
                        AddFriendRequest(friendId = qrKey)
                    )?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                        Consumer<AddFriendListResponse> { t -> presenter.onAddSuccess(t, qrKey) },
                        Consumer<Throwable> { t -> presenter.onAddError(t) }
                    )
                }

            })
            // The description is the faculty, or empty when the response has none.
            val bundle = Bundle()
            bundle.putInt("DIALOG_TYPE", 20)
            bundle.putString("title", name)
            bundle.putString("des", faculty ?: "")
            bundle.putString("FriendImageURL", profileUrl)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "createDialogConfirmAddFriend")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the dialog that restarts the camera when dismissed, so the user can scan again after
     * reading the poll message.
     */
    override fun showPollInfo(response: PollInfoResponse) {
        val title = if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data.titleMsgEn else response.data.titleMsgTh
        val description = if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data.msgEn else response.data.msgTh

        hideProgress()

        showErrorDialog(title, description)
    }

    /**
     * Opens the voting screen with request code 88; onActivityResult then closes this screen when
     * the vote returns RESULT_OK and resumes scanning otherwise.
     */
    override fun showPollInfoWithMessage(response: PollInfoResponse, pollKey: String) {
        UniversityAnalyticUtils.getInstance().logEvent(
            "QRScanner_scan",
            hashMapOf(
                Keys.ParamKeys.scanType to "poll",
                Keys.ParamKeys.pollId to response.data.pollInfo.pollId.toString()
            )
        )

        hideProgress()
        val intent = Intent(this, PollVoteActivity::class.java)
        intent.putExtra("pollInfo", response.data.pollInfo)
        intent.putExtra("pollKey", pollKey)
        startActivityForResult(intent, 88)
    }

    /**
     * Opens the survey screen only when it has questions; with an empty question list only the
     * progress is hidden and scanState stays 1.
     */
    override fun showPollSurvey(model: PollSurveyInfoModel, keyReg: String) {
        hideProgress()
        if (model!!.questionList.isNotEmpty()) {
            val intent = Intent(this, PollandSurveyDetailActivity::class.java)
            intent.putExtra("pollInfoFormQr", model)
            intent.putExtra("keyReg", keyReg)
            // Code 99 is shared with the login screen, so returning from the survey always
            // restarts the scanner, whatever its result.
            startActivityForResult(intent, 99)
        }
    }

    /*
    -------------
    ADD FRIEND
    -------------
    */
    private var addedFriends: ArrayList<KUContactRealmModel>? = null

    /**
     * After a friend is added, logs the friend id and hands the contact and its id back to the
     * caller as the activity result once the user closes the completion dialog.
     */
    override fun showContact(contact: KUContactRealmModel, contactId: String, name: String) {
        UniversityAnalyticUtils.getInstance().logEvent(
            "QRScanner_scan",
            hashMapOf(
                Keys.ParamKeys.scanType to "add friend",
                Keys.ParamKeys.friendId to contactId
            )
        )

        hideProgress()
        try {
            val dialog = MultiPurposeDialog()
            MultiPurposeDialog.setListener(dialog, object : MultiPurposeDialog.OnCompleteListener {
                override fun onComplete() {
                    val intent = Intent()
                    intent.putExtra("resultScan", contact)
                    intent.putExtra("CurrentAddedContact", contactId)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
            val bundle = Bundle()
            bundle.putInt("DIALOG_TYPE", 21)
            bundle.putString("title", name)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "createDialogCompleteAddFriend")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the event check-in dialog; onCall stores the pending check-in data before asking for
     * permissions, so the location-settings path in onActivityResult can finish the submit from
     * onLocationChanged if location is off now.
     */
    override fun showRegInfoUpdate(response: EventRegInfoResponse, regKey: String) {
        val eventDisplay = buildEventDisplay(response)

        UniversityAnalyticUtils.getInstance().logEvent(
            "QRScanner_scan",
            hashMapOf(
                Keys.ParamKeys.scanType to "event check-in",
                Keys.ParamKeys.eventCheckInKey to response.data!!.eventInfo!!.evtRegKey!!
            )
        )

        hideProgress()
        try {
            val dialog = MultiPurposeDialog()
            MultiPurposeDialog.setListener(dialog, object : MultiPurposeDialog.OnPhoneCallListener {
                override fun onCancel() {
                    scanState = 0
                    scannerView?.startCamera()
                    scannerView?.resumeCameraPreview(this@ScanQrcodeActivity)
                }

                // When location is off, the settings prompt is shown instead of submitting; the
                // stored keys and info are what the later location fix uses.
                override fun onCall(eventKey: String) {
                    pendingEventKey = eventKey
                    pendingUserId = regKey
                    eventRegInfo = response
                    rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(Consumer<Any?> { o ->
                            if (o as Boolean) {
                                if (UniversityPrefs.getInstance().isLocationEnabled(this@ScanQrcodeActivity)) {
                                    showProgress3()
                                    // Submits at once when location is already on, passing the
                                    // client so the submit can use the current location.
                                    qrHandler.submitCheckIn(regKey, eventKey, response, googleApiClient)
                                } else UniversityPrefs.getInstance().requestLocationEnabled(this@ScanQrcodeActivity)
                            }
                        })
                }
            })
            val bundle = Bundle()
            bundle.putInt("DIALOG_TYPE", 24)
            bundle.putString("title", eventDisplay.title)
            bundle.putString("des", eventDisplay.desc)
            bundle.putString("dueEvent", eventDisplay.dueEvent)
            bundle.putString("placeName", response.data!!.eventInfo!!.placeName)
            bundle.putBoolean("isLogin", UniversityPrefs.getInstance().isLoggedIn())
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "createDialogEventCheckInSubmit")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the success dialog with the submit response's own title, message and place name, and
     * closes with RESULT_OK once it is dismissed.
     */
    override fun showSubmitRegisResultWithInfo(response: EventSubmitRegisResponse, response1: EventRegInfoResponse) {
        hideProgress()
        val title = if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data.titleMsgEn else response.data.titleMsgTh
        val eventDisplay = buildEventDisplay(response1)
        val message = if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data.msgEn else response.data.msgTh
        showScannerRegistrationSuccess(title!!, message!!, "", response.data.placeName!!, eventDisplay.dueEvent, object : MultiPurposeDialog.OnDismissListener {
            override fun onDismiss() {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    /**
     * A suspended connection is ignored; onStart connects again on the next return to the
     * foreground.
     */
    override fun onConnectionSuspended(cause: Int) {}

    /*
    ------------------
    FOR QR CODE SCAN
    -----------------
     */
    private var scanFromPage: Int = 0

    /**
     * Built lazily on first use, which is always after onCreate has run, because only callbacks
     * and results request permissions.
     */
    val rxPermission: RxPermissions by lazy { RxPermissions(this) }

    /**
     * An invalid friend code ends the scanner with RESULT_CANCELED once the user dismisses the
     * dialog, instead of resuming the scan.
     */
    override fun showAddFriendError() {
        hideProgress()
        showDialog(
            getString(R.string.dialog_invalid_qr_code),
            getString(R.string.dialog_try_again_qr_code),
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        )
    }

    /**
     * This and the other view callbacks down to showProgress all do the same thing: hide the
     * progress and show the location-titled public-QR error dialog, which restarts the camera when
     * dismissed.
     */
    override fun hideRetry() {
        hideProgress()
        showErrorDialog(
            getString(R.string.create_event_dialog_error_location_title),
            getString(R.string.messenge_error_public_qr)
        )
    }

    override fun hideLoading() {
        hideProgress()
        showErrorDialog(
            getString(R.string.create_event_dialog_error_location_title),
            getString(R.string.messenge_error_public_qr)
        )
    }

    /**
     * Gives callers the activity itself as its Context.
     */
    fun getContext(): Context { return this }

    /**
     * The only state callback that shows progress instead of an error dialog.
     */
    override fun showLoading() { showProgress3() }

    /**
     * Same dialog as hideRetry.
     */
    override fun showNetworkError() {
        hideProgress()
        showErrorDialog(
            getString(R.string.create_event_dialog_error_location_title),
            getString(R.string.messenge_error_public_qr)
        )
    }

    /**
     * No login screen is opened here; the user sees the shared error dialog.
     */
    override fun navigateToLogin() {
        hideProgress()
        showErrorDialog(
            getString(R.string.create_event_dialog_error_location_title),
            getString(R.string.messenge_error_public_qr)
        )
    }

    /**
     * Same dialog as hideRetry, despite reporting success.
     */
    override fun showSuccess() {
        hideProgress()
        showErrorDialog(
            getString(R.string.create_event_dialog_error_location_title),
            getString(R.string.messenge_error_public_qr)
        )
    }

    /**
     * Same dialog as hideRetry.
     */
    override fun showRetry() {
        hideProgress()
        showErrorDialog(
            getString(R.string.create_event_dialog_error_location_title),
            getString(R.string.messenge_error_public_qr)
        )
    }

    /**
     * Same dialog as hideRetry.
     */
    override fun showEmptyState() {
        hideProgress()
        showErrorDialog(
            getString(R.string.create_event_dialog_error_location_title),
            getString(R.string.messenge_error_public_qr)
        )
    }

    /**
     * Hides any progress, then shows the shared error dialog.
     */
    override fun showProgress() {
        hideProgress()
        showErrorDialog(
            getString(R.string.create_event_dialog_error_location_title),
            getString(R.string.messenge_error_public_qr)
        )
    }

    /**
     * Location updates are requested only inside the granted-permission branch, which is why the
     * lint check is suppressed.
     */
    @SuppressLint("MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 99 returns from login or from the survey screen, and both go back to live scanning
        // whatever the result was.
        if (requestCode == 99) {
            scanState = 0
            scannerView?.startCamera()
            scannerView?.resumeCameraPreview(this)
        } else if (requestCode == 88) {
            if (resultCode == RESULT_OK) {
                finish()
            } else {
                scanState = 0
                scannerView?.startCamera()
                scannerView?.resumeCameraPreview(this)
            }
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(Consumer<Any?> { o ->
                    if (o as Boolean) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(
                            googleApiClient,
                            locationRequest,
                            this
                        )
                        showProgress3()
                        pendingLocationUpdate = true
                    }
                })
        }
    }

    /**
     * Adds nothing; the toolbar back arrow reaches the default back handling through
     * BackClickListener.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /* LIFECYCLE METHOD */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        setContentView(R.layout.activity_scan_qrcode)
        // Has to run before any scan, since every request in handleResult sends its result through
        // qrHandler back to this view.
        qrHandler.items = this
        if (googleApiClient == null) {
            // Builds a client for the fused location API with this activity as its connection and
            // failure callback.
            googleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        }
        if (googleApiClient != null) googleApiClient!!.connect() else Toast.makeText(this, "google api not connect", Toast.LENGTH_LONG).show()
        // Set before onConnected can run, because connection callbacks are delivered later on the
        // main thread; updates are requested every 50 ms at most.
        locationRequest = LocationRequest.create().setPriority(100).setInterval(50L).setFastestInterval(50L)
        var bundle: Bundle? = null
        // A fresh launch reads the mode flags and the added-friend list from the intent; a
        // recreation reads the same keys from the saved state.
        if (savedInstanceState == null) {
            scanFromPage = getIntent().getExtras()?.getInt("ScanFromPage") ?: 0
            isScanFromMain = getIntent().getBooleanExtra("isScanFromMain", false)
            bundle = getIntent().getExtras()
            if (isCheckInMode()) addedFriends = bundle?.getParcelableArrayList("listAddedFriend")
        } else {
            scanFromPage = savedInstanceState.getInt("ScanFromPage")
            isScanFromMain = savedInstanceState.getBoolean("isScanFromMain")
            if (isCheckInMode()) addedFriends = savedInstanceState.getParcelableArrayList("listAddedFriend")
        }

        var mToolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        mToolbar = findViewById(R.id.toolbar)
        setupDarkToolbarWithListener(mToolbar, BackClickListener(this))

        // The "my QR code" panel is shown (VISIBLE) outside friend-adding mode and hidden (GONE)
        // inside it.
        com.jakewharton.rxbinding2.view.RxView.visibility(findViewById<LinearLayout>(R.id.ll_parent_my_qr_code)).accept(!isCheckInMode())

        scannerView = ZXingScannerView(this)
        // A loose aspect tolerance lets the scanner accept camera preview sizes whose shape
        // differs from the view's.
        scannerView!!.setAspectTolerance(0.5f)

        findViewById<FrameLayout>(R.id.content_container).addView(scannerView)

        // throttleFirst ignores further taps for 500 ms after the first, so a double tap cannot
        // start two screens.
        com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<LinearLayout>(R.id.ll_parent_my_qr_code))
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe(Consumer<Any?> { _ ->
                if (isScanFromMain) {
                    if (UniversityPrefs.getInstance().isLoggedIn()) {
                        val intent = Intent(this, ScanQrcodeAndBarcodeActivity::class.java)
                        startActivity(intent)
                        this.finish()
                    } else {
                        val intent = Intent(this, UniversitySelectedLoginActivity::class.java)
                        startActivity(intent)
                    }
                    this.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
                } else {
                    this.finish()
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Pausing always stops the preview; onResume decides from scanState whether to start it
        // again.
        scannerView?.stopCameraPreview()
    }

    override fun onResume() {
        super.onResume()
        // The handler, laser and border are set again on each live resume before the camera
        // starts, and the screen is tracked only when scanning is live.
        if (scanState == 0) {
            scannerView?.setResultHandler(this)
            scannerView?.setLaserEnabled(false)
            scannerView?.setBorderColor(ContextCompat.getColor(this, R.color.colorRed))
            scannerView?.startCamera()
            analyticUtils.trackScreen(
                this as Activity,
                Keys.ScreenNames.scanQrScreen
            )
        } else scannerView?.stopCameraPreview()
    }

    override fun onStart() {
        // Connects on every start; onConnected then asks for permissions and starts location
        // updates again.
        googleApiClient!!.connect()
        super.onStart()
    }

    override fun onStop() {
        // Updates are removed only while connected, since the fused API needs a connected client;
        // the client is then disconnected until the next onStart.
        if (googleApiClient!!.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                googleApiClient,
                this
            )
        }
        googleApiClient!!.disconnect()
        super.onStop()
    }

    /**
     * Used for errors and for plain information; dismissing it restarts the camera and the preview
     * with this as handler, without changing scanState.
     */
    private fun showErrorDialog(title: String, message: String) {
        showDialog(
            title,
            message,
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                scannerView?.startCamera()
                scannerView?.resumeCameraPreview(this)
            }
        )
    }

    // Page 2 opens the scanner for adding friends.
    private fun isCheckInMode(): Boolean {
        return 2 == scanFromPage
    }

    /**
     * Formats an event's localised title, description and start-to-end range; a blank start or end
     * date is replaced by the current time, and a null date, title or description throws.
     */
    private fun buildEventDisplay(response: EventRegInfoResponse): CommonEventData {
        val title = if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data!!.eventInfo!!.titleEN else response.data!!.eventInfo!!.titleTH
        val description = if (UniversityPrefs.getInstance().isEnglishLanguage()) response.data!!.eventInfo!!.descEN else response.data!!.eventInfo!!.descTH
        val dateStart =
            if (!response.data!!.eventInfo!!.eventStartDate!!.isBlank()) DateFormatter.parse(
                    response.data!!.eventInfo!!.eventStartDate!!, "yyyy-MM-dd HH:mm:ss", Locale("en")) else Date()
        val dateEnd =
            if (!response.data!!.eventInfo!!.eventEndDate!!.isBlank()) DateFormatter.parse(
                    response.data!!.eventInfo!!.eventEndDate!!,
                    "yyyy-MM-dd HH:mm:ss", Locale("en")) else Date()
        // English gives two "dd MMM yyyy, HH:mm" values joined by " - " and a line break, for
        // example "05 Mar <year>, 09:30 - \n05 Mar <year>, 17:00".
        var dueEvent = ""
        if (UniversityPrefs.getInstance().isEnglishLanguage()) {
            dueEvent = DateFormatter.format(dateStart, "dd MMM yyyy, HH:mm", Locale("en")) + " - \n" + DateFormatter.format(dateEnd, "dd MMM yyyy, HH:mm", Locale("en"))
        } else {
            val calendarStart = Calendar.getInstance()
            val calendarEnd = Calendar.getInstance()
            calendarStart.time = dateStart
            calendarEnd.time = dateEnd

            // Thai dates show the Buddhist-era year.
            val dateTime = DateTime(calendarStart[Calendar.YEAR], calendarStart[Calendar.MONTH]+1, calendarStart[Calendar.DAY_OF_MONTH], calendarStart[Calendar.HOUR], calendarStart[Calendar.MINUTE])
            // The Buddhist chronology gives a year 543 higher than the Gregorian one, so Gregorian
            // year Y is shown as Y + 543.
            val dateTimeChangeYear = dateTime.withChronology(BuddhistChronology.getInstance())

            val dateTime2 = DateTime(calendarEnd[Calendar.YEAR], calendarEnd[Calendar.MONTH]+1, calendarEnd[Calendar.DAY_OF_MONTH], calendarEnd[Calendar.HOUR], calendarEnd[Calendar.MINUTE])
            val dateTimeChangeYear2 = dateTime2.withChronology(BuddhistChronology.getInstance())

            // The Buddhist-era year is written into the pattern as literal digits, so the Thai
            // text shows that year instead of the pattern's own year field.
            dueEvent = DateFormatter.format(
                dateStart,
                "dd MMM " + dateTimeChangeYear.year + ", HH:mm ",
                Locale("th")
            ) + " - \n" + DateFormatter.format(
                dateEnd,
                "dd MMM " + dateTimeChangeYear2.year + ", HH:mm ",
                Locale("th")
            )
        }
        return CommonEventData(title!!, description!!, dueEvent)
    }

    /**
     * Built once in onCreate and connected or disconnected by the lifecycle methods; the non-null
     * assertions in onStart and onStop depend on onCreate having built it.
     */
    private var googleApiClient: GoogleApiClient? = null

    /**
     * Shared by onConnected and the settings-result path so that both request updates with the
     * same 50 ms rate.
     */
    private var locationRequest: LocationRequest? = null
}
