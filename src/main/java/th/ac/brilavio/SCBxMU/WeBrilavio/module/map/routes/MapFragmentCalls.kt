package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/** The map screen's fragment, as UniversityMapActivity adds it. */
fun UniversityMapFragment.Companion.newInstance() = UniversityMapFragment()

/**
 * GONE rather than INVISIBLE, so hidden content also gives up its space in the layout.
 */
fun UniversityMapFragment.Companion.setViewVisible(isVisible: Boolean, targetContent: View) {
    targetContent.visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** The fragment's map, null until it is ready. */
fun getMap(fragment: UniversityMapFragment): GoogleMap? = fragment.map

/** Zooms the map in on a picked place. */
fun moveCameraToLatLng(fragment: UniversityMapFragment, latLng: LatLng) {
    // While the map is still null the call is skipped, so a place picked before the map is ready
    // does not move the camera.
    fragment.map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 22F))
}
