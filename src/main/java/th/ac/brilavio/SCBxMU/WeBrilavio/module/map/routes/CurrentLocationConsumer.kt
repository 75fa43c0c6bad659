/*
 * Forwards each Location from an Rx stream to the shared locationSubject, so its subscribers get
 * it; values must be Location.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.location.Location
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

object CurrentLocationConsumer : Consumer<Any> {

    override fun accept(t: Any) {
        UniversityPrefs.getInstance().locationSubject.onNext(t as Location)
    }
}
