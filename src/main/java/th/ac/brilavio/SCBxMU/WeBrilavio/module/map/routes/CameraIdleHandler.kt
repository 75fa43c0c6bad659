package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.c_2

class CameraIdleHandler(private val fragment: UniversityMapFragment) : c_2.a_2 {

    /**
     * Runs only when the fragment currently holds a marker; otherwise nothing happens.
     */
    override fun a() {
        fragment.myLocationMarker?.a()
    }

}
