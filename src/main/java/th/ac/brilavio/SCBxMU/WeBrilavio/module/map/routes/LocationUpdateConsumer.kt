package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.location.Location
import io.b.d.e_2
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

object LocationUpdateConsumer: e_2<Any> {

    override fun a(p0: Any) {
        // Forwards every location to the shared update stream. Input that is not a Location
        // throws.
        val location = p0 as Location
        UniversityPrefs.INSTANCE.locationUpdate.a_(location)
    }

}
