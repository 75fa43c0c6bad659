/*
 * Returns true for any input longer than zero characters, false for an empty one.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.reactivex.functions.Function

internal object NonEmptyInputPredicate :
        Function<CharSequence, Boolean> {

    override fun apply(input: CharSequence): Boolean {
        return input.isNotEmpty()
    }
}
