/*
 * Ignores its input and maps every item to the current isLoginFlag value from UniversityPrefs.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import io.reactivex.functions.Function
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

internal object ExtractValueFunction : Function<Any, Any> {
    override fun apply(o: Any): Any {
        return UniversityPrefs.getInstance().isLoginFlag
    }
}
