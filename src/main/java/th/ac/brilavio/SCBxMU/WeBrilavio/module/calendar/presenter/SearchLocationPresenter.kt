/*
 * Looks up a place near the user and hands the first search result to the view. searchPlaces takes
 * the fused provider's last known location, or the location stored in preferences when that is
 * null, turns it into a latitude,longitude string and queries the place search API with fixed
 * radius and type arguments. The view is set by attachView and cleared by detachView; the success
 * path casts it to LocationSearchFragment to hide its loading indicator, and failures are only
 * printed.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter

import android.annotation.SuppressLint
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GooglePlaceSearch
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.GoogleApiContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.LocationSearchFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings

class SearchLocationPresenter : GoogleApiContract.SearchLocationMvpPresenter {
    private var view: GoogleApiContract.SearchLocationMvpView? = null

    override fun attachView(baseMvpView: GoogleApiContract.SearchLocationMvpView) {
        view = baseMvpView
    }

    override fun detachView() {
        view = null
    }

    /**
     * The caller must already hold location permission, since the lint check for it is suppressed
     * here.
     */
    @SuppressLint("MissingPermission")
    override fun searchPlaces(mGoogleApiClient: GoogleApiClient) {
        val locationAvailability = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)

        // getLastLocation returns null when the provider has no known location.
        if (locationAvailability == null) {
            // A missing placeSearchApi ends the search with no callback to the view.
            val calendarApi = UniversityHttpManager.getInstance().placeSearchApi
            if (calendarApi == null) return

            // No current fix from the device, search around the last stored location instead
            val locationText = LocaleSettings.getInstance().lastLocation.latitude.toString() + "," + LocaleSettings.getInstance().lastLocation.longitude.toString()
            // For a stored location of 13.75 and 100.5 the query text is 13.75,100.5.
            calendarApi.placeMapSearch(locationText, 100, "point_of_interest", true, "YOUR_GOOGLE_PLACES_API_KEY")
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                            { response ->
                                val mapResult = response as GooglePlaceSearch
                                (view as LocationSearchFragment)?.hideLoading2()
                                // The cast and results!![0] throw if the view is detached or not a
                                // LocationSearchFragment, or the results are null or empty; RxJava
                                // sends that to the error callback, which only prints it.
                                view?.onResultReceived(mapResult.results!![0])
                            } )
                    { throwable -> throwable.printStackTrace() }

        } else {
            val calendarApi = UniversityHttpManager.getInstance().placeSearchApi
            if (calendarApi == null) return

            // Same search as above, but centred on the device's current fix.
            val locationText = locationAvailability.latitude.toString() + "," + locationAvailability.longitude.toString()
            calendarApi.placeMapSearch(locationText, 100, "point_of_interest", true, "YOUR_GOOGLE_PLACES_API_KEY")
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                            { response ->
                                val mapResult = response as GooglePlaceSearch
                                (view as LocationSearchFragment).hideLoading2()
                                view?.onResultReceived(mapResult.results!![0])
                            } )
                    { throwable -> throwable.printStackTrace() }        }
    }

}
