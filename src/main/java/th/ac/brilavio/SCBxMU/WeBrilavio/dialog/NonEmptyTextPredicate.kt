package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.b.d.f_2

/**
 * Same test as the other non-empty predicates: length zero fails, anything else passes.
 */
internal object NonEmptyTextPredicate : f_2<CharSequence, Boolean> {
    override fun a(input: CharSequence): Boolean {
        return !input.isEmpty()
    }
}
