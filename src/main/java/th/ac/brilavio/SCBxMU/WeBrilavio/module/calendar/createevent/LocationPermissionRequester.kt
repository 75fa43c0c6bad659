/*
 * On each emission it requests coarse and fine location access and hands the result, on the main
 * thread, to LocationPermissionResultHandler.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import io.reactivex.functions.Consumer

internal class LocationPermissionRequester(internal val fragment: CreateEventFragment2) : Consumer<Any> {
    override fun accept(ignored: Any?) {
        fragment.rxPermissions.request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(LocationPermissionResultHandler(this))
    }
}
