/*
 * Takes any item, including null, and discards it without acting.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.reactivex.functions.Consumer

internal object NoOpItemConsumer : Consumer<Any> {
    override fun accept(t1: Any?) {

    }
}
