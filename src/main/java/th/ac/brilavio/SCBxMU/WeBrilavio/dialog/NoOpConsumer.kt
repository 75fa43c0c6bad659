/*
 * Accepts any value, null included, and does nothing with it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.reactivex.functions.Consumer

internal object NoOpConsumer : Consumer<Any> {
    override fun accept(t1: Any?) {

    }
}
