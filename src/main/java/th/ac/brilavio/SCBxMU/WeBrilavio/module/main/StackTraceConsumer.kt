/*
 * Casts its input to Throwable and prints that stack trace.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import io.reactivex.functions.Consumer

internal object StackTraceConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        (o as Throwable).printStackTrace()
    }
}
