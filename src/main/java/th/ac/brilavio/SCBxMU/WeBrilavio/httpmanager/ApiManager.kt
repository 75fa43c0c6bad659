package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager

import android.content.Context
import android.net.ConnectivityManager
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * Connectivity and session checks made before calling the servers. The answers are read fresh on
 * every call from the system ConnectivityManager, through the application context held by
 * AppContextHolder, so that context must be set first.
 */
class ApiManager {

    /** True while the device has a connected network; the HTTP interceptor refuses calls otherwise. */
    val isConnected: Boolean
        get() = isOnline()

    companion object {

        /** A network is connected, so requests can go out now. */
        @JvmStatic
        fun isOnline(): Boolean {
            // A null NetworkInfo, from no active network or no manager, counts as offline.
            return activeNetwork()?.isConnected == true
        }

        /** A network is connected or about to be (still connecting counts). */
        @JvmStatic
        fun isNetworkAvailable(): Boolean {
            // Unlike isOnline, this is also true while a network is still connecting.
            return activeNetwork()?.isConnectedOrConnecting == true
        }

        /** The user has signed in and the session has not ended (login flag in UniversityPrefs). */
        @JvmStatic
        fun isLoggedIn(): Boolean {
            return UniversityPrefs.getInstance().loginFlag
        }

        // NetworkInfo and activeNetworkInfo are deprecated on newer API levels, so the warning is
        // silenced for this helper only.
        @Suppress("DEPRECATION")
        private fun activeNetwork(): android.net.NetworkInfo? {
            val context = AppContextHolder.getInstance().context
            // The cast to a nullable type lets a missing service become null instead of throwing.
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return manager?.activeNetworkInfo
        }
    }
}
