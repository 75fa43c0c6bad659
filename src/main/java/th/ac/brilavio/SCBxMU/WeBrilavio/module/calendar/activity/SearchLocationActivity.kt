/*
 * Lets the user pick a location and returns it to the caller. LocationSearchFragment, hosted in
 * the layout, reports the choice through one of three callbacks: a Places buffer, a search Result,
 * or a recent place stored in Realm. Each callback puts placeLat, placeLong and placeName into an
 * Intent, sets RESULT_OK and finishes. When request 18 returns OK, the screen marks location
 * search active in a companion flag and starts fused location updates with the fragment's client,
 * request and listener.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.places.PlaceBuffer
import kotlinx.android.synthetic.main.search_location_activity_layout.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ScreenNames
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Result
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.LocationSearchFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.RecentPlaceRealmModel

open class SearchLocationActivity : BaseActivity(), LocationSearchFragment.SearchResultCallback {

    final override fun onPlacePicked(place: PlaceBuffer) {
        val data = Intent()
        // Only the first place in the buffer is used, and an empty buffer throws.
        data.putExtra("placeLat", place[0].latLng.latitude)
        data.putExtra("placeLong", place[0].latLng.longitude)
        data.putExtra("placeName", place[0].name.toString())
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    final override fun onResultPicked(result: Result) {
        val data = Intent()
        // The !! throws if the result has no geometry.
        data.putExtra("placeLat", result.geometry!!.location.lat)
        data.putExtra("placeLong", result.geometry!!.location.lng)
        data.putExtra("placeName", result.name)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    final override fun onRealmItemPicked(realmModel: RecentPlaceRealmModel) {
        val data = Intent()
        data.putExtra("placeLat", realmModel.recentLatitude)
        data.putExtra("placeLong", realmModel.recentLongitude)
        data.putExtra("placeName", realmModel.titlePlace)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /*****************************
     * Activity Overrides
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        javaClass.simpleName as String
        setContentView(R.layout.search_location_activity_layout)
        setLightStatusBar()
        setSupportActionBar(toolbar_search_location)
        setupDarkToolbar(toolbar_search_location)
        val toolbarTitle = tv_toolbar_location
        toolbarTitle!!.text = getString(R.string.text_default_search_location)
        // This tag is the one onActivityResult uses to find the fragment again.
        supportFragmentManager.beginTransaction()
                .replace(fl_search_location_fragment.id, LocationSearchFragment(), "SearchLocationFragment")
                .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            // The flag is set before the fragment lookup, so it stays true even if no
            // LocationSearchFragment is found.
            locationSearchActive = true
            val locationSearchFragment = supportFragmentManager.findFragmentByTag("SearchLocationFragment")
            if (locationSearchFragment is LocationSearchFragment) {
                // The progress view appears only if the fragment is still requesting a location;
                // updates are requested either way, with the fragment as listener.
                if (locationSearchFragment.requestingLocation) {
                    showProgress3()
                }
                LocationServices.FusedLocationApi.requestLocationUpdates(locationSearchFragment.apiClient,
                        locationSearchFragment.locationRequest, locationSearchFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The !! throws if analyticUtils is unset.
        analyticUtils!!.trackScreen(this, ScreenNames.searchLocationScreen)
    }

    companion object {

        /**
         * Lives in the companion, so it is shared across instances and outlives any single
         * activity.
         */
        private var locationSearchActive: Boolean = false

        fun setLocationSearchActive(state: Boolean) {
            locationSearchActive = state
        }

        fun isLocationSearchActive(): Boolean {
            return locationSearchActive
        }
    }
}
