/*
 * Accepts a number, converts it to long and discards the result.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.reactivex.functions.Consumer

internal object NoOpLongConsumer : Consumer<Number> {
    override fun accept(t1: Number) {
        t1.toLong()
    }
}
