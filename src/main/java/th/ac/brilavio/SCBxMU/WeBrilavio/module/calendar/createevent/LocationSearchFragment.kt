/*
 * Lets the user pick a place in three ways: from recent places stored in Realm, from Google Places
 * autocomplete predictions, or from the device's current location. onCreate builds and connects a
 * GoogleApiClient. onConnected then starts location updates and creates the autocomplete adapter.
 * onViewCreated loads the recent places, sends SearchView text to filterPlaces, and turns
 * throttled taps on the current-location row into a location request. Each location fix is pushed
 * to a shared UniversityPrefs subject. While a current-location search is pending, a fix also
 * makes the presenter search, and its result comes back through onResultReceived. Every pick
 * reaches the host activity through SearchResultCallback.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.places.AutocompleteFilter
import com.google.android.gms.location.places.PlaceBuffer
import com.google.android.gms.location.places.Places
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Result
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.SearchLocationActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter.PlaceAutocompleteAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter.RecentLocationAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract.GoogleApiContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.presenter.SearchLocationPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.RecentPlaceRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.PlaceSaveTransaction
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.RecentPlacesLoadTransaction
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class LocationSearchFragment : BaseMvpFragment<GoogleApiContract.SearchLocationMvpView, GoogleApiContract.SearchLocationMvpPresenter>(), GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, LocationListener, GoogleApiContract.SearchLocationMvpView {

    /**
     * Picks reported to the host: a fetched place buffer from autocomplete, a presenter result
     * from a current-location search, or a stored recent place.
     */
    interface SearchResultCallback {
        fun onPlacePicked(place: PlaceBuffer)
        fun onResultPicked(result: Result)
        fun onRealmItemPicked(realmModel: RecentPlaceRealmModel)
    }

    companion object {}

    /**
     * Taken from the host context in onAttach; every pick the user makes is forwarded through it.
     */
    lateinit var callBackLocation: SearchResultCallback
    lateinit var permissions: com.tbruyelle.rxpermissions2.RxPermissions

    /**
     * Nullable client: built in onCreate, connected again in onStart and disconnected in onStop.
     */
    var apiClient: GoogleApiClient? = null
    /**
     * High-accuracy request with a 500 ms interval, read by onConnected and
     * PermissionResultConsumer when they ask for updates.
     */
    lateinit var locationRequest: LocationRequest

    /**
     * Only created in onConnected, so it stays null until the client first connects.
     */
    private var searchAdapter: PlaceAutocompleteAdapter? = null
    private var recentAdapter: RecentLocationAdapter? = null

    /**
     * Set when the current-location row is tapped; the next qualifying fix clears it so the search
     * runs once.
     */
    var requestingLocation: Boolean = false

    /**
     * The same instance is returned by createPresenter, so searchPlaces here goes to the presenter
     * the base class holds.
     */
    private var presenter: GoogleApiContract.SearchLocationMvpPresenter = SearchLocationPresenter()

    /**
     * Registers this fragment for both connection and failure callbacks and starts connecting
     * straight away.
     */
    @Synchronized
    private fun buildApiClient() {
        apiClient = GoogleApiClient.Builder(context)
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()

        if (apiClient != null) {
            apiClient!!.connect()
        } else {
            Toast.makeText(baseActivity, "google api not connect", Toast.LENGTH_LONG).show()
        }
    }

    private val bounds: LatLngBounds = LatLngBounds(LatLng((-0.0).toDouble(), 0.0), LatLng(0.0, 0.0))

    /**
     * TYPE_FILTER_NONE leaves predictions unrestricted by place type.
     */
    private val autoCompleteFilter: AutocompleteFilter = AutocompleteFilter.Builder()
            .setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE)
            .build()

    override fun createPresenter() = presenter

    /**
     * Fixes arrive every 500 ms. Each fix updates the shared subject, but the presenter searches
     * only when this fragment and the activity both mark a search pending. Both flags are then
     * cleared, so later fixes only update the subject. A null location throws.
     */
    override fun onLocationChanged(location: Location?) {
        UniversityPrefs.getInstance().locationSubject.onNext(location!!)
        println("placeLat onLocationChanged" + location!!.latitude)
        println("placeLong onLocationChanged" + location!!.longitude)
        if (requestingLocation && SearchLocationActivity.isLocationSearchActive()) {
            apiClient?.let { presenter.searchPlaces(it) }
            requestingLocation = false
            SearchLocationActivity.setLocationSearchActive(false)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onConnected(bundle: Bundle?) {
        // Updates are requested only on a live connection; with GPS off, the user is asked to
        // enable location settings instead.
        if (apiClient?.isConnected() == true) {
            if (UniversityPrefs.getInstance().isGpsEnabled(context)) {
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this)
            } else {
                UniversityPrefs.getInstance().requestLocationSettings(context)
            }

        }

        // Rebuilt on each connection, and onStart reconnects, so it replaces the previous adapter.
        // A tapped prediction's id is looked up asynchronously. Only a result with exactly one
        // place is saved to Realm as recent and handed to the host. Errors such as a bad position
        // are printed and dropped.
        searchAdapter = apiClient?.let {
            PlaceAutocompleteAdapter(context, it, bounds, autoCompleteFilter, object : PlaceAutocompleteAdapter.PredictionClickListener {
                override fun onItemClick(list: ArrayList<PlaceAutocompleteAdapter.PlacePrediction>?, position: Int) {
                    list?.let {
                        try {
                            val placeId = it[position].placeId.toString()
                            val placeResult = Places.GeoDataApi
                                    .getPlaceById(apiClient!!, placeId)
                            placeResult.setResultCallback { places ->
                                if (places.getCount() === 1) {
                                    UniversityRealmUtils.getInstance().realm!!.executeTransaction(PlaceSaveTransaction(places[0]))
                                    callBackLocation.onPlacePicked(places)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }

    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    /**
     * Presenter results from searchPlaces go to the host unchanged.
     */
    override fun onResultReceived(result: Result) {
        callBackLocation.onResultPicked(result)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement SearchResultCallback fails here with a
        // NullPointerException.
        callBackLocation = (context as? SearchResultCallback)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the host to be a SearchLocationActivity.
        permissions = com.tbruyelle.rxpermissions2.RxPermissions(baseActivity as SearchLocationActivity)
        buildApiClient()
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(500).setFastestInterval(500)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.search_friend_fragment_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onStart() {
        // Reconnects after onStop's disconnect; onConnected then resumes location updates.
        apiClient?.connect()
        super.onStart()
    }

    override fun onStop() {
        // Updates are removed only while connected and before disconnecting, so none arrive after
        // stop.
        if (apiClient?.isConnected() == true) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this)
        }
        apiClient?.disconnect()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(ViewIds.rc_search_list_location).setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        view.findViewById<RecyclerView>(ViewIds.rc_search_list_location).layoutManager = linearLayoutManager

        view.findViewById<SearchView>(ViewIds.search_text_people_input).setOnQueryTextListener(SearchQueryListener(this))

        // The transaction fills this list from Realm before the adapter is built around it.
        val recentPlaces = ArrayList<RecentPlaceRealmModel>()
        UniversityRealmUtils.getInstance().realm!!.executeTransaction(RecentPlacesLoadTransaction(recentPlaces))
        recentAdapter = RecentLocationAdapter(context, recentPlaces, {
            callBackLocation.onRealmItemPicked(it)
        })
        // An empty query starts the screen on the recent-places list.
        filterPlaces("")

        // Throttled taps on the current-location row, mapped to whether the API client is connected
        com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById<RelativeLayout>(ViewIds.rl_current_location_parent))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map(ConnectionCheckFunction(this))
                .subscribe(PermissionResultConsumer(this))

    }



    /**
     * Chooses the list's adapter by query and filters only when connected. For example, typing
     * "caf" while connected shows the autocomplete adapter and filters on "caf"; clearing the text
     * shows the recent places with no filtering. Before the first connection the autocomplete
     * adapter is null, so the current adapter stays.
     */
    fun filterPlaces(query: String) {
        if (query.isNotEmpty()) {
            searchAdapter?.let {
                view?.findViewById<RecyclerView>(ViewIds.rc_search_list_location)?.adapter = searchAdapter
            }
        } else {
            view?.findViewById<RecyclerView>(ViewIds.rc_search_list_location)?.adapter = recentAdapter

        }
        if (query.isNotEmpty() && apiClient?.isConnected()!!) {
            searchAdapter?.filter?.filter(query)
        }
    }

    /**
     * Implements both the support and the framework listener. Text changes and submits both go to
     * filterPlaces and return true to mark the event handled.
     */
    class SearchQueryListener(private val fragment: LocationSearchFragment) : SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            fragment.filterPlaces(newText!!)
            return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            fragment.filterPlaces(query!!)
            return true
        }
    }

    /**
     * Receives the connected flag from ConnectionCheckFunction; false is ignored. With GPS on, it
     * shows loading, marks the activity's search active, requests updates and sets the pending
     * flag, and onLocationChanged finishes the search. With GPS off, it only sets the pending flag
     * and asks for location settings, leaving the activity flag unchanged.
     */
    class PermissionResultConsumer<T>(val fragment: LocationSearchFragment) : io.reactivex.functions.Consumer<T> {
        override fun accept(value: T) {
            if (value as Boolean) {
                if(UniversityPrefs.getInstance().isGpsEnabled(fragment.context)){
                    fragment.showLoading2()
                    SearchLocationActivity.setLocationSearchActive(true)
                    LocationServices.FusedLocationApi.requestLocationUpdates(fragment.apiClient, fragment.locationRequest, fragment)
                    fragment.requestingLocation = true
                } else {
                    fragment.requestingLocation = true
                    UniversityPrefs.getInstance().requestLocationSettings(fragment.context)
                }
            }
        }
    }

    /**
     * Maps each throttled tap to whether the client is connected; throws if the client is null.
     */
    class ConnectionCheckFunction(private val fragment: LocationSearchFragment) : io.reactivex.functions.Function<Any, Any> {
        override fun apply(t: Any): Any {
            return fragment.apiClient!!.isConnected()
        }
    }


}
