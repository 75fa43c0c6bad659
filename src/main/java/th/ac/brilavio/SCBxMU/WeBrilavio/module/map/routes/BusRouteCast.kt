package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.b.d.f_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.BusRouteTrackingData

object BusRouteCast : f_2<Any, Any> {

    /**
     * A value that is not BusRouteTrackingData throws ClassCastException here.
     */
    override fun a(p0: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return p0 as BusRouteTrackingData
    }
}
