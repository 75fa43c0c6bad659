/*
 * Maps a character sequence to true when it holds at least one character.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.reactivex.functions.Function

internal object NonEmptyCharSequencePredicate :
        Function<CharSequence, Boolean> {
    override fun apply(input: CharSequence): Boolean {
        return input.isNotEmpty()
    }
}
