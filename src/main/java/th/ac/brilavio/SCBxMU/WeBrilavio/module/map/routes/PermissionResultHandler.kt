/*
 * Handles the location permission answer. When it is granted, location updates start if GPS is on,
 * and otherwise the location settings are opened.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PermissionResultHandler(private val requester: PermissionRequester) : Consumer<Any> {

    override fun accept(isGranted: Any) {
        // A denial leaves the fragment unchanged.
        if(isGranted as Boolean) {
            requester.fragment.grantPermission()
            if(UniversityPrefs.getInstance().isGpsEnabled(requester.fragment.context)) {
                // The flag is set before location updates and the refresh are requested.
                requester.fragment.markerTapped = true
                requester.fragment.requestLocationUpdates()
                requester.fragment.requestLocationRefresh()
            } else {
                // When GPS is off, no location updates are started here.
                UniversityPrefs.getInstance().requestLocationSettings(requester.fragment.context)
            }
        }
    }

}
