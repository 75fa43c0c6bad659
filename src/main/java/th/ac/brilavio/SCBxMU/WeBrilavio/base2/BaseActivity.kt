/*
 * Sets up the shared base for this app's screens: it loads the saved language and a default font
 * before any view exists, and gives subclasses helpers for the status bar, toolbars, dialogs,
 * phone calls and email. attachBaseContext wraps the context with the saved locale, and on API 29+
 * also with ViewPump. onCreate then sets up ViewPump's font interceptor and applies the saved
 * language again. Dialogs are shown through supportFragmentManager under fixed tags. The progress
 * dialog uses one of these tags: showProgress3 shows it and fills progressDialog, and hideProgress
 * later removes whatever fragment still has the "ProgressBar" tag.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.base2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.TimeUnit

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.akexorcist.localizationactivity.LocalizationActivity

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertType
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

import uk.co.chrisjenx.calligraphyuniapp.CalligraphyContextWrapper

/**
 * Subclasses get localization from LocalizationActivity and must have a support action bar set
 * before they call any toolbar helper.
 */
abstract class BaseActivity : LocalizationActivity() {

    /**
     * Stays null until the first showProgress3 that does not throw. It holds an Observable of a
     * dialog that is already on screen, because Observable.just gets its value at once and not on
     * subscription.
     */
    private var progressDialog: Observable<MultiPurposeDialog>? = null
    /**
     * Fetched on first access and kept for the activity's life.
     */
    val analyticUtils: UniversityAnalyticUtils by lazy {
        UniversityAnalyticUtils.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewPump.init runs again on every onCreate and replaces the global setup, so every
        // activity uses this default font and the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/poppins_med.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build()
        )
        // Runs after super.onCreate, with the language code read from the same prefs that
        // attachBaseContext used.
        UniversityPrefs.getInstance().applyLanguage(UniversityPrefs.getInstance().codeLang, this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // region Activity Function

    /** Shows the strings this screen reads from now on in the given language. */
    fun setLocale(locale: Locale) {
        // updateConfiguration changes the activity's Resources in place, so only strings loaded
        // after this call use the new locale.
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Layout-stable plus fullscreen lets content draw under a status bar that is now transparent.
     * Below API 21 nothing changes, and the assignment replaces any earlier visibility flags
     * rather than adding to them.
     */
    fun setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Adds the light-status-bar flag, which asks for dark status icons; the platform only honours
     * that flag from API 23, even though the branch runs from API 21.
     */
    fun setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * If showing throws IllegalStateException, as happens when a fragment is committed after the
     * state is saved, progressDialog keeps its previous value.
     */
    fun showProgress3() {
        try {
            // Wraps the shown dialog so hideProgress() can remove it on the main thread
            progressDialog = Observable.just(showProgressBar())
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }

    /**
     * The subscription runs on the main thread and removes whichever fragment is tagged
     * "ProgressBar", not the specific dialog in progressDialog. If nothing has that tag, nothing
     * changes. If showProgress3 never succeeded, the !! throws, and the catch prints the error and
     * returns without doing anything.
     */
    fun hideProgress() {
        try {
            progressDialog!!.observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val fragmentTransaction = supportFragmentManager.beginTransaction()
                        val prev = supportFragmentManager.findFragmentByTag("ProgressBar")
                        if (prev != null) {
                            fragmentTransaction.remove(prev)
                            fragmentTransaction.commit()
                        }
                    }

        } catch (ex: KotlinNullPointerException) {
            ex.printStackTrace()
        }
    }

    /**
     * apply returns the dialog after show has queued it, under the tag that hideProgress looks up.
     */
    private fun showProgressBar() = MultiPurposeDialog.factory.newProgressDialog().apply {
        show(supportFragmentManager, "ProgressBar")
    }

    /**
     * The !! calls throw if no support action bar was set. This variant uses the black icon and
     * finishes the activity when the icon is tapped.
     */
    fun setupDarkToolbar(toolbar: Toolbar) {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationIcon(R.drawable.ic_nav_header_black)
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Uses the white icon, and sends taps to the listener instead of finishing the activity.
     */
    fun setupDarkToolbarWithListener(toolbar: Toolbar, listener: View.OnClickListener) {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationIcon(R.drawable.ic_nav_header_white)
        toolbar.setNavigationOnClickListener(listener)
    }

    /**
     * Uses the white icon and finishes the activity when it is tapped.
     */
    fun setupLightToolbar(toolbar: Toolbar) {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationIcon(R.drawable.ic_nav_header_white)
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Uses the black icon and hands taps to the listener.
     */
    fun setupLightToolbarWithListener(toolbar: Toolbar, listener: View.OnClickListener) {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationIcon(R.drawable.ic_nav_header_black)
        toolbar.setNavigationOnClickListener(listener)
    }

    // endregion

    // region Dialog

    fun showDialog(title: String, body: String, listener: MaterialDialog.SingleButtonCallback) {
        // The single button shows the logout OK text, because this builder is reused here. Any
        // exception is printed and the dialog is simply not shown.
        try {
            val builder = createLogoutDialog(title, body)
            builder.onPositive(listener)
            builder.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * With no listener given, the button just closes the dialog through the shared
     * DismissCallback.
     */
    fun showDialog(title: String, body: String) {
        try {
            val builder = createLogoutDialog(title, body)
            builder.onPositive(DismissCallback)
            builder.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun showDialogWithButtons(title: String, body: String, positiveText: String, positiveColor: Int, negativeText: String, negativeColor: Int, positiveListener: MaterialDialog.SingleButtonCallback, negativeListener: MaterialDialog.SingleButtonCallback) {
        try {
            // The caller picks the text and colour of both buttons. A failure is printed and the
            // caller gets no signal.
            val builder = createDialog(title, body, positiveText, positiveColor, negativeText, negativeColor)
            builder.onPositive(positiveListener)
            builder.onNegative(negativeListener)
            builder.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun showConfirmDialog(title: String, body: String, positiveText: String, negativeText: String, positiveListener: MaterialDialog.SingleButtonCallback, negativeListener: MaterialDialog.SingleButtonCallback) {
        // Both buttons get the nav_button colour. There is no try here, so builder errors reach
        // the caller.
        val builder = createDialog(title, body, positiveText, ContextCompat.getColor(this, R.color.nav_button),
                negativeText, ContextCompat.getColor(this, R.color.nav_button))
        builder.onPositive(positiveListener)
        builder.onNegative(negativeListener)
        builder.show()
    }

    /**
     * Back and taps outside are turned off, so the dialog only closes through its button.
     */
    private fun createLogoutDialog(title: String, body: String): MaterialDialog.Builder {
        val builder = MaterialDialog.Builder(this)
        builder.title(title)
        builder.content(body)
        builder.positiveText(getString(R.string.dialog_logout_ok))
        builder.positiveColor(ContextCompat.getColor(this, R.color.nav_button))
        builder.cancelable(false)
        builder.canceledOnTouchOutside(false)
        return builder
    }

    /**
     * Like createLogoutDialog, but with caller-set positive and negative buttons. It also turns
     * off back and outside-touch cancelling.
     */
    private fun createDialog(title: String, body: String, positiveText: String, positiveColor: Int, negativeText: String, negativeColor: Int): MaterialDialog.Builder {
        val builder = MaterialDialog.Builder(this)
        builder.title(title)
        builder.content(body)
        builder.positiveText(positiveText)
        builder.positiveColor(positiveColor)
        builder.negativeText(negativeText)
        builder.negativeColor(negativeColor)
        builder.cancelable(false)
        builder.canceledOnTouchOutside(false)
        return builder
    }

    /**
     * A stateless singleton shared by every dialog that only needs closing.
     */
    private object DismissCallback : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            dialog.dismiss()
        }
    }

    /**
     * A message with one OK button; the listener runs when it is tapped.
     */
    fun showDismissableDialog(title: String, message: String,
                              listener: MultiPurposeDialog.OnErrorOkListener = BaseMvpFragment.NoOpCallback()) {
        try {
            // Passes the common_text_color and nav_button colours to the factory, and shows the
            // result under the tag "createDismissableDialog".
            val dialog = MultiPurposeDialog.factory.newDismissableDialog(title, message,
                    ContextCompat.getColor(this, R.color.common_text_color), ContextCompat.getColor(this, R.color.nav_button), listener)
            dialog.show(supportFragmentManager, "createDismissableDialog")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * This method and the next three each build a fragment from the factory and show it under its
     * own tag. Any exception is only printed, so on failure no dialog appears and the listener
     * never runs.
     */
    fun showScannerRegistrationSuccess(title: String, message: String, emaillist: String, phonelist: String, url: String, listener: MultiPurposeDialog.OnDismissListener) {
        try {
            val dialog = MultiPurposeDialog.factory.newRegistrationSuccess(title, message, emaillist, phonelist, url, listener)
            dialog.show(supportFragmentManager, "createDialogScannerRegistationSuccess")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun showPollSubmitSuccess(title: String, message: String, listener: MultiPurposeDialog.OnDismissListener) {
        try {
            val dialog = MultiPurposeDialog.factory.newPollSubmitSuccess(title, message, listener)
            dialog.show(supportFragmentManager, "createDialogPollSubmitSuccess")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun showEmergencyCallDialog(phone: String, isCallLog: Boolean, listener: MultiPurposeDialog.OnPhoneCallListener) {
        try {
            val dialog = MultiPurposeDialog.factory.newEmergencyCall(phone, isCallLog, listener)
            dialog.show(supportFragmentManager, "createEmergencyCall")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun showMultiSelectCallDialog(phones: ArrayList<String>, isCallLog: Boolean, listener: MultiPurposeDialog.OnPhoneCallListener) {
        try {
            val dialog = MultiPurposeDialog.factory.newMultiCall(phones, isCallLog, listener)
            dialog.show(supportFragmentManager, "createSelectMultiCall")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A Runnable meant to be posted by the caller. It keeps a reference to the activity until it
     * runs, and only IllegalStateException from a late show is caught.
     */
    class ShowEventTypeDialogTask(private val activity: BaseActivity,
                                  private val list: ArrayList<Parcelable>,
                                  private val listener: MultiPurposeDialog.OnEventTypesSelectedListener) : java.lang.Runnable {
        override fun run() {
            try {
                val dialog = MultiPurposeDialog.factory.newEventTypeDialog(listener, list)
                dialog.show(activity.supportFragmentManager, "selectionEventTypeDialog")
            } catch (ex: IllegalStateException) {
                ex.printStackTrace()
            }

        }

    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called on a thread that has
     * one. The dialog is shown on a later pass of that Looper, with an initial selection of 0.
     */
    fun showAlertTypeSelection(list: ArrayList<AlertType>, listener: MultiPurposeDialog.OnAlertTypeSelectedListener) {
        Handler().post(object : Runnable {
            override fun run() {
                try {
                    val selectionAlertTypeDialog = MultiPurposeDialog.factory.newAlertTypeDialog(listener, list, 0)
                    selectionAlertTypeDialog.show(supportFragmentManager, "selectionDialog")
                } catch (ex: IllegalStateException) {
                    ex.printStackTrace()
                }
            }
        })
    }


    /**
     * Same pattern as ShowEventTypeDialogTask, for invitee status types.
     */
    class ShowInviteeStatusDialogTask(private val activity: BaseActivity,
                                      private val list: ArrayList<Parcelable>,
                                      private val listener: MultiPurposeDialog.OnInviteeTypesSelectedListener) : Runnable {

        override fun run() {
            try {
                val dialog = MultiPurposeDialog.factory.newInviteeStatusTypeDialog(listener, list)
                dialog.show(activity.supportFragmentManager, "createMenuSelectionInviteeStatusType")
            } catch (ex: IllegalStateException) {
                ex.printStackTrace()
            }
        }

    }

    // endregion

    //region Utils

    @SuppressLint("MissingPermission")
    fun callPhone(number: String, eventName: String) {
        // ACTION_CALL dials at once, without a confirmation screen. If CALL_PHONE is not granted,
        // startActivity throws SecurityException; the annotation only silences lint. The number is
        // joined as is, so "0812345678" becomes "tel:0812345678".
        val callIntent = Intent(Intent.ACTION_CALL)
        callIntent.data = Uri.parse("tel:" + number)
        // The analytics event is logged before the call starts, so it is recorded even if
        // startActivity then throws.
        UniversityAnalyticUtils.getInstance().logEvent(eventName, hashMapOf(
                Keys.Analytics.contactMethod() to "Phone",
                Keys.Analytics.contactDetail() to number))
        startActivity(callIntent)
    }

    fun sendEmail(addressList: ArrayList<String>, eventName: String) {
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.type = "message/rfc822"
        // EXTRA_EMAIL expects a String array, so the list is converted.
        intent.putExtra(Intent.EXTRA_EMAIL, addressList.toTypedArray())
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        // joinToString uses ", ", so ["a@x", "b@y"] is logged as "a@x, b@y".
        UniversityAnalyticUtils.getInstance().logEvent(eventName, hashMapOf(
                Keys.Analytics.contactMethod() to "Email",
                Keys.Analytics.contactDetail() to addressList.joinToString()))
        startActivity(Intent.createChooser(intent, "Send mail..."))
    }

    //endregion

    companion object {
        // Ticks once per second for 31 ticks; emits true on the last one
        @JvmStatic
        fun thirtySecondTimer(): Observable<Boolean> =
                Observable.interval(1, TimeUnit.SECONDS)
                        .take(31)
                        .map { it == 30L }

        /**
         * Any stored code other than exactly "en" returns false.
         */
        @JvmStatic
        fun isEnglish(): Boolean = UniversityPrefs.getInstance().codeLang == "en"

        @JvmStatic
        fun digestString(message: String, method: String): String {
            // The algorithm name goes straight to MessageDigest, so an unknown name throws
            // NoSuchAlgorithmException. Kotlin's toByteArray encodes the message as UTF-8.
            val md = MessageDigest.getInstance(method)
            val digested = md.digest(message.toByteArray())
            // BigInteger(1, …) reads the bytes as a positive number, and %064x zero-pads to 64 hex
            // digits. A 32-byte digest fills them exactly, a 16-byte digest gets 32 leading zeros,
            // and longer digests print in full.
            return String.format("%064x", BigInteger(1, digested))
        }
    }

    /**
     * Runs before onCreate, so the saved language shapes the context that resources and inflation
     * use. The ViewPump wrapper is added only on API 29 and up; on lower versions only the
     * Calligraphy wrapper is applied.
     */
    override fun attachBaseContext(newBase: Context?) {
        val language = UniversityPrefs.getInstance().codeLang
        val contextWrapper = CalligraphyContextWrapper.wrap(newBase, Locale(language))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(contextWrapper))
        } else {
            super.attachBaseContext(contextWrapper)
        }
    }
}
