/*
 * Takes a Fragment and calls resetProfileView only when it is a DirectMainFragment; other
 * fragments pass untouched, and non-fragments fail the cast.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import android.support.v4.app.Fragment
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu.DirectMainFragment

internal object FragmentRefreshConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        val fragment = o as Fragment
        if (fragment is DirectMainFragment) {
            fragment.resetProfileView()
        }
    }
}
