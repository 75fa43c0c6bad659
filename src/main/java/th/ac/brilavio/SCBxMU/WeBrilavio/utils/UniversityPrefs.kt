/*
 * Keeps the app's shared session state in one lazily built object. It holds plain fields that live
 * only as long as the process, values delegated to b_2 under string keys, and a separate
 * "Route_DATA" SharedPreferences file reached through the getPref and putPref helpers. It also
 * gathers helpers used across screens: image request headers and timestamps, image-file creation
 * and cleanup, density-based image choice, locale switching, location-settings checks, campus
 * lookup by distance, and the in-memory poll answer map. Most members after resetLogOutList are
 * extra names for the same values, so a write through one name shows through all of its aliases.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.LocaleList
import android.provider.Settings
import android.util.DisplayMetrics
import android.widget.ImageView

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.f.a.a.d_2
import com.f.a.b.a_2
import com.f.a.b.b_2
import com.github.pavlospt.CircleView
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

import info.abdolahi.CircularMusicProgressBar

import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.common.AppDelegate
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.AnswerList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteeMyEmailRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.PollSubmitRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.QuestionList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AndroidImage
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AndroidImageContent
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Campuse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityCampus
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.R

/**
 * Process-wide singleton holding session state in memory plus preference-backed settings; fields
 * are plain vars with no synchronization.
 */
class UniversityPrefs private constructor() {

    /**
     * lazy's default synchronized mode builds a single object even when several threads ask at
     * once. Its init reads the application context at that moment, so a null context then leaves
     * routePreferences null unless something assigns it later.
     */
    companion object {
        val instance: UniversityPrefs by lazy { UniversityPrefs() }

        /** Kotlin callers' accessor form; on the JVM the property getter already holds getInstance(). */
        @JvmName("obtain")
        fun getInstance(): UniversityPrefs = instance

        /** Callers' form UniversityPrefs.settings.instance. */
        val settings: Companion get() = this

        // about: the forms UniversityPrefs.settings.x / UniversityPrefs.x used by the about screens
        fun isLoggedIn(): Boolean = instance.isLoggedIn()

        /**
         * Writes booeanLogin under "isLoginFlag", the same key that isLoggedIn() reads through its
         * own delegate.
         */
        fun setLoggedIn(value: Boolean) { instance.booeanLogin = value }

        fun isEnglish(): Boolean = instance.isEnglish()

        // calendar: UniversityPrefs.getInstance9()
        fun getInstance9(): UniversityPrefs = instance

        /** Callers' form UniversityPrefs.SessionHelper.getInstance(). */
        val SessionHelper: Companion get() = this

        /**
         * Reads the Boolean isAcceptTerm, which is a different value from the String acceptTerm
         * that clearUserData empties; setAcceptTerm below writes the same Boolean.
         */
        fun isAcceptTerm2(): Boolean = instance.isAcceptTerm

        fun setAcceptTerm(value: Boolean) { instance.isAcceptTerm = value }

        /**
         * userToken is shared with the instance's userToken2, userTokenV2, accessToken,
         * getUserToken and getAccessToken, so a write here shows through all of them.
         */
        fun getAccessToken(): String = instance.userToken

        fun setAccessToken(value: String) { instance.userToken = value }

        /**
         * Reads Settings.Secure.ANDROID_ID through getDeviceId; the context is needed only for its
         * content resolver.
         */
        fun getAndroidId(context: Context): String = instance.getDeviceId(context)

        fun getUserId(): String = instance.userId

        /**
         * The session id here is xAuthorization, the same value as xAuthorization2,
         * xAuthorizationV2 and guidId.
         */
        fun getSessionId(): String = instance.xAuthorization

        /**
         * Both read the "Route_DATA" file by the given key and give "" or 0 when the key is absent
         * or the file could not be opened.
         */
        fun getVersionName(key: String): String = instance.getPrefString(key)

        fun getVersionNo(key: String): Int = instance.getPrefInt(key)

        /**
         * These three ids return 0 after clearUserData, which resets termId, privacyId and
         * consentId.
         */
        fun getTermAndConditionId(): Int = instance.termId

        fun getPrivacyPolicyId(): Int = instance.privacyId

        fun getConsentId(): Int = instance.consentId

        /**
         * Gives the same text as the instance's currentTimestamp property, currentTimestamp() and
         * getCurrentTimeStamp(); each call formats the time anew.
         */
        fun currentTimestamp(): String = instance.getRequestDateTime()

        /** Forgets the signed-in user and the terms, privacy and consent answers kept for them. */
        fun clearUserData() {
            // Only session and consent values are reset. languageCode, fcmToken, the deal tokens
            // and keys, isPaused, the Boolean isAcceptTerm and the plain in-memory fields keep
            // their values.
            with(instance) {
                userToken = ""
                booeanLogin = false
                userId = ""
                currentLoginProfile = ""
                xAuthorization = ""
                resourceUserId = ""
                userCode = ""
                qrCode = ""
                acceptTerm = ""
                acceptPrivacy = ""
                answerConsent = ""
                arrayAnswer = ""
                // This is the delegated "isConsentAnswerSaved" flag, not the in-memory loading
                // field, which clearUserData leaves alone.
                isLoading = false
                termId = 0
                privacyId = 0
                consentId = 0
            }
        }
    }

    /**
     * The plain fields from here to appDelegate live only in memory and start again from these
     * defaults whenever the process restarts.
     */
    var isInitialized: Boolean = false
    var universityCampus: UniversityCampus? = null
    var isPollAnswered: Boolean = false
    var isReloadRequired: Boolean = false
    var isMultiSelect: Boolean = false
    /**
     * Keyed by poll id. It stays null until a map is assigned here or through pollRequests, and
     * while it is null setSelectedAnswer stores nothing and the answer readers return null or 0.
     */
    var pollAnswers: HashMap<Int, PollSubmitRequest>? = null
    var currentPosition: Int = 0
    var isDialogShowing: Boolean = false
    var contentPages: ContentPagesResponse? = null
    var isFromNotification: Boolean = false
    var isBackPressed: Boolean = false
    var selectedTab: Int = 0
    var appDelegate: AppDelegate? = null

