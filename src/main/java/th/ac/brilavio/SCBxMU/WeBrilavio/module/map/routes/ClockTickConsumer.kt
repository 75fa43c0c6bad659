package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.b.d.e_2

object ClockTickConsumer : e_2<Any> {

    /**
     * Fails with a cast error unless the tick value is a Long.
     */
    override fun a(t: Any) {
        "dsd" + (t as Long)
    }
}
