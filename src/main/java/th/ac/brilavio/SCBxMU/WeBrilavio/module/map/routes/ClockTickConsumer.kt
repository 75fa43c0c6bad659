/*
 * Accepts timer ticks from an Rx stream; each value must be a Long, or the cast throws.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Consumer

object ClockTickConsumer : Consumer<Any> {

    override fun accept(t: Any) {
        "dsd" + (t as Long)
    }
}
