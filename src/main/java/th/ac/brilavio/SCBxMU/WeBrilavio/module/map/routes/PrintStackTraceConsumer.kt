package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Consumer

object PrintStackTraceConsumer : Consumer<Any> {

    /**
     * Error handler for the move stream. It only prints the stack trace.
     */
    override fun accept(p0: Any) {
        @Suppress("UNCHECKED_CAST")
        (p0 as Throwable).printStackTrace()
    }

}
