/*
 * Opens the location search screen for a result once the location request reports a grant.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.content.Intent
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.SearchLocationActivity

internal class LocationPermissionResultHandler(private val requester: LocationPermissionRequester) : Consumer<Any> {
    override fun accept(isGranted: Any) {
        // Emitted values must be Booleans, or the cast throws; false leaves the screen unchanged.
        if (isGranted as Boolean) {
            val intent = Intent(requester.fragment.activityMain, SearchLocationActivity::class.java)
            // Starting from the fragment sends the result to the fragment's onActivityResult under
            // request code 442.
            requester.fragment.startActivityForResult(intent, 442)
        }
    }
}
