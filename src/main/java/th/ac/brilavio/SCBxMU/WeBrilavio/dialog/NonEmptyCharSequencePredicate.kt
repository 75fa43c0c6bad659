package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.b.d.f_2

/**
 * Passes only sequences with at least one character; whitespace-only text still passes.
 */
internal object NonEmptyCharSequencePredicate :
        f_2<CharSequence, Boolean> {
    override fun a(input: CharSequence): Boolean {
        return input.isNotEmpty()
    }
}
