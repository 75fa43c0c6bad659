package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.b.d.e_2
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PermissionResultHandler(private val requester: PermissionRequester) : e_2<Any> {

    override fun a(p0: Any) {
        // A denied result does nothing. When granted with GPS off, location settings are
        // requested. When granted with GPS on, markerTapped is set and the location is refreshed.
        if(p0 as Boolean) {
            requester.fragment.grantPermissionFromStatic()
            if(UniversityPrefs.INSTANCE.isGpsEnabled(requester.fragment.context)) {
                requester.fragment.markerTapped = true
                requester.fragment.updateLocationFromFragment()
                requester.fragment.requestLocationRefresh()
            } else {
                UniversityPrefs.INSTANCE.requestLocationSettings(requester.fragment.context)
            }
        }
    }

}
