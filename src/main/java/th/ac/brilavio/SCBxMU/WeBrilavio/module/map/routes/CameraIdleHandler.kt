/*
 * Removes the fragment's own location marker once a camera animation finishes; a cancelled
 * animation leaves it in place.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.GoogleMap

class CameraIdleHandler(private val fragment: UniversityMapFragment) : GoogleMap.CancelableCallback {

    override fun onFinish() {
        fragment.myLocationMarker?.remove()
    }

    override fun onCancel() {
    }

}
