package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import io.b.d.f_2

/**
 * Rejects only empty input, so a single space still counts as a query.
 */
internal object NonEmptyQueryPredicate :
        f_2<CharSequence, Boolean> {

    override fun a(input: CharSequence): Boolean {
        return input.isNotEmpty()
    }
}
