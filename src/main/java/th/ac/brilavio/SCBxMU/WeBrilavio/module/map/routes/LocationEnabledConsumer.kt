package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import io.b.d.e_2

class LocationEnabledConsumer(private val fragment: UniversityMapFragment) : e_2<Any> {

    override fun a(p0: Any) {
        // Only true starts location requests; false is ignored.
        if (p0 as Boolean) {
            fragment.mRequestLocation.a(LocationUpdateConsumer)
            fragment.grantPermissionFromStatic()
        }
    }

}
