/*
 * Prints the stack trace of each timer error; values must be Throwable.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Consumer

object TimerErrorConsumer : Consumer<Any> {

    override fun accept(t: Any) {
        (t as Throwable).printStackTrace()
    }
}
