/*
 * Rx error consumer that prints the stack trace of each throwable it receives to standard error.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity

import io.reactivex.functions.Consumer

internal object ErrorPrinter : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

}
