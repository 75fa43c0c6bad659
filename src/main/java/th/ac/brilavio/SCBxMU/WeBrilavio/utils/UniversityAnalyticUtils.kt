/*
 * Sends screen views and events to Firebase Analytics through one lazily created shared instance.
 * The client is built once from the context in AppContextHolder. If that context is null at that
 * moment, analytics stays null and tracking calls do nothing. logEvent adds common fields before
 * the caller's params: ad id, student code, device id, last location and timestamp.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.DateFormat
import java.util.Date
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys

class UniversityAnalyticUtils {
    companion object {
        private val instanceLazy = kotlin.lazy { UniversityAnalyticUtils() }

        val instance by instanceLazy

        /** Kotlin callers' accessor form; on the JVM the property getter already holds getInstance(). */
        @JvmName("obtain")
        fun getInstance(): UniversityAnalyticUtils = instance
    }

    var analytics: FirebaseAnalytics? = null

    init {
        // Runs only once, when the shared instance is first used.
        analytics = AppContextHolder.instance.context?.let { FirebaseAnalytics.getInstance(it) }
    }

    fun trackScreen(activity: Activity, name: String) {
        analytics?.setCurrentScreen(activity, name, activity.javaClass.simpleName)
    }

    fun logEvent(eventName: String, params: HashMap<String, String>?) {
        val bundle = Bundle()
        bundle.putString(Keys.TrackingKeys.adsId, UniversityPrefs.settings.instance.selectedValue)
        bundle.putString(Keys.TrackingKeys.studentId, UniversityRealmUtils.instance.getUserProfile()?.studentCode)
        // logEvent throws here if the context is null, even when analytics is null too.
        bundle.putString(Keys.TrackingKeys.deviceId, UniversityPrefs.settings.instance.getAndroidId(AppContextHolder.instance.context!!))
        bundle.putString(Keys.TrackingKeys.location, "${UniversityPrefs.settings.instance.getLastLocation().latitude}/${UniversityPrefs.settings.instance.getLastLocation().longitude}")
        bundle.putString(Keys.TrackingKeys.timeStamp, DateFormat.getDateTimeInstance().format(Date()))

        // Params are put after the common fields, so a param with the same key replaces that
        // field.
        params?.forEach {
            bundle.putString(it.key, it.value)
        }

        analytics?.logEvent(eventName, bundle)
    }

}
