/*
 * Turns a query into a boolean: false when it is empty, true otherwise.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.reactivex.functions.Function

internal object NonEmptyQueryPredicate :
        Function<CharSequence, Boolean> {

    override fun apply(input: CharSequence): Boolean {
        return input.isNotEmpty()
    }
}
