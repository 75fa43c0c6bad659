/*
 * Casts a route's stop list so RxJava flatMapIterable can emit its entries one by one.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Function

object ArrayListCast : Function<Any, Iterable<Any>> {

    override fun apply(busStops: Any): Iterable<Any> {
        @Suppress("UNCHECKED_CAST")
        return busStops as ArrayList<HashMap<String, Any>>
    }

}
