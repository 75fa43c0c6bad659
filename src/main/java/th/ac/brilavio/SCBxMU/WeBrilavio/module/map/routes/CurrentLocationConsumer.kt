package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.location.Location
import io.b.d.e_2
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

object CurrentLocationConsumer : e_2<Any> {

    override fun a(t: Any) {
        // A null value is passed through as-is; a non-Location value fails the cast.
        UniversityPrefs.getInstance().locationSubject.a_(t as Location?)
    }
}
