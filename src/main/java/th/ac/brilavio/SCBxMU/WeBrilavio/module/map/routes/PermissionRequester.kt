package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.Manifest
import io.b.d.e_2

class PermissionRequester(val fragment: UniversityMapFragment) : e_2<Any> {

    override fun a(p0: Any) {
        // Asks for coarse and fine location only when isLocationPermitted returns true. The result
        // goes to PermissionResultHandler.
        if(fragment.isLocationPermitted()) {
            fragment.rxPermission.b(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).a(PermissionResultHandler(this))
        }
    }
}
