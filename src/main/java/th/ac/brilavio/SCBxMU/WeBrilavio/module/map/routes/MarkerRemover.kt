/*
 * Removes each emitted marker from the map and emits true, so the stream goes on to its
 * subscriber.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.Marker
import io.reactivex.functions.Function

object MarkerRemover : Function<Any, Any> {

    override fun apply(marker: Any): Any {
        @Suppress("UNCHECKED_CAST")
        (marker as Marker).remove()
        return true
    }


}
