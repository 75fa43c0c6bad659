package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.b.d.f_2

/**
 * Passes input of length one or more; an empty sequence is filtered out.
 */
internal object NonEmptyInputPredicate :
        f_2<CharSequence, Boolean> {

    override fun a(input: CharSequence): Boolean {
        return input.isNotEmpty()
    }
}