    // Preference-backed values
    var booeanLogin: Boolean by b_2(false, "isLoginFlag")
    /**
     * The default is "en", and isEnglish() compares with exactly "en", so an unset value counts as
     * English.
     */
    var languageCode: String by b_2("en", "CodeLang")
    var firstLaunch: Boolean by b_2(false, "firstLaunch")
    var userToken: String by b_2("", "TAG_USER_TOKEN")
    var userId: String by b_2("", "TAG_USER_ID")
    var qrCode: String by b_2("", "TAG_QR_CODE")
    var flagRefreshQRDialog: Boolean by b_2(false, "TAG_FLAG_REFRESH_QR_DIALOG")
    var flagPaging: Boolean by b_2(false, "TAG_FLAG_PAGING")
    var currentLoginProfile: String by b_2("", "CurrentUserLogin")
    var fcmToken: String by b_2("", "CurrentFCMTOKEN")
    var dialogMyTranscript: Boolean by b_2(true, "dialogMyTranscript")
    /**
     * Also read and written through retryCount.
     */
    var sizeOfNotification: Int by b_2(0, "Notification_size")
    var isAcceptTerm: Boolean by b_2(false, "isAcceptTerm")
    var isNotification: Boolean by b_2(true, "isNotification")
    var isQrAccess: Boolean by b_2(false, "isQrAccess")
    var mainMenuFullList: String by b_2("", "mainMenuFullList")
    var listMenu: String by b_2("", "listMenu")
    var logOutList: Int by b_2(0, "logOutList")
    var isLogInList: Boolean by b_2(false, "logInList")
    var pathMyDeals: String by b_2("", "pathMyDeals")
    var pathKuFeedBack: String by b_2("", "pathKuFeedBack")
    var xAuthorization: String by b_2("", "xAuthorization")
    var dealAuthorization: String by b_2("", "dealAuthorization")
    var currentAppVersionCode: String by b_2("", "currentAppVersionCode")
    var virtualCardContactEn: String by b_2("", "virtualCardContactEn")
    var virtualCardContactTh: String by b_2("", "virtualCardContactTh")
    var virtualCardContactTelTH: String by b_2("", "virtualCardContactTelTH")
    var virtualCardContactTelEN: String by b_2("", "virtualCardContactTelEN")
    var isForceUpdateApp: Boolean by b_2(false, "isForceUpdateApp")
    var isFirstMainLaunch: Boolean by b_2(true, "isFirstMainLaunch")
    var uidCheckFlag: String by b_2("", "uidCheckFlag")
    var allowPayBySCB: Boolean by b_2(false, "AllowPayScb")
    var isTurnONBusRoute: Boolean by b_2(false, "isTurnONBusRoute")
    var isFirstTimeTopicAll: Boolean by b_2(true, "isFirstTimeTopicAll")
    /**
     * A plain map rather than a delegated value, so it starts empty in each process.
     */
    var selectedIndexes: HashMap<Int, Int> = HashMap()
    var isAllowRoot: Boolean by b_2(false, "isAllowRoot")
    var isRotateCard: Boolean by b_2(false, "isRotateCard")
    var lastLatitude: String by b_2("0.0", "lastLatitude")
    var lastLongitude: String by b_2("0.0", "lastLongitude")
    /**
     * Seeded from the stored last latitude and longitude, so this reads those preferences during
     * construction; it must stay after their declarations.
     */
    val mLocationSubject: BehaviorSubject<Location> = BehaviorSubject.createDefault(getDefaultLocation())
    /**
     * Handed to the delegate built in isLoggedIn() and exposed again as callbackQueue.
     */
    val changeNotifier: com.f.a.a.b_2 = com.f.a.a.b_2()
    private val locationBangKhen = Location("BangKhen")
    var userDealToken: String by b_2("", "userDealToken")
    var dealTileTitle: String by b_2("", "dealTileTitle")
    /**
     * scbApiKey and scbApiSecret are also reached as apiKey, apiSecret, setApiKey and
     * setApiSecret, and clearUserData leaves them.
     */
    var scbApiKey: String by b_2("", "apiKey")
    var scbApiSecret: String by b_2("", "apiSecret")
    var userDeviceImei: String by b_2("", "userImei")
    var resourceUserId: String by b_2("", "resourceownerid")
    var scbCallback: String by b_2("", "callbackCode")
    var userPoint: Int by b_2(0, "userPoints")
    var isShowDailyCheckin: Boolean by b_2(false, "isShowDailyCheckin")
    var isSCBLogin: Boolean by b_2(false, "isSCBLogin")
    var dailyMsg: String by b_2("", "dailyMsg")
    /**
     * Default is "x" rather than empty, so an unset value is distinguishable from a stored empty
     * string.
     */
    var meowMeow: String by b_2("x", "SERVICE_DUDE")
    var isShowTermAndCon: Boolean by b_2(false, "showTermAndCon")
    var tacHtml: String by b_2("", "tacHTML")
    var welcomePoint: String by b_2("", "welcomePoint")
    var isShowWelcomePoint: Boolean by b_2(false, "isShowWelcomePoint")
    var userCode: String by b_2("", "userCode")
    var acceptTerm: String by b_2("", "acceptTerm")
    var acceptPrivacy: String by b_2("", "acceptPrivacy")
    var firstClickFilterMap: Boolean by b_2(false, "firstClickFilterMap")
    var acceptVersionName: String by b_2("", "acceptVersion")
    var answerConsent: String by b_2("", "answerConsent")
    var termId: Int by b_2(0, "termId")
    var privacyId: Int by b_2(0, "privacyId")
    var consentId: Int by b_2(0, "consentId")
    var arrayAnswer: String by b_2("", "array_answer")
    var isNewNotification: Boolean by b_2(false, "isNewNotification")

    var selectedTitle: String = ""
    var selectedUrl: String = ""
    var selectedId: String = ""
    var selectedName: String = ""
    var selectedType: String = ""
    var selectedCode: String = ""
    var selectedDate: String = ""
    var selectedImage: String = ""
    var selectedDetail: String = ""
    private val locationKhumPhangSaen = Location("KHUM_PHANG_SAEN")
    private val locationSriracha = Location("SRIRACHA")
    private val locationSakonNakhon = Location("SAKON_NAKHON")
    private val locationSuphanburi = Location("SUPHANBURI")
    var searchKeyword: String = ""
    var notificationType: String = ""
    var notificationId: String = ""
    var pageSize: Int = 10
    var eventCode: String = ""
    var eventName: String = ""
    var eventDate: String = ""

    /**
     * The separate "Route_DATA" preference file behind getPrefString, getPrefInt, putPrefString,
     * putPrefInt and the version and accept-version lookups.
     */
    var routePreferences: SharedPreferences? = null

    /**
     * Left null when no context is available yet; every route preference helper then returns its
     * default or does nothing.
     */
    init {
        routePreferences = AppContextHolder.getInstance().context?.getSharedPreferences("Route_DATA", Context.MODE_PRIVATE)
    }

    /**
     * Headers are built on each call, so rqDTTM reflects the moment the URL is created, not when
     * the image is fetched.
     */
    fun getGlideUrl(url: String): GlideUrl {
        // instance is this same singleton, so these calls act on this object.
        val requestDateTime = instance.getRequestDateTime()
        // Throws if the application context has not been set yet.
        val deviceId = instance.getDeviceId(AppContextHolder.getInstance().context!!)
        return GlideUrl(
            url,
            LazyHeaders.Builder()
                .addHeader("deviceID", deviceId)
                .addHeader("appID", "YOUR_APP_ID")
                .addHeader("funcCode", "007")
                .addHeader("rqDTTM", requestDateTime)
                .build()
        )
    }

    /**
     * A new SimpleDateFormat on each call means callers on different threads never share one
     * formatter, which is not thread-safe.
     */
    fun getRequestDateTime(): String {
        // The pattern appends a literal 'Z' but the zone is Bangkok, so the text is local Bangkok
        // time marked as UTC. Example: 14:00 in Bangkok formats as "...T14:00:00Z".
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("Asia/Bangkok")
        return sdf.format(Date())
    }

