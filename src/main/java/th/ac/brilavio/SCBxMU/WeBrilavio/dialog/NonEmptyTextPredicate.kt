/*
 * Maps text to true unless its length is zero, so whitespace-only text still counts as filled.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.reactivex.functions.Function

internal object NonEmptyTextPredicate : Function<CharSequence, Boolean> {
    override fun apply(input: CharSequence): Boolean {
        return !input.isEmpty()
    }
}
