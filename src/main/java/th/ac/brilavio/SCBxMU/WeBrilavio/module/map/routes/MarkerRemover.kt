package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import com.google.android.gms.maps.model.d_2
import io.b.d.f_2

object MarkerRemover : f_2<Any, Any> {

    override fun a(p0: Any): Any {
        @Suppress("UNCHECKED_CAST")
        (p0 as d_2).a()
        // The true result only gives the stream a value.
        return true
    }


}
