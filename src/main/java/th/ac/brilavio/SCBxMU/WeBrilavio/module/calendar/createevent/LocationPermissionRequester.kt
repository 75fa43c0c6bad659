package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.b.d.e_2

internal class LocationPermissionRequester(internal val i: CreateEventFragment2) : e_2<Any> {
    override fun a(p0: Any?) {
        // Both coarse and fine location are requested together; the result arrives on the main
        // thread.
        i.rxPermissions.b("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .a(io.b.a.b.a_2.a())
                .a(LocationPermissionResultHandler(this))
    }
}
