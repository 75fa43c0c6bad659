/*
 * Casts each element emitted by flatMapIterable to BusRouteTrackingData; an element of another
 * type ends the stream with a ClassCastException.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Function
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.BusRouteTrackingData

object BusRouteCast : Function<Any, Any> {

    override fun apply(busPosition: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return busPosition as BusRouteTrackingData
    }
}
