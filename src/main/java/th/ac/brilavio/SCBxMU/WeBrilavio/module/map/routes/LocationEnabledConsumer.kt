/*
 * When the emitted flag is true, sends each location from the fragment's request stream to the
 * shared prefs, then marks permission granted; false does nothing.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.reactivex.functions.Consumer

class LocationEnabledConsumer(private val fragment: UniversityMapFragment) : Consumer<Any> {

    override fun accept(enabled: Any) {
        if (enabled as Boolean) {
            fragment.mRequestLocation.subscribe(LocationUpdateConsumer)
            fragment.grantPermission()
        }
    }

}
