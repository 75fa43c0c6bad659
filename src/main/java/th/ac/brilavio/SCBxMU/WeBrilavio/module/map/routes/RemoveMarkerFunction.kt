/*
 * Removes an emitted marker from the map and returns true as the mapped value for the next step.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.Marker
import io.reactivex.functions.Function

object RemoveMarkerFunction : Function<Any, Boolean> {

    override fun apply(marker: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        (marker as Marker).remove()
        return true
    }

}
