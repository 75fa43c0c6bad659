package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.d_2
import io.b.d.f_2

object RemoveMarkerFunction : f_2<Any, Boolean> {

    override fun a(p0: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        (p0 as d_2).a()
        // Returns true as a fixed value for the stream.
        return true
    }

}
