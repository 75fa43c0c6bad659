package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.Manifest
import io.reactivex.functions.Consumer

class PermissionRequester(val fragment: UniversityMapFragment) : Consumer<Any> {

    override fun accept(ignored: Any) {
        // Asks for coarse and fine location; when both are already held the request answers
        // granted at once, without a dialog. The result goes to PermissionResultHandler.
        fragment.rxPermission.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(PermissionResultHandler(this))
    }
}
