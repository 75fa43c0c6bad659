/*
 * String d_2 whose value handler ignores its input and whose callbacks are passed to the prefs'
 * changeNotifier.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import com.f.a.a.d_2

class StringObserver(
    val localeSettings: UniversityPrefs
) : d_2<String> {
    override fun a(): (String) -> Unit = {}

    override fun a(function: () -> Unit) {
        localeSettings.changeNotifier.a(function)
    }
}
