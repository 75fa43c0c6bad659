package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.Marker
import io.reactivex.functions.Function

object MarkerRemover : Function<Any, Any> {

    override fun apply(p0: Any): Any {
        @Suppress("UNCHECKED_CAST")
        (p0 as Marker).remove()
        // The true result only gives the stream a value.
        return true
    }


}