    fun createPublicImageFile(): File {
        // The format has no seconds fraction; createTempFile adds a random suffix, so two calls in
        // the same second still get distinct files.
        val imageFileName = "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + "_"
        // getExternalStoragePublicDirectory places this under the shared Pictures folder, the same
        // folder that clearImageFolder builds by hand.
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/University")
        if (!storageDir.exists()) {
            // mkdir creates only the last level; its result is ignored, so a failure surfaces as
            // an exception from createTempFile.
            storageDir.mkdir()
        }
        // The prefix ends with "_", so createTempFile's random part follows the time stamp, and
        // ".jpg" becomes the suffix.
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    fun clearImageFolder() {
        // Built from getExternalStorageDirectory to match the public Pictures/University folder
        // used by createPublicImageFile, not the app's own folder used by createImageFile.
        val dir = File(
            Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES
                    + "/University"
        )
        if (dir.isDirectory) {
            // Deletes plain files only; subdirectories that are not empty stay, and delete
            // failures are ignored.
            val children = dir.list()!!
            for (child in children) {
                File(dir, child).delete()
            }
        }
    }

    /**
     * Falls back to 0.0, 0.0 when a stored coordinate is not a parseable number.
     */
    private fun getDefaultLocation(): Location {
        // Runs during construction to seed mLocationSubject. If only the longitude fails to parse,
        // the latitude already set is also put back to 0.0 by the catch.
        return Location("Service Provider").apply {
            try {
                latitude = lastLatitude.toDouble()
                longitude = lastLongitude.toDouble()
            } catch (ex: Exception) {
                ex.printStackTrace()
                latitude = 0.0
                longitude = 0.0
            }
        }
    }

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        // @SuppressLint only silences the HardwareIds lint check for this read.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Each branch indexes the list directly, so a list shorter than the chosen index throws
     * IndexOutOfBoundsException. For example, 400 dpi picks images[2] and 160 dpi picks images[0].
     */
    fun getImageUrl(activity: BaseActivity, images: List<AndroidImage>): String? {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        // Densities below 160 fall through to index 3, so the list needs at least four entries on
        // every screen.
        val densityDpi = metrics.densityDpi
        // Pick the image variant for the screen density; anything outside 160..480 uses the last one
        return if (densityDpi in 160..240) {
            images[0].url
        } else if (densityDpi in 241..320) {
            images[1].url
        } else if (densityDpi <= 320 || densityDpi > 480) {
            images[3].url
        } else {
            images[2].url
        }
    }

    /**
     * Keeps list order and skips invited contacts. For example, A not invited, B invited and C not
     * invited give the e-mails of A and C.
     */
    fun getLocalEmails(contacts: ArrayList<KUContactRealmModel>): InviteeMyEmailRequest.LocalEmail {
        val emails = ArrayList<String>()
        val localEmail = InviteeMyEmailRequest.LocalEmail()
        // With no contacts, emails stays unset on the result rather than becoming an empty list.
        if (contacts.size > 0) {
            (0 until contacts.size)
                .filter { !contacts[it].isInvited }
                .forEach { emails.add(contacts[it].email) }
            localEmail.emails = emails
        }
        return localEmail
    }

    fun flipAnimate(view: CircleView, imageView: ImageView, fillColor: Int, imageResId: Int) {
        // Rotates from 180 to 0 degrees over 500 ms; the new color and icon are applied only when
        // it ends.
        val flip = ObjectAnimator.ofFloat(view, "rotationY", 180.0f, 0.0f)
        flip.addListener(FlipAnimatorListener(view, fillColor, imageView, imageResId))
        flip.duration = 500L
        flip.start()
    }

    @SuppressLint("NewApi")
    fun setAppLocale(lang: String, context: Context) {
        // lang is taken as a language code only, with no region, so "th" and "en" give plain Thai
        // and English locales.
        val locale = Locale(lang)
        val resources = context.resources
        val config = resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            // The returned context is discarded, so on these versions the change reaches resources
            // only through the shared configuration object and the default locale list.
            context.createConfigurationContext(config)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            config.setLocale(locale)
            // As in the branch above, the returned context is dropped; unlike that branch, no
            // default locale list is set.
            context.createConfigurationContext(config)
        } else {
            config.locale = locale
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    /**
     * Unlike getImageUrl, this never throws for a short or null list. getOrNull gives null, and
     * toString on it yields the text "null", so a three-image list on a 560 dpi screen returns
     * "null". Densities below 160 or above 640 also use index 3.
     */
    fun getContentImageUrl(activity: BaseActivity, images: List<AndroidImageContent?>?): String {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        val densityDpi = metrics.densityDpi
        // Pick the image variant for the screen density bucket
        return when (densityDpi) {
            in 160..240 -> images?.getOrNull(0)?.url.toString()
            in 241..320 -> images?.getOrNull(1)?.url.toString()
            in 321..480 -> images?.getOrNull(2)?.url.toString()
            in 481..640 -> images?.getOrNull(3)?.url.toString()
            else -> images?.getOrNull(3)?.url.toString()
        }
    }

    fun requestLocationSettings(context: Context) {
        // A new client is built on every call.
        val googleApiClient = GoogleApiClient.Builder(context)
            .addApi(LocationServices.API).build()
        googleApiClient.connect()
        val locationRequest = LocationRequest.create()
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Fixed 500 ms interval for the settings check; only the settings are checked, no updates
        // are requested.
        locationRequest.setInterval(500L)
        locationRequest.setFastestInterval(500L)
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        // The client is connected without waiting for the connection, and it is never disconnected
        // here.
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
            .setResultCallback { result ->
                val status = result.status
                // 0 means settings already satisfy the request; other codes are ignored without
                // feedback.
                when (status.statusCode) {
                    0 -> {
                    }
                    // Location settings can be fixed by showing a dialog to the user
                    6 -> try {
                        // Requires an Activity context; any other context throws
                        // ClassCastException here.
                        status.startResolutionForResult(context as Activity, 18)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
    }

    /**
     * Only NameNotFoundException turns into false; any other exception from getPackageInfo reaches
     * the caller.
     */
    fun isPackageInstalled(packageName: String, context: Context): Boolean {
        val packageManager = context.packageManager
        return try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (ex: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isGpsEnabled(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked, so a device with just network location switched on
        // gives false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun createImageFile(context: Context): File {
        // Uses the app's own external Pictures folder. If getExternalFilesDir returns null,
        // createTempFile falls back to the system temporary directory.
        // UniversityTakeCameraFragment calls this off the main thread.
        return File.createTempFile(
            "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + "_",
            ".jpg",
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    fun getVisitorImageUri(context: Context): Uri {
        // The android.resource URI is built from the drawable's package, type and entry names, for
        // example ending in drawable/ic_visitor_university, so it names the resource rather than
        // its numeric id.
        val resId = R.drawable.ic_visitor_university
        return Uri.parse(
            "android.resource://" + context.resources.getResourcePackageName(resId) + "/"
                    + context.resources.getResourceTypeName(resId) + "/"
                    + context.resources.getResourceEntryName(resId)
        )
    }

    fun getPrefString(key: String?): String {
        return routePreferences?.getString(key, "") ?: ""
    }

    fun getPrefInt(key: String?): Int {
        return routePreferences?.getInt(key, 0) ?: 0
    }

    fun getPrefStringNonNull(key: String?): String {
        // Throws when the preferences could not be opened, unlike getPrefString.
        return routePreferences?.getString(key, "")!!
    }

    fun putPrefString(key: String?, value: String?) {
        // apply writes the file in the background; a read straight afterwards already sees the new
        // value.
        routePreferences?.edit()?.putString(key, value)?.apply()
    }

    fun putPrefInt(key: String?, value: Int) {
        routePreferences?.edit()?.putInt(key, value)?.apply()
    }

    fun isLoggedIn(): Boolean {
        // Reads the same "isLoginFlag" key as booeanLogin through a delegate wired to
        // changeNotifier.
        val toolbarTitle: Boolean by a_2(false, "isLoginFlag", object : d_2<Boolean> {
            override fun a(): (Boolean) -> Unit = NoOpBooleanCallback

            override fun a(function: () -> Unit) {
                changeNotifier.a(function)
            }
        })
        return toolbarTitle
    }

    fun getLastLocation(): Location {
        // createDefault gives the subject a value from the start, so !! throws only after the
        // subject has completed or failed, when value becomes null.
        return mLocationSubject.value!!
    }

    fun isEnglish(): Boolean {
        // The match is exact and case-sensitive. changeLocale stores Locale's lower-cased
        // language, so "EN" passed there is saved as "en" and counts.
        return languageCode == "en"
    }

    fun resetPollState() {
        // After this, setSelectedAnswer stores nothing until a new map is assigned to pollAnswers
        // or pollRequests.
        pollAnswers = null
        isPollAnswered = false
    }

    // Returns the id of the campus within 1 km of the given location, or 0
    fun getCampusId(location: Location): Int {
        // The loop does not stop at a match, so when two campuses are both within 1 km the later
        // one in the list wins. distanceTo is in metres, so 999 m matches and 1001 m does not.
        var campusId = 0
        universityCampus?.let {
            // Throws if the campus data or its list is null even when universityCampus is set.
            for (index in 0 until universityCampus?.data?.campuses?.size!!) {
                val campusLocation = Location("UniverLocation")
                // A missing coordinate becomes 0.0, placing that campus at 0, 0.
                campusLocation.latitude = universityCampus?.data?.campuses?.get(index)?.latitude ?: 0.0
                campusLocation.longitude = universityCampus?.data?.campuses?.get(index)?.longitude ?: 0.0
                if (location.distanceTo(campusLocation) <= 1000.0f) {
                    campusId = universityCampus?.data?.campuses?.get(index)?.id ?: 0
                }
            }
        }
        return campusId
    }

    fun getUserProfileLabel(item: InviteeStatus): String {
        // Gives the same text as getInviteeFullName, with one space between first and last name.
        return if (isEnglish()) {
            item.firstNameEn + " " + item.lastnameEn
        } else {
            item.firstNameTh + " " + item.lastNameTh
        }
    }

    /**
     * Sets the default locale, stores the language code, and updates both activity and context
     * resources, so either one reflects the change.
     */
    fun changeLocale(context: Context, activity: BaseActivity, lang: String): Locale {
        // Setting the default first affects every later formatter built without a locale, such as
        // the ones in createPublicImageFile and createImageFile.
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        // Locale lower-cases the language, so "EN" is stored as "en" and isEnglish() then holds.
        languageCode = config.locale.language
        setAppLocale(instance.languageCode, activity)
        // A fresh Configuration carrying only the locale is applied to the context's resources;
        // the activity got its update through setAppLocale just before.
        context.resources.updateConfiguration(
            config,
            context.resources.displayMetrics
        )
        return locale
    }

    fun getSelectedAnswer(
        pollSurveyInfoModel: PollSurveyInfoModel?,
        questionIndex: Int
    ): AnswerList? {
        // Check if the poll answers map or the corresponding PollSubmitRequest is null, if so, return null
        val questionListSubmitRequest = pollAnswers?.get(pollSurveyInfoModel?.pollId) ?: return null

        // The loop returns only when questionIndex is a valid position in the stored list; two
        // stored questions and questionIndex 2 give null.
        val questionListRequest = questionListSubmitRequest.questionList ?: arrayListOf()
        for (j in questionListRequest.indices) {
            if (j == questionIndex) {
                // originAnswerList is null when the model or its question has no answer list. The
                // !! then throws, but only for a non-empty stored list, since lastOrNull runs the
                // test once per element.
                val originAnswerList = pollSurveyInfoModel?.questionList?.get(questionIndex)?.answerList?.map { it.answerId }?.toSet()
                // Returns the last stored answer that still exists in the current question, or null
                // if none match.
                return questionListRequest[j].answerList.lastOrNull { originAnswerList!!.contains(it.answerId) }
            }
        }
        return null
    }

    fun setupProgressBar(progressBar: CircularMusicProgressBar, circleView: CircleView, imageView: ImageView, color: Int) {
        progressBar.setBorderProgressColor(color)
        // The listener is attached after setValue(100f). From then on, whenever progress reports
        // exactly 100, it flips circleView to the accept icon in color.
        progressBar.setValue(100.0f)
        progressBar.setOnCircularBarChangeListener(object : info.abdolahi.OnCircularSeekBarChangeListener {
            override fun onProgressChanged(progress: Int) {
                if (progress == 100) {
                    flipAnimate(circleView, imageView, color, R.drawable.ic_invitee_accept)
                }
            }
        })
    }

    /**
     * Returns null when pollAnswers is null and Unit otherwise. pollSurveyInfoModel!! and the !!
     * on its ids and poll key throw only once pollAnswers exists.
     */
    fun setSelectedAnswer(
        pollSurveyInfoModel: PollSurveyInfoModel?,
        questionIndex: Int,
        answerComment: String,
        answerRatingPoint: Int
    ) = pollAnswers?.let { hashMap ->
        val answersRequest = hashMap[pollSurveyInfoModel!!.pollId!!]
        // Only answers flagged isSelected are kept, in the question's order. Four answers with the
        // first and third selected give two AnswerList entries carrying those ids.
        val answerList = ArrayList<AnswerList>()
        // Rebuilds the answer list from the isSelected flags each time, replacing earlier
        // selections for this question.
        for (j in 0 until pollSurveyInfoModel.questionList?.get(questionIndex)?.answerList!!.size) {
            val answers = AnswerList()
            if (pollSurveyInfoModel.questionList?.get(questionIndex)?.answerList!![j].isSelected) {
                answers.answerId =
                    pollSurveyInfoModel.questionList?.get(questionIndex)?.answerList!![j].answerId!! // User submit answer ID
                answerList.add(answers)
            }
        }
        if (answersRequest != null) {
            // Updates in place only when the question index is already within the list; otherwise
            // a new entry is appended, so calls must go in question order for index to match
            // position.
            if (answersRequest.questionList.size > questionIndex) {
                val questionList = answersRequest.questionList[questionIndex]
                // A blank comment keeps the previous comment, and a rating of zero or less keeps
                // the previous rating.
                questionList.answerComment = answerComment.ifBlank { questionList.answerComment }
                questionList.answerRatingPoint = if (answerRatingPoint > 0) {
                    questionList.answerRatingPoint = 0
                    answerRatingPoint
                } else {
                    questionList.answerRatingPoint
                }
                questionList.questionId =
                    pollSurveyInfoModel.questionList!![questionIndex].questionId!! // User submit question ID
                questionList.questionTypeId =
                    pollSurveyInfoModel.questionList!![questionIndex].questionTypeId!! //User submit question type ID
                questionList.answerList = answerList // User submit answer list
            } else {
                // Appending also overwrites the request's userId and pollKey. A missing profile or
                // userId gives 0, and a non-numeric userId throws in toInt.
                answersRequest.userId =
                    UniversityRealmUtils.getInstance8().getUserProfile()?.userId?.toInt() ?: 0
                answersRequest.pollKey = pollSurveyInfoModel.pollKey!!
                val questionList = answersRequest.questionList
                val questionId = pollSurveyInfoModel.questionList!![questionIndex].questionId!!
                val questionTypeId = pollSurveyInfoModel.questionList!![questionIndex].questionTypeId!!
                questionList += QuestionList(
                    questionId,
                    questionTypeId,
                    answerList,
                    answerRatingPoint,
                    answerComment
                )
            }
        } else {
            // The first stored question goes to position 0 whatever questionIndex is, so a first
            // call for question 2 is later found by questionIndex 0, not 2.
            val pollId = pollSurveyInfoModel.pollId!!
            val userId = UniversityRealmUtils.getInstance8().getUserProfile()?.userId?.toInt() ?: 0
            val pollKey = pollSurveyInfoModel.pollKey!!
            val questionId = pollSurveyInfoModel.questionList!![questionIndex].questionId!!
            val questionTypeId =
                pollSurveyInfoModel.questionList!![questionIndex].questionTypeId!!
            // First answer for this poll creates its request; nothing is stored while pollAnswers
            // itself is null.
            hashMap[pollId] = PollSubmitRequest(
                userId, pollKey, arrayListOf(
                    QuestionList(
                        questionId,
                        questionTypeId,
                        answerList,
                        answerRatingPoint,
                        answerComment
                    )
                )
            )
        }
    }

    fun getSelectedAnswers(
        pollSurveyInfoModel: PollSurveyInfoModel?,
        questionIndex: Int
    ): List<AnswerList>? {
        // Check if the poll answers map or the corresponding PollSubmitRequest is null, if so, return null
        val questionListSubmitRequest = pollAnswers?.get(pollSurveyInfoModel?.pollId) ?: return null

        // As in getSelectedAnswer, only a questionIndex inside the stored list gives a result; an
        // empty stored answer list gives an empty list, not null.
        val questionListRequest = questionListSubmitRequest.questionList ?: arrayListOf()
        for (j in questionListRequest.indices) {
            if (j == questionIndex) {
                val originAnswerList = pollSurveyInfoModel?.questionList?.get(questionIndex)?.answerList?.map { it.answerId }?.toSet()
                // Drops stored answers whose ids are no longer offered by the question.
                return questionListRequest[j].answerList.filter { originAnswerList!!.contains(it.answerId) }
            }
        }

        return null
    }

    fun getAnswerRatingPoint(
        pollSurveyInfoModel: PollSurveyInfoModel?,
        questionIndex: Int
    ): Float {
        var answerRatingPoint: Float = 0F
        pollAnswers?.let {
            try {
                // Any failure is printed and gives 0F, such as a null model or a questionIndex
                // past the stored questions, where get throws IndexOutOfBoundsException. A missing
                // poll gives 0F through ?:.
                answerRatingPoint =
                    it[pollSurveyInfoModel!!.pollId]?.questionList?.get(questionIndex)?.answerRatingPoint?.toFloat() ?: 0F
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return answerRatingPoint
    }

    fun getCampusById(campusId: Int): Campuse? {
        // Returns the first campus with that id. The !! throws when universityCampus is set but
        // its data or campus list is null.
        universityCampus?.let {
            for (index in 0 until it.data?.campuses!!.size) {
                val campus = universityCampus?.data?.campuses?.get(index)
                if (campus != null && campus.id == campusId) {
                    return universityCampus?.data?.campuses?.get(index)
                }
            }
        }
        return null
    }

    fun resetLogOutList() {
        // Sets the marker to 1, not 0.
        logOutList = 1
    }

    // Other names the callers use for the values and helpers above

    var codeLang: String
        get() = languageCode
        set(value) { languageCode = value }

    /**
     * languageCode is also reached as codeLang, currentLanguage, language and getLanguage, and is
     * set by setCodeLang. The JVM name avoids a clash with codeLang's own getter getCodeLang.
     */
    @JvmName("readCodeLang")
    fun getCodeLang(): String = languageCode

    /**
     * The getter would compile to isEnglish(), the same JVM name as the function, hence
     * englishSelected. isLangEng, isEnglishLang, isENG, isEnglishLocale, isKuUser,
     * isShortDateFormat and isTwelveHourFormat all return the same test.
     */
    val isEnglish: Boolean
        @JvmName("englishSelected") get() = isEnglish()

    /**
     * loginFlag, isLoginFlag, setLoginFlag and the companion's setLoggedIn all write booeanLogin.
     * loginFlag keeps the plain JVM setter setLoginFlag, which is why the other two are renamed.
     */
    var loginFlag: Boolean
        get() = booeanLogin
        set(value) { booeanLogin = value }

    /**
     * Same value as getCurrentUserLogin; clearUserData empties it.
     */
    var currentUserLogin: String
        get() = currentLoginProfile
        set(value) { currentLoginProfile = value }

    /**
     * xAuthorization2, xAuthorizationV2, guidId, getXAuthorization and the companion's
     * getSessionId all read the one xAuthorization value.
     */
    var xAuthorization2: String
        get() = xAuthorization
        set(value) { xAuthorization = value }

    /**
     * Same value as resourceUserId, which clearUserData empties.
     */
    var resourceOwnerId: String
        get() = resourceUserId
        set(value) { resourceUserId = value }

    /**
     * dialogMyTranscript, isTranscriptEnabled and dialogMyTranscriptPref share one value, which
     * defaults to true.
     */
    var isTranscriptEnabled: Boolean
        get() = dialogMyTranscript
        set(value) { dialogMyTranscript = value }

    /**
     * Read-only; writes go through firstClickFilterMap or isFirstClickFilterMap.
     */
    val isFirstClickFilterMapPref: Boolean
        get() = firstClickFilterMap

    /**
     * Same flag as the one getRefreshQrDialogPref reads.
     */
    var isRefreshQrDialog: Boolean
        get() = flagRefreshQRDialog
        set(value) { flagRefreshQRDialog = value }

    /** The advertising id read at start-up, sent with analytics events. */
    var selectedValue: String = ""

    /**
     * Returns the same notifier object each time, since changeNotifier is a val set once at
     * construction.
     */
    val callbackQueue: com.f.a.a.b_2
        get() = changeNotifier

    /**
     * Same result as the companion's getAndroidId.
     */
    fun getAndroidId(context: Context): String = getDeviceId(context)

    /**
     * Forwards to setAppLocale without storing lang; changeLocale is the path that also saves
     * languageCode.
     */
    fun applyLanguage(lang: String, context: Context) = setAppLocale(lang, context)

    // main: names used by the main screen and its drawer

    /** Set while a screen waits for a server answer. */
    var loading: Boolean = false

    /** A web page that a poll link opened may have changed the poll; the poll list reloads. */
    var isPollDirty: Boolean = false

    /**
     * A property named isLoginFlag compiles to isLoginFlag() and setLoginFlag(), so its setter is
     * renamed to stay clear of loginFlag's setter.
     */
    var isLoginFlag: Boolean
        get() = booeanLogin
        @JvmName("storeIsLoginFlag") set(value) { booeanLogin = value }

    // splash: names the start-up, terms and consent screens use (SessionHelper / LocaleSettings there)

    fun getCurrentTimeStamp(): String = getRequestDateTime()

    /**
     * The getter would clash with the function it calls, hence loggedIn; isProfileImageVisible
     * gives the same value.
     */
    val isLoggedIn: Boolean
        @JvmName("loggedIn") get() = isLoggedIn()

    /**
     * userTokenV2, userToken2, accessToken, getUserToken, getUserToken2, getAccessToken,
     * setUserTpken and the companion's token accessors all share userToken.
     */
    var userTokenV2: String
        get() = userToken
        set(value) { userToken = value }

    /**
     * Shares xAuthorization with xAuthorization2, setXAuthorization and the other names listed
     * there.
     */
    var xAuthorizationV2: String
        get() = xAuthorization
        set(value) { xAuthorization = value }

    /** The request time sent in the rqDTTM header. */
    val currentTimestamp: String
        get() = getRequestDateTime()

    /**
     * Same text as the currentTimestamp property and getCurrentTimeStamp; each call formats the
     * time anew.
     */
    fun currentTimestamp(): String = getRequestDateTime()

    /** English dates carry their time; Thai ones get the time appended separately. */
    fun isShortDateFormat(): Boolean = isEnglish()

    /**
     * Same result as getContentImageUrl, including the "null" text for a missing entry.
     */
    fun pickContentImageUrl(activity: BaseActivity, images: List<AndroidImageContent?>?): String =
            getContentImageUrl(activity, images)

    /**
     * Same value as getUserCode; clearUserData empties it.
     */
    var userCode2: String
        get() = userCode
        set(value) { userCode = value }

    /**
     * Same flag as allowPayBySCB, allowPayScbPref and setAllowPayBySCB.
     */
    var isPayByEasyEnabled: Boolean
        get() = allowPayBySCB
        set(value) { allowPayBySCB = value }

    /**
     * Shares currentAppVersionCode with setCurrentAppVersionCode.
     */
    var currentAppVersion: String
        get() = currentAppVersionCode
        set(value) { currentAppVersionCode = value }

    /**
     * Differs from isTurnONBusRoute only in case; both names and setTurnOnBusRoute reach one
     * value.
     */
    var isTurnOnBusRoute: Boolean
        get() = isTurnONBusRoute
        set(value) { isTurnONBusRoute = value }

    /** The user's home menus (ListMainMenuData as JSON). */
    var mainMenuJson: String
        get() = listMenu
        set(value) { listMenu = value }

    /** The server's tiles (the tile answer as JSON). */
    var tileJson: String
        get() = mainMenuFullList
        set(value) { mainMenuFullList = value }
    /**
     * Renamed on the JVM because loginFlag's setter already uses the name setLoginFlag.
     */
    @JvmName("storeLoginFlag")
    fun setLoginFlag(value: Boolean) { booeanLogin = value }

    var userToken2: String
        get() = userToken
        set(value) { userToken = value }

    /**
     * Renamed because userToken's getter already compiles to getUserToken.
     */
    @JvmName("readUserToken")
    fun getUserToken(): String = userToken

    /**
     * Writes userToken, like the companion's setAccessToken.
     */
    fun setUserTpken(value: String) { userToken = value }

    /**
     * Renamed to avoid currentUserLogin's getter, which has the same JVM name.
     */
    @JvmName("readCurrentUserLogin")
    fun getCurrentUserLogin(): String = currentLoginProfile

    /**
     * xAuthorization's own getter and setter take the names getXAuthorization and
     * setXAuthorization, hence the read and store names here.
     */
    @JvmName("readXAuthorization")
    fun getXAuthorization(): String = xAuthorization

    @JvmName("storeXAuthorization")
    fun setXAuthorization(value: String) { xAuthorization = value }

    val isFirstLaunch: Boolean
        get() = firstLaunch

    /**
     * firstLaunch's setter already compiles to setFirstLaunch; isFirstLaunch above is the read
     * side of the same value.
     */
    @JvmName("storeFirstLaunch")
    fun setFirstLaunch(value: Boolean) { firstLaunch = value }

    /**
     * codeLang's setter already compiles to setCodeLang, hence storeCodeLang.
     */
    @JvmName("storeCodeLang")
    fun setCodeLang(value: String) { languageCode = value }

    val isLangEng: Boolean
        get() = isEnglish()

    // login: names the sign-in screens and LoginProfilePresenter use

    @JvmName("notificationEnabled")
    fun isNotification(): Boolean = isNotification

    /**
     * isLogInList compiles its setter to setLogInList, so this function takes the name
     * storeLogInList.
     */
    @JvmName("storeLogInList")
    fun setLogInList(value: Boolean) { isLogInList = value }

    val isEnglishLang: Boolean
        get() = isEnglish()

    /** The accepted terms version name / number the start-up stored under these keys. */
    fun getAcceptVersionName(key: String): String = getPrefString(key)

    /**
     * Reads the "Route_DATA" file, giving 0 when the key is missing; the companion's getVersionNo
     * makes the same read.
     */
    fun getAcceptVersionNo(key: String): Int = getPrefInt(key)

    /**
     * termId, privacyId and consentId are written by setTermId, setPrivacyId and setConsentId,
     * read here and by the companion, and reset to 0 by clearUserData.
     */
    val termAndConditionId: Int
        get() = termId

    val privacyPolicyId: Int
        get() = privacyId

    /** The terms / privacy answers ("Y" or "N") and the chosen consent choice ids kept from the first-login screens. */
    val termAcceptFlag: String
        get() = acceptTerm

    val privacyPolicyAcceptFlag: String
        get() = acceptPrivacy

    /**
     * Same value as answerConsent2 and getAnswerConsent; clearUserData empties it.
     */
    val consentChoiceIds: String
        get() = answerConsent

    /** The unread notification count the server last gave. */
    var retryCount: Int
        get() = sizeOfNotification
        set(value) { sizeOfNotification = value }

    /** Set at sign-in, cleared when the start-up resets the session. */
    var isPaused: Boolean by b_2(false, "isPaused")

    /**
     * authenticated, isPaused and setPausePref share the key "isPaused", and clearUserData does
     * not reset it.
     */
    fun setPausePref(value: Boolean) { isPaused = value }

    /**
     * Writes acceptVersionName, which clearUserData leaves as it is.
     */
    fun setAcceptVersion(value: String) { acceptVersionName = value }

    /**
     * Read-only twin of arrayAnswer; getArrayAnswer and setArrayAnswer reach the same value.
     */
    val arrayAnswer2: String
        get() = arrayAnswer

    val answerConsent2: String
        get() = answerConsent

    /**
     * termId's own setter is setTermId on the JVM, hence writeTermId; the same reason renames the
     * two functions below.
     */
    @JvmName("writeTermId")
    fun setTermId(value: Int) { termId = value }

    @JvmName("writePrivacyId")
    fun setPrivacyId(value: Int) { privacyId = value }

    @JvmName("writeConsentId")
    fun setConsentId(value: Int) { consentId = value }

    val listMenu2: String
        get() = listMenu

    /**
     * listMenu's setter already compiles to setListMenu. The same reason gives each store function
     * down to setDealAuthorization its JVM name, except the TelTh and TelEn setters.
     */
    @JvmName("storeListMenu")
    fun setListMenu(value: String) { listMenu = value }

    @JvmName("storeMainMenuFullList")
    fun setMainMenuFullList(value: String) { mainMenuFullList = value }

    @JvmName("storePathMyDeals")
    fun setPathMyDeals(value: String) { pathMyDeals = value }

    @JvmName("storePathKuFeedBack")
    fun setPathKuFeedBack(value: String) { pathKuFeedBack = value }

    @JvmName("storeAllowPayBySCB")
    fun setAllowPayBySCB(value: Boolean) { allowPayBySCB = value }

    @JvmName("storeCurrentAppVersionCode")
    fun setCurrentAppVersionCode(value: String) { currentAppVersionCode = value }

    @JvmName("storeVirtualCardContactEn")
    fun setVirtualCardContactEn(value: String) { virtualCardContactEn = value }

    @JvmName("storeVirtualCardContactTh")
    fun setVirtualCardContactTh(value: String) { virtualCardContactTh = value }

    /**
     * No JVM rename is needed here: virtualCardContactTelTH's setter is
     * setVirtualCardContactTelTH, whose name differs in case.
     */
    fun setVirtualCardContactTelTh(value: String) { virtualCardContactTelTH = value }

    fun setVirtualCardContactTelEn(value: String) { virtualCardContactTelEN = value }

    @JvmName("storeUidCheckFlag")
    fun setUidCheckFlag(value: String) { uidCheckFlag = value }

    @JvmName("storeForceUpdateApp")
    fun setForceUpdateApp(value: Boolean) { isForceUpdateApp = value }

    @JvmName("storeTurnOnBusRoute")
    fun setTurnOnBusRoute(value: Boolean) { isTurnONBusRoute = value }

    @JvmName("storeDealAuthorization")
    fun setDealAuthorization(value: String) { dealAuthorization = value }

    /**
     * Same value as isAllowRoot, false by default.
     */
    var allowRootPref: Boolean
        get() = isAllowRoot
        set(value) { isAllowRoot = value }

    /**
     * rotateCardPref, isRotateCard and getRotateCardPref share one value; rotateCardPref's getter
     * is why that function is renamed.
     */
    var rotateCardPref: Boolean
        get() = isRotateCard
        set(value) { isRotateCard = value }

    // Remote config's root-policy messages (ALLOW_ROOT_* and NOT_ALLOW_ROOT_* keys) under the
    // names the start-up stores them with
    var pendingLastName: String by b_2("", "ALLOW_ROOT_TITLE_MSG_TH")
    /**
     * Each name is tied to the key beside it, and callers must go by the key; pendingEmail, for
     * example, holds the ALLOW_ROOT_TITLE_MSG_EN value.
     */
    var pendingEmail: String by b_2("", "ALLOW_ROOT_TITLE_MSG_EN")
    var pendingPhone: String by b_2("", "ALLOW_ROOT_MSG_TH")
    var pendingTitle: String by b_2("", "ALLOW_ROOT_MSG_EN")
    var pendingNote: String by b_2("", "NOT_ALLOW_ROOT_TITLE_MSG_TH")
    var pendingCode: String by b_2("", "NOT_ALLOW_ROOT_TITLE_MSG_EN")
    var pendingRef: String by b_2("", "NOT_ALLOW_ROOT_MSG_TH")
    var pendingKey: String by b_2("", "NOT_ALLOW_ROOT_MSG_EN")

    // about: names the settings, about and web view screens use
    var isRefreshing: Boolean
        get() = isReloadRequired
        set(value) { isReloadRequired = value }

    /**
     * isReady and isCampusLoaded both read and write isInitialized.
     */
    var isReady: Boolean
        get() = isInitialized
        set(value) { isInitialized = value }

    /**
     * Read-only; setNotification writes this value and isNotification() reads it.
     */
    val isNotification2: Boolean
        get() = isNotification

    /**
     * isNotification's setter compiles to setNotification, hence changeNotification; for the same
     * reason the function isNotification() is notificationEnabled on the JVM.
     */
    @JvmName("changeNotification")
    fun setNotification(value: Boolean) { isNotification = value }

    val currentLanguage: String
        get() = languageCode

    val isENG: Boolean
        get() = isEnglish()

    /**
     * Returns xAuthorization, the same value as the companion's getSessionId.
     */
    val guidId: String
        get() = xAuthorization

    /**
     * Renamed because userCode's getter compiles to getUserCode; the read and write pairs below
     * are renamed for the same reason.
     */
    @JvmName("readUserCode")
    fun getUserCode(): String = userCode

    @JvmName("readArrayAnswer")
    fun getArrayAnswer(): String = arrayAnswer

    @JvmName("writeArrayAnswer")
    fun setArrayAnswer(value: String) { arrayAnswer = value }

    @JvmName("readAnswerConsent")
    fun getAnswerConsent(): String = answerConsent

    @JvmName("writeAnswerConsent")
    fun setAnswerConsent(value: String) { answerConsent = value }

    /**
     * Writes the String acceptTerm read by termAcceptFlag, not the Boolean isAcceptTerm behind the
     * companion's setAcceptTerm.
     */
    fun setAcceptTermText(value: String) { acceptTerm = value }

    @JvmName("writeAcceptPrivacy")
    fun setAcceptPrivacy(value: String) { acceptPrivacy = value }

    /** The about screen's page (ABOUT_TERM, ABOUT_PRIVACY, ABOUT_CONSENT) waiting for the terms load. */
    var aboutType: String = ""

    /** True once consent answers are kept here (arrayAnswer), so the consent screen restores them. */
    var isLoading: Boolean by b_2(false, "isConsentAnswerSaved")
        /**
         * A property named isLoading compiles its setter to setLoading, the same name as loading's
         * setter, hence the rename. They are separate values: loading lives only in memory, while
         * isLoading is delegated under "isConsentAnswerSaved" and reset by clearUserData.
         */
        @JvmName("storeConsentAnswerSaved") set

    // deals: names the deals screens and presenters use
    var userPoints: Int
        get() = userPoint
        set(value) { userPoint = value }

    var apiKey: String
        get() = scbApiKey
        set(value) { scbApiKey = value }

    var apiSecret: String
        get() = scbApiSecret
        set(value) { scbApiSecret = value }

    /**
     * Same value as userDeviceImei.
     */
    var userImei: String
        get() = userDeviceImei
        set(value) { userDeviceImei = value }

    /** The code the SCB Easy app's return gives; the link's token call sends it. */
    var callbackCode: String
        get() = scbCallback
        set(value) { scbCallback = value }

    /**
     * userDealTokenPref, userDealToken2 and getUserDealToken2 share userDealToken, which
     * clearUserData leaves.
     */
    var userDealTokenPref: String
        get() = userDealToken
        set(value) { userDealToken = value }

    val userDealToken2: String
        get() = userDealToken

    /**
     * Same as getDealAuthorization2; setDealAuthorization writes it.
     */
    val dealAuthorization2: String
        get() = dealAuthorization

    /**
     * Read-only; getDealTileTitle2 returns the same value.
     */
    val dealTileTitle2: String
        get() = dealTileTitle

    /**
     * Written by setShowTermAndCon.
     */
    val isShowTermAndCon2: Boolean
        get() = isShowTermAndCon

    /**
     * Written by setSCBLogin.
     */
    val isSCBLogin2: Boolean
        get() = isSCBLogin

    /**
     * Written by setWelcomePoint; isShowWelcomePoint and setShowWelcomePoint hold the matching
     * visibility flag.
     */
    val welcomePointPref: String
        get() = welcomePoint

    val language: String
        get() = languageCode
    // map: names the campus map uses
    // qr: names the student card, QR, scanner, poll vote and poll & survey screens use
    fun isEnglishLanguage(): Boolean = isEnglish()

    /**
     * language's getter compiles to getLanguage, hence readLanguage.
     */
    @JvmName("readLanguage")
    fun getLanguage(): String = languageCode

    /**
     * accessToken's getter compiles to getAccessToken, so both that getter and this function are
     * renamed.
     */
    @JvmName("readAccessTokenValue")
    fun getAccessToken(): String = userToken

    /**
     * Returns userId, the same value as the companion's getUserId; clearUserData empties it.
     */
    @JvmName("readMemberId")
    fun getMemberId(): String = userId

    /**
     * The getter would clash with getLastLocation(), so it is renamed; it throws in the same case.
     */
    val lastLocation: Location
        @JvmName("readLastLocation") get() = getLastLocation()

    /**
     * locationSubject, currentLocation and mLocationSubject are one BehaviorSubject, so a
     * subscriber through any of them first receives the latest location.
     */
    val locationSubject: BehaviorSubject<Location>
        get() = mLocationSubject

    /**
     * dealTileTitle2's getter compiles to getDealTileTitle2; the next three functions are renamed
     * for the same reason.
     */
    @JvmName("readDealTileTitle2")
    fun getDealTileTitle2(): String = dealTileTitle

    @JvmName("readUserToken2")
    fun getUserToken2(): String = userToken

    @JvmName("readUserDealToken2")
    fun getUserDealToken2(): String = userDealToken

    @JvmName("readDealAuthorization2")
    fun getDealAuthorization2(): String = dealAuthorization

    /**
     * tacHtml is written by setTacHtmlPref.
     */
    fun getTacHtml2(): String = tacHtml

    fun setTacHtmlPref(value: String) { tacHtml = value }

    @JvmName("storeShowTermAndCon")
    fun setShowTermAndCon(value: Boolean) { isShowTermAndCon = value }

    @JvmName("storeShowDailyCheckin")
    fun setShowDailyCheckin(value: Boolean) { isShowDailyCheckin = value }

    @JvmName("storeWelcomePoint")
    fun setWelcomePoint(value: String) { welcomePoint = value }

    @JvmName("storeShowWelcomePoint")
    fun setShowWelcomePoint(value: Boolean) { isShowWelcomePoint = value }

    /**
     * Same value as userPoints and userPoint.
     */
    @JvmName("storeUserPoints")
    fun setUserPoints(value: Int) { userPoint = value }

    @JvmName("storeSCBLogin")
    fun setSCBLogin(value: Boolean) { isSCBLogin = value }

    /**
     * Writes dailyMsg; isShowDailyCheckin is the separate flag set just above.
     */
    @JvmName("storeDailyMsg")
    fun setDailyMsg(value: String) { dailyMsg = value }

    @JvmName("storeApiKey")
    fun setApiKey(value: String) { scbApiKey = value }

    @JvmName("storeApiSecret")
    fun setApiSecret(value: String) { scbApiSecret = value }
    // directory, community, knowledge: names their screens use
    val accessToken: String
        /**
         * Reads userToken; userTokenV2 lists the other names for that value.
         */
        @JvmName("readAccessToken") get() = userToken

    /** The server's tiles (the tile answer as JSON), where the directory finds its title. */
    fun getMainMenuSchema(): String = mainMenuFullList
    /**
     * Same result as getCampusId, including the rule that the last campus within 1 km wins.
     */
    fun findNearestCampusId(location: Location): Int = getCampusId(location)

    var isFirstClickFilterMap: Boolean
        get() = firstClickFilterMap
        /**
         * firstClickFilterMap's setter already compiles to setFirstClickFilterMap, hence the
         * rename.
         */
        @JvmName("storeFirstClickFilterMap") set(value) { firstClickFilterMap = value }

    /**
     * Same as getMainMenuSchema and tileJson; the user's menu order is a separate value in
     * listMenu.
     */
    val mainMenuFullList2: String
        get() = mainMenuFullList
    // myclassinfo: the class info screen, its transcript dialog and its block timer
    val isEnglishLocale: Boolean
        get() = isEnglish()

    var dialogMyTranscriptPref: Boolean
        get() = dialogMyTranscript
        set(value) { dialogMyTranscript = value }

    /** The transcript dialog on screen, for the block timer to update. */
    var profileSource: th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog? = null
    // shareway:
    /** The FCM token sent to the ride-sharing sign-in as push_android. */
    val fcmToken2: String
        get() = fcmToken
    val currentLocation: BehaviorSubject<Location>
        get() = mLocationSubject

    /**
     * Same as uidCheckFlag, which setUidCheckFlag writes.
     */
    val uidCheckPref: String
        get() = uidCheckFlag

    val virtualCardContactTelEn: String
        /**
         * Reads virtualCardContactTelEN, which setVirtualCardContactTelEn writes.
         */
        @JvmName("readVirtualCardContactTelEn") get() = virtualCardContactTelEN

    val virtualCardContactTelTh: String
        get() = virtualCardContactTelTH

    @JvmName("readRotateCardPref")
    fun getRotateCardPref(): Boolean = isRotateCard

    /**
     * Reads flagRefreshQRDialog, the same flag as isRefreshQrDialog.
     */
    fun getRefreshQrDialogPref(): Boolean = flagRefreshQRDialog

    /**
     * Same check as isGpsEnabled, looking at the GPS provider only.
     */
    fun isLocationEnabled(context: Context): Boolean = isGpsEnabled(context)

    /**
     * Same as requestLocationSettings, so the context must be an Activity for the resolution
     * dialog.
     */
    fun requestLocationEnabled(context: Context) = requestLocationSettings(context)

    /**
     * reloadWebView and isRefreshing both reach isReloadRequired.
     */
    var reloadWebView: Boolean
        get() = isReloadRequired
        set(value) { isReloadRequired = value }

    /**
     * The same map as pollAnswers; assigning a map here is what lets setSelectedAnswer store
     * answers.
     */
    var pollRequests: HashMap<Int, PollSubmitRequest>?
        get() = pollAnswers
        set(value) { pollAnswers = value }

    /**
     * Same flag as isPollAnswered, which resetPollState clears.
     */
    var pollSubmitted: Boolean
        get() = isPollAnswered
        set(value) { isPollAnswered = value }

    var isCampusLoaded: Boolean
        get() = isInitialized
        set(value) { isInitialized = value }

    /** The push text of the poll opened last from a notification (empty when none). */
    var extraText3: String = ""

    /**
     * Read-only view of extraText3.
     */
    val redirectTarget: String
        get() = extraText3

    var selectedLabel: String = ""

    /**
     * Same as setSelectedAnswer, so answers are kept only while pollAnswers is non-null.
     */
    fun submitPollAnswer(pollSurveyInfoModel: PollSurveyInfoModel?, questionIndex: Int, answerComment: String, answerRatingPoint: Int) =
        setSelectedAnswer(pollSurveyInfoModel, questionIndex, answerComment, answerRatingPoint)

    /**
     * Same as getSelectedAnswer: the last stored answer still offered by the question, or null.
     */
    fun findSelectedAnswer(pollSurveyInfoModel: PollSurveyInfoModel?, questionIndex: Int): AnswerList? =
        getSelectedAnswer(pollSurveyInfoModel, questionIndex)
    // calendar: names the calendar screens use
    /** The date and time pickers' 12-hour mode follows the English language setting. */
    fun isTwelveHourFormat(): Boolean = isEnglish()

    /** The contact list shows university names in English when the app is in English. */
    val isKuUser: Boolean
        get() = isEnglish()

    /** A profile picture address as the server gives it (absolute). */
    fun buildImageUrl(url: String?): String? = url

    /** An invitee's first and last name in the app's language. */
    fun getInviteeFullName(invitee: InviteeStatus): String =
            if (isEnglish()) "${invitee.firstNameEn} ${invitee.lastnameEn}" else "${invitee.firstNameTh} ${invitee.lastNameTh}"

    /** The contacts' e-mail addresses, as invitees/localContacts takes them. */
    fun buildLocalEmailRequest(contacts: List<KUContactRealmModel>): InviteeMyEmailRequest.LocalEmail =
            InviteeMyEmailRequest.LocalEmail(ArrayList(contacts.map { it.email }))

    /** The invitee picker's total of friends per tab (0 major friends, 2 added friends). */
    val campusIndexMap: HashMap<Int, Int> = HashMap()

    // landingmain: names the home screen uses
    /** Subscribe to the "All" topic once, at the next home screen start. */
    var subscribeTopicPref: Boolean
        get() = isFirstTimeTopicAll
        set(value) { isFirstTimeTopicAll = value }

    var allowPayScbPref: Boolean
        get() = allowPayBySCB
        set(value) { allowPayBySCB = value }

    /**
     * Same value as isQrAccess.
     */
    var qrAccessPref: Boolean
        get() = isQrAccess
        set(value) { isQrAccess = value }

    /** Set at sign-in, cleared at logout. */
    var authenticated: Boolean
        get() = isPaused
        set(value) { isPaused = value }

    /**
     * A plain in-memory index, separate from selectedIndexes and campusIndexMap.
     */
    var selectedCampusIndex: Int = 0

    /** The signed-in user's own picture is shown; a guest sees the visitor picture. */
    fun isProfileImageVisible(): Boolean = isLoggedIn()

    /** The base address of the university app pages the STD_UAPP MyDeals tile opens. */
    fun getUAppBaseUrl(): String =
            AppContextHolder.getInstance().context?.getString(th.ac.brilavio.SCBxMU.WeBrilavio.R.string.uapp_base_url) ?: ""

    /** Set when the home screen should take the server's tiles again instead of the user's order. */
    private var menuResetFlag: Boolean by b_2(false, "isMenuReset")

    /**
     * menuResetFlag is private, so these two functions are the only way to reach it.
     */
    fun isMenuReset(): Boolean = menuResetFlag

    fun setMenuReset(value: Boolean) { menuResetFlag = value }
}
