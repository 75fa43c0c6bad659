package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.b.d.e_2

object PrintErrorConsumer : e_2<Any> {

    /**
     * Error handler for the broadcast stream. It only prints the stack trace.
     */
    override fun a(p0: Any) {
        @Suppress("UNCHECKED_CAST")
        (p0 as Throwable).printStackTrace()
    }
}
