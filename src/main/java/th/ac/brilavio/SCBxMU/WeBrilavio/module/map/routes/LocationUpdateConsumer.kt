/*
 * Pushes every received Location into the locationSubject held by UniversityPrefs, so its
 * subscribers get the newest fix; input of another type throws.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.location.Location
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

object LocationUpdateConsumer: Consumer<Any> {

    override fun accept(newLocation: Any) {
        val location = newLocation as Location
        UniversityPrefs.getInstance().locationSubject.onNext(location)
    }

}
