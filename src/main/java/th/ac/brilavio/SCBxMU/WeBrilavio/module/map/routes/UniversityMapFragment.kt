/*
 * Draws a campus map with Google Maps: campus markers first, then, after a campus marker is
 * tapped, the places, bus routes and bus stops that MapPresenter delivers through the MapContract
 * callbacks, plus the user's position. Drawn lines and stop circles are cached by route id, so a
 * route shown again is toggled instead of redrawn. markerTapped splits the campus overview from
 * the single-campus view: the first marker tap sets it and clears the map, and showCampusMarkers
 * resets it along with the caches. The GoogleApiClient connects in onStart and disconnects in
 * onStop, and the map listeners are installed only once getMapAsync reaches onMapReady.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatAutoCompleteTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.places.Places
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.socket.client.IO
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider

import java.net.URISyntaxException
import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryRouteBusData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Place
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PlaceType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityBusRoute
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityPlaceResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityPlaceType
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.activity.UniversityMapActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.adapter.PlaceAutoCompleteAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.adapter.RouteAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.contract.MapContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.presenter.MapPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder as Contextor
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.SocketIOUtils as SocketSingleton
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * Acts as its own presenter view, map-ready callback, GoogleApiClient callback and fused location
 * listener, so all of these arrive on this one instance. onCreate has to run before the other
 * callbacks, because it sets activityMain, the permission helper and the location stream, which
 * are lateinit.
 */
class UniversityMapFragment : BaseMvpFragment<MapContract.MapView2, MapPresenter>(),
        MapContract.MapView2,
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Built in onCreate from the host activity and used there to ask for both location
     * permissions.
     */
    lateinit var rxPermission: RxPermissions
    /**
     * The host, cast from baseActivity in onCreate, so any other host activity makes that cast
     * throw. Used for the title, the filter menu and the progress bar.
     */
    lateinit var activityMain: UniversityMapActivity

    /**
     * Bus route responses keyed by campus id. showBusRoute fills it and selectRouteById reads it,
     * so each campus is asked of the presenter only until its answer is cached.
     */
    private var busRoutesByPlace = HashMap<Int, UniversityBusRoute>()
    /**
     * The same responses keyed by each route id they contain, filled in by showBusRoute, for
     * lookups by route id.
     */
    private var mapRouteBusService = HashMap<Int, UniversityBusRoute>()
    /**
     * Route lines keyed by route id. Together with listCircle, it tells showRoute whether a route
     * is already drawn. showCampusMarkers swaps in an empty map.
     */
    private var polylinesById = HashMap<Int, Polyline>()

    // Define an ArrayList to place marker top of Google map
    var placeMarkers = ArrayList<Marker>()
    // Define a map of circle markers to place on top of Google map
    var circleMarkersByPlace = HashMap<Int, ArrayList<Marker?>>()

    /**
     * A field, not a local, so points included by every showCampusMarkers call stay in it, and the
     * bounds cover all campuses added so far.
     */
    private val boundsBuilder = LatLngBounds.Builder()
    /**
     * False while the campus overview is shown and true once a marker has been tapped. It picks
     * the branch in the marker listener and keeps the camera idle listener from moving the camera
     * inside a campus.
     */
    var markerTapped = false

    /**
     * Route id, as text, of the stop whose name is in the bus stop label. The circle click
     * listener sets it and showRoute compares against it.
     */
    private var selectedRouteId: String? = null

    var map: GoogleMap? = null
    var mapPresenter: MapPresenter = MapPresenter()
    /**
     * Running z-index counter. Each time a cached route is shown again, it grows by that line's
     * z-index and the line takes the new value, so the latest line draws on top. It starts at 1,
     * the z-index given to new lines.
     */
    private var zoomScale = 1f

    var placeAdapter: PlaceAutoCompleteAdapter? = null

    /**
     * Stop circles keyed by route id. They are drawn in showRoute's else branch and shown or
     * hidden together with the route's line.
     */
    private var listCircle = HashMap<Int, ArrayList<Circle>>()
    var placeTypes: ArrayList<PlaceType> = ArrayList()

    /**
     * Set only by onLocationChanged. onStop saves its coordinates to UniversityPrefs, or "0.0"
     * when it is still null.
     */
    private var lastLocation: Location? = null
    /**
     * Built in onCreate from locationRequest and subscribed on the io scheduler. Each subscription
     * is kept in locationDisposable, so a new one replaces the old.
     */
    lateinit var mRequestLocation: Observable<Location>
    lateinit var locationProvider: ReactiveLocationProvider

    /**
     * Created on the first updateMyLocationMarker call and only moved after that, so there is one
     * accuracy circle at a time.
     */
    private var accuracyCircle: Circle? = null

    /**
     * Set to true by grantPermission and never reset here. It gates showLocation and selects the
     * no-permission branch of the camera idle listener.
     */
    var permissionGranted = false

    /**
     * Removed and added again on each updateMyLocationMarker call. Its snippet MYLOCATION is
     * matched in the marker click listener.
     */
    var myLocationMarker: Marker? = null

    private var mapFragment: SupportMapFragment? = null

    private var googleApiClient: GoogleApiClient? = null

    private var locationRequest: LocationRequest? = null

    /**
     * The current location stream subscription. It is disposed before each new subscribe and in
     * onStop.
     */
    private var locationDisposable: Disposable? = null

    /**
     * The pending 5 second timer of requestLocationRefresh. It is disposed when a new one starts
     * and in onDestroyView.
     */
    private var refreshTimer: Disposable? = null

    /**
     * Guards the camera idle listener so campus markers are added once per setupMapListeners call,
     * not on every idle.
     */
    private var campusMarkersShown = false

    /**
     * Rebuilds the horizontal route list on each call with a new adapter. RouteSelectionLambda
     * gets this fragment and the campus response so it can act on a tapped route.
     */
    private fun showBusRouteList(busRoutes: UniversityBusRoute) {
        val routeAdapter = RouteAdapter(busRoutes.data.routes, RouteSelectionLambda(this, busRoutes))
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rl_list_bus).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rl_list_bus).adapter = routeAdapter
    }

    /**
     * The bus button shows only when visible is true and the isTurnOnBusRoute preference is on.
     * Every hiding path also clears its selected state, so the button shows as off when it comes
     * back.
     */
    fun setBusListVisible(visible: Boolean) {
        if (UniversityPrefs.getInstance().isTurnOnBusRoute) {
            if (visible) {
                requireView().findViewById<FloatingActionButton>(R.id.fab_bus_map).visibility = View.VISIBLE
            } else {
                requireView().findViewById<FloatingActionButton>(R.id.fab_bus_map).isSelected = false
                requireView().findViewById<FloatingActionButton>(R.id.fab_bus_map).visibility = View.GONE
            }
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.fab_bus_map).isSelected = false
            requireView().findViewById<FloatingActionButton>(R.id.fab_bus_map).visibility = View.GONE
        }

    }

    private fun setSearchBarVisible(visible: Boolean) {
        requireView().findViewById<RelativeLayout>(R.id.rl_search_parent).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Hiding clears the text too. setBusStopLabel compares against that text, so after a hide the
     * same stop name shows again on the next tap.
     */
    private fun setBusStopLabelVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<TextView>(R.id.tv_bus_stop).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_bus_stop).text = ""
            requireView().findViewById<TextView>(R.id.tv_bus_stop).visibility = View.GONE
        }
        requireView().findViewById<View>(R.id.view_line_bus_seperator).visibility = if (visible) View.VISIBLE else View.GONE
    }

    public override fun createPresenter() = mapPresenter

    /**
     * Only hides the bus button; the markers on the map stay as they are.
     */
    public override fun clearMarkers() {
        setBusListVisible(false)
    }

    /**
     * Reuses the cached routes for a campus, or asks the presenter to load them on first use. Any
     * failure is caught and leaves the bus list hidden.
     */
    fun selectRouteById(placeID: Int) {
        try {
            // Example: campus 3 not cached yet calls selectTab(3) on the presenter. If campus 3 is
            // cached with an empty route list, the button is hidden and the list is left as it
            // was.
            if (busRoutesByPlace[placeID] == null) {
                mapPresenter.selectTab(placeID)
            } else {
                setBusListVisible(busRoutesByPlace[placeID]?.data?.routes?.size != 0)
                if (busRoutesByPlace[placeID]?.data?.routes?.size == 0) {
                    return
                }
                showBusRouteList(busRoutesByPlace[placeID]!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            setBusListVisible(false)
        }
    }

    fun selectPlaceById(id: Int) {
        mapPresenter.setMarkerLimit(id)
    }

    /**
     * Stores the response under the campus id and under each of its route ids, all pointing to the
     * same object. Example: campus 3 with routes 10 and 11 fills busRoutesByPlace[3],
     * mapRouteBusService[10] and mapRouteBusService[11]. The list is then shown unless there are
     * no routes.
     */
    public override fun showBusRoute(busRoutes: UniversityBusRoute, campuseID: Int) {
        busRoutesByPlace[campuseID] = busRoutes
        busRoutes.data.routes.forEachIndexed { index, route ->
            mapRouteBusService[busRoutes.data.routes[index].id] = busRoutes
        }

        setBusListVisible(busRoutesByPlace[campuseID]?.data?.routes?.size != 0)

        if (busRoutesByPlace[campuseID]?.data?.routes?.size == 0) {
            return
        }

        showBusRouteList(busRoutesByPlace[campuseID]!!)
    }

    /**
     * Draws a route the first time and only toggles it afterwards. The toggle branch needs both a
     * cached line and cached circles; if either is missing, the route is drawn anew. In the toggle
     * branch, triggeredByUser becomes the visibility of the line and its circles.
     */
    override fun showRoute(routeData: InquiryRouteBusData, routeSelected: Route, triggeredByUser: Boolean) {
        if (polylinesById.containsKey(routeSelected.id) && listCircle.containsKey(routeSelected.id)) {
            polylinesById[routeSelected.id]?.isVisible = triggeredByUser
            // Raise the z-index so the latest shown route is drawn on top
            zoomScale += polylinesById[routeSelected.id]?.zIndex!!
            // Example: with zoomScale 1, route A at z 1 makes zoomScale 2 and puts A at 2. Route B
            // at z 1 then makes it 3. A again makes it 3 + 2 = 5.
            polylinesById[routeSelected.id]?.zIndex = zoomScale

            // If the route is hidden while the stop name is shown, hide the stop name
            if (requireView().findViewById<TextView>(R.id.tv_bus_stop).isShown && !triggeredByUser) {
                // Only hide it if it belongs to a route other than the selected one
                var isOtherRoute = selectedRouteId != routeSelected.id.toString()
                // Example: the label shows a stop of route 11 while route 10 is hidden, so
                // isOtherRoute starts true. If any route in route 10's response reports
                // isSelected, it turns false and the label hides. A label from route 10 itself
                // starts false and always hides. mapRouteBusService must already hold this route
                // id, which showBusRoute provides.
                for (indexB in 0 until mapRouteBusService[routeSelected.id]?.data?.routes?.size!!) {
                    if (mapRouteBusService[routeSelected.id]?.data?.routes?.get(indexB)?.isSelected!!) {
                        isOtherRoute = false
                        break
                    }
                }
                setBusStopLabelVisible(isOtherRoute)
            }

            for (indexC: Int in 0 until listCircle[routeSelected.id]!!.size) {
                listCircle[routeSelected.id]!![indexC].isVisible = triggeredByUser
            }
        } else {
            // First showing: builds the line from the presenter's route points and one circle per
            // bus stop, then caches both under the route id.
            val listOfBusStopMarker = ArrayList<Circle>()
            // Route objects have a color string without '#', so it is prepended here
            val color = Color.parseColor("#" + routeSelected.color)

            val polylineOptions = PolylineOptions()
                    .addAll(mapPresenter.buildRoutePoints(routeData.data!!.routeData!!))
                    .geodesic(true)
                    .color(color)

            val polyline = map?.addPolyline(polylineOptions)
            // New lines start at z-index 1, the same as zoomScale's start value, so the toggle
            // branch can raise them above each other.
            polyline?.zIndex = 1F

            for (index: Int in routeData.data!!.busStops!!.indices) {
                val drawableResourceId = resources.getIdentifier("ic_marker_bus_stop_" + routeSelected.id, "drawable", activityMain.packageName)
                val markerPoint = LatLng(routeData.data!!.busStops!![index].latitude, routeData.data!!.busStops!![index].longitude)
                // A 5 metre circle per stop in the route's color. clickable is needed for the
                // map's circle click listener to fire.
                val circleOptions = CircleOptions()
                        .center(markerPoint)
                        .radius(5.0)
                        .fillColor(color)
                        .strokeColor(color)
                        .strokeWidth(10F).clickable(true)

                val circle = map?.addCircle(circleOptions)

                // The label text follows the language preference: the English name or the Thai
                // name.
                val stopName = if (UniversityPrefs.getInstance().isEnglish) {
                    routeData.data!!.busStops!![index].nameEn
                } else {
                    routeData.data!!.busStops!![index].nameTh
                }

                // The tag packs the stop name and the route id, which the click listener below
                // splits on '|'. Example: a stop named Stop A on route 7 gets the tag Stop A|7.
                circle?.tag = stopName + "|" + routeSelected.id

                listOfBusStopMarker.add(circle!!)
            }

            listCircle[routeSelected.id] = listOfBusStopMarker

            polylinesById[routeSelected.id] = polyline!!
        }

        // The map holds one circle listener, so each call replaces it. The listener checks the
        // line of the route that owns the tapped circle.
        map?.setOnCircleClickListener { circle ->
            if (polylinesById[circle.tag.toString().split("|")[1].toInt()]?.isVisible == false) {
                return@setOnCircleClickListener
            } else {
                println("setOnCircleClickListener ${circle.tag}")
                selectedRouteId = circle.tag.toString().split("|")[1]
                // Passes the circle's fill color, so the label takes the route color.
                setBusStopLabel(circle.tag.toString().split("|")[0], circle.fillColor)
            }
        }
    }

    /**
     * Both fine and coarse location must be granted; one alone counts as no permission.
     */
    fun hasLocationPermission(): Boolean {
        return hasPermission(activityMain, Manifest.permission.ACCESS_FINE_LOCATION) &&
                hasPermission(activityMain, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Draws the location marker, then decides by the nearest campus id. A non-zero id means a
     * campus was found, so the bus button, the filter menu and a presenter camera move follow.
     * Zero hides the bus button and search bar and titles the map from the cached main menu JSON.
     * Either way, the camera ends at the last location at zoom 17.
     */
    private fun updateCurrentLocation() {
        updateMyLocationMarker()
        val geo = UniversityPrefs.getInstance().findNearestCampusId(UniversityPrefs.getInstance().lastLocation)
        if (geo != 0) {
            setBusListVisible(true)
            activityMain.showFilterMenu()
            mapPresenter.moveCamera(UniversityPrefs.getInstance().lastLocation)
        } else {
            setBusListVisible(false)
            activityMain.showProgressBar()
            val mainTitle = Gson().fromJson(UniversityPrefs.getInstance().mainMenuFullList2, MainMenuResponse::class.java)
            activityMain.setMapTitle(mapPresenter.buildMenuTitle(mainTitle.data!!.menus))
            setSearchBarVisible(false)
        }

        map?.let { googleMap ->
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(UniversityPrefs.getInstance().lastLocation.latitude, UniversityPrefs.getInstance().lastLocation.longitude), 17f))
        }
    }

    /**
     * A location at exactly 0,0 counts as not yet known; both coordinates must be zero.
     */
    private fun isLocationUnset() = (UniversityPrefs.getInstance().lastLocation.latitude == 0.0 && UniversityPrefs.getInstance().lastLocation.longitude == 0.0)

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        // Does nothing until the client is connected, and onConnected calls this again once it is.
        // With GPS off, it asks for the location settings instead of subscribing.
        googleApiClient?.run {
            if (!isConnected) {
                return@run
            }

            if (UniversityPrefs.getInstance().isGpsEnabled(this@UniversityMapFragment.context)) {
                // Each fix goes to UniversityPrefs.locationSubject, the map's last location.
                locationDisposable?.dispose()
                locationDisposable = mRequestLocation.subscribe(CurrentLocationConsumer)
            } else {
                UniversityPrefs.getInstance().requestLocationSettings(this@UniversityMapFragment.context)
            }
        }
    }

    /**
     * Called after the connect() made in onStart succeeds. Without both permissions, no updates
     * start.
     */
    override fun onConnected(bundle: Bundle?) {
        if (!hasLocationPermission()) {
            return
        }

        requestLocationUpdates()
    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onConnectionFailed(result: ConnectionResult) {

    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map?.uiSettings?.isMapToolbarEnabled = false
        map?.uiSettings?.isMyLocationButtonEnabled = false
        map?.uiSettings?.isCompassEnabled = false

        // Set marker listener for when the user taps a marker
        map?.setOnMarkerClickListener { marker ->

            println("marker Result ${marker.snippet}")
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 17F))

            // The first tap selects a campus marker
            if (!markerTapped) {
                markerTapped = true

                if (map != null) {
                    // The first tap leaves the overview. Clearing removes every marker, line and
                    // circle, campus markers included, before the campus content is loaded.
                    map?.clear()
                }

                activityMain.setMapTitle(marker.title)
                activityMain.showFilterMenu()

                println("KU_BANG_KHEN_MAEKER: snippet :${marker.snippet} ")

                // Snippets come from showCampusMarkers as "00" plus the list position plus one, so
                // "003" is the third campus and selects id 3. Any other snippet, such as "0010"
                // for a tenth campus, selects id 1. The location marker selects nothing.
                when (marker.snippet) {
                    "005" -> {
                        setBusListVisible(false)
                        selectRouteById(5)
                        selectPlaceById(5)
                    }
                    "004" -> {
                        setBusListVisible(false)
                        selectRouteById(4)
                        selectPlaceById(4)
                    }
                    "003" -> {
                        setBusListVisible(false)
                        selectRouteById(3)
                        selectPlaceById(3)
                    }
                    "002" -> {
                        setBusListVisible(false)
                        selectRouteById(2)
                        selectPlaceById(2)
                    }
                    "001" -> {
                        setBusListVisible(false)
                        selectRouteById(1)
                        selectPlaceById(1)
                    }
                    "MYLOCATION" -> {
                        // -- do nothing
                    }
                    else -> {
                        selectRouteById(1)
                        selectPlaceById(1)
                    }
                }
            } else {
                // After the first marker tap, zoom to child marker
                marker.title?.let { sn ->
                    setBusStopLabel(sn, 0)
                }
                // The color 0 passed above gives the label the default color; the camera then
                // zooms in to 22.
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position!!, 22F))
            }
            return@setOnMarkerClickListener true
        }
        // Installed here because the camera idle listener needs map to be set.
        setupMapListeners()
    }

    /**
     * Hooks the search box to the place list, with threshold 1 so suggestions start after one
     * character, and adds a marker for each place.
     */
    public override fun showPlace(places: UniversityPlaceResponse) {
        setSearchBarVisible(true)

        placeAdapter = PlaceAutoCompleteAdapter(context, places.data!!.places as ArrayList<Place>)
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search_place).setAdapter(placeAdapter)
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search_place).threshold = 1
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search_place).onItemClickListener = PlaceItemClickListener(this)
        var markerOption = MarkerOptions()

        for (indexOfMarker in 0 until places.data.places.size) {

            // The previous options are passed in, and the options the presenter returns are used
            // for this place.
            markerOption = mapPresenter.createMarker(places, indexOfMarker, markerOption)

            val marker = map?.addMarker(markerOption)
            marker?.let {
                placeMarkers.add(it)
                // Each marker is hidden as it is added, and all of them are shown after the loop,
                // so the list ends fully visible.
                placeMarkers[indexOfMarker].isVisible = false
            }
        }

        for (indexC: Int in placeMarkers.indices) {
            placeMarkers[indexC].isVisible = true
        }

        UniversityPrefs.getInstance().isFirstClickFilterMap = true

    }

    public override fun showPlaceType(placeType: UniversityPlaceType) {
        // Only stores the types; nothing here draws them.
        placeTypes = placeType.data.placeTypes
    }

    @SuppressLint("CheckResult")
    public override fun showLocation(isGranted: Boolean, location: Location, selectedRouteId: String, placeType: Boolean, placeId: Int) {
        // Ignored until permissionGranted is set. The value is wrapped in an Observable with a 5
        // second timeout and handed on the main thread to PlaceCheckConsumer, together with the
        // route, place type, place id and location.
        if (permissionGranted) {
            Observable.just(isGranted)
                    .timeout(5000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PlaceCheckConsumer(this, selectedRouteId, placeType, placeId, location))
        }
    }

    public override fun hideProgress() {
        // Despite the name, this only hides the search bar.
        setSearchBarVisible(false)
    }

    override fun onLocationChanged(location: Location?) {
        // Keeps the fix for onStop and pushes it to the shared locationSubject in UniversityPrefs.
        lastLocation = location
        UniversityPrefs.getInstance().locationSubject.onNext(location!!)
    }

    @SuppressLint("MissingPermission", "CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters here: activityMain and rxPermission must exist before the permission
        // request, and locationRequest must exist before the stream built from it.
        activityMain = baseActivity as UniversityMapActivity
        rxPermission = RxPermissions(activityMain)

        try {
            // The socket is built from the socketURL string. A malformed URL is printed, and this
            // call then assigns no socket.
            SocketSingleton.getInstance().socket = IO.socket(Contextor.getInstance().context?.getString(R.string.socketURL))
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
        // If permission is already held, the flag is set at once; otherwise the request result
        // goes to LocationEnabledConsumer.
        if (hasLocationPermission()) {
            grantPermission()
        } else {
            rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(LocationEnabledConsumer(this))
        }

        buildGoogleApiClient()
        mapPresenter.start()

        // High accuracy with a 10 ms interval and fastest interval, so fixes arrive as often as
        // the provider gives them.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setFastestInterval(10)
                .setInterval(10)

        locationProvider = ReactiveLocationProvider(context)
        mRequestLocation = locationProvider.getUpdatedLocation(locationRequest!!).subscribeOn(Schedulers.io())

        // Starts the stream right away when permission is already held; otherwise
        // requestLocationUpdates starts it once permission and a connection exist.
        if (hasLocationPermission()) {
            locationDisposable?.dispose()
            locationDisposable = mRequestLocation.subscribe(CurrentLocationConsumer)
        }
    }

    /**
     * Only changes the flag the first time.
     */
    fun grantPermission() {
        if (!permissionGranted) {
            permissionGranted = true

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.university_map_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mapFragment == null) {
            mapFragment?.onDestroy()
        }
        // The shared socket is destroyed together with this fragment.
        SocketSingleton.getInstance().destroySocket()
    }

    override fun onDestroyView() {
        // Cancels a pending refresh so its completion cannot reach the destroyed view through
        // requireView.
        refreshTimer?.dispose()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        if (mapFragment == null) {
            mapFragment?.onLowMemory()
        }
    }

    override fun onPause() {
        super.onPause()

        if (mapFragment == null) {
            mapFragment?.onPause()
        }

    }

    override fun onResume() {
        super.onResume()
        if (mapFragment == null) {
            mapFragment?.onResume()
        }
    }

    override fun onStart() {
        // Connects before super; onConnected follows and may start location updates.
        googleApiClient?.connect()
        super.onStart()
    }

    override fun onStop() {
        try {
            if (googleApiClient != null && googleApiClient?.isConnected == true) {
                // Removes this fragment as a FusedLocationApi listener only while the client is
                // connected. Then the Rx stream is disposed, the last fix saved and the client
                // disconnected. Any exception is printed, so super.onStop still runs.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this)
            }
            locationDisposable?.dispose()
            UniversityPrefs.getInstance().lastLatitude = lastLocation?.latitude?.toString() ?: "0.0"
            UniversityPrefs.getInstance().lastLongitude = lastLocation?.longitude?.toString() ?: "0.0"
            googleApiClient?.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map lives in a child SupportMapFragment, and getMapAsync calls onMapReady later on
        // the main thread.
        mapFragment = childFragmentManager.findFragmentById(R.id.ku_support_map_fragment) as SupportMapFragment
        mapFragment?.getMapAsync(this)

        // With permission, updates start if the client is connected. Without it, the progress bar
        // shows and the bus button is hidden.
        if (hasLocationPermission()) {
            requestLocationUpdates()
        } else {
            activityMain.showProgressBar()
            setBusListVisible(false)
        }

        // throttleFirst passes the first click and drops any others within the next 500 ms, for
        // both buttons.
        RxView.clicks(requireView().findViewById<FloatingActionButton>(R.id.fab_my_location)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(PermissionRequester(this))
        RxView.clicks(requireView().findViewById<FloatingActionButton>(R.id.fab_bus_map)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(BusMapToggleConsumer(this))

    }

    @Synchronized
    private fun buildGoogleApiClient() {
        // Needs an attached context, since it is called from onCreate. Adds the Places geo data
        // and location APIs and gives this fragment the connection callbacks.
        googleApiClient = GoogleApiClient.Builder(context!!)
                .addApi(Places.GEO_DATA_API).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build()

    }

    @SuppressLint("MissingPermission")
    fun setupMapListeners() {
        // The progress bar only shows while still in the overview.
        if (!markerTapped) {
            activityMain.showProgressBar()
        }
        // The map may have been cleared before this call (back from a campus), so the campus
        // markers are due once more.
        campusMarkersShown = false
        // Runs after every camera movement, including moves made by this code. Without permission,
        // the first idle after this call adds the campus markers.
        map?.setOnCameraIdleListener {
            if (!permissionGranted) {
                if (!campusMarkersShown) {
                    campusMarkersShown = true
                    showCampusMarkers()
                }
            } else if (hasLocationPermission() && !markerTapped) {
                println("mixmixisdsdjijsdis onLocationChanged ${UniversityPrefs.getInstance().findNearestCampusId(UniversityPrefs.getInstance().lastLocation)}")
                if (UniversityPrefs.getInstance().isGpsEnabled(context)) {
                    if (!isLocationUnset()) {
                        mapPresenter.moveCamera(UniversityPrefs.getInstance().lastLocation)
                    } else {
                        showLoading2()
                        Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ }, { }, {
                                    hideLoading2()
                                    mapPresenter.moveCamera(UniversityPrefs.getInstance().lastLocation)
                                })
                    }
                } else if (!campusMarkersShown) {
                    campusMarkersShown = true
                    showCampusMarkers()
                }
            }
        }
    }

    // Shows one marker per campus and zooms out to fit them all
    fun showCampusMarkers() {
        // Reads the cached campus list from UniversityPrefs. A null or empty list adds no markers
        // but still resets the view below.
        val campuses = UniversityPrefs.getInstance().universityCampus?.data?.campuses
        if (campuses != null && campuses.isNotEmpty()) {
            for (index in 0 until campuses.size) {
                val campuse = campuses[index]
                val campusPoint = LatLng(campuse.latitude, campuse.longitude)
                // Example: the first campus, at index 0, gets snippet "001", which the marker
                // listener maps to id 1.
                map?.addMarker(MarkerOptions()
                        .position(campusPoint)
                        .title(if (UniversityPrefs.getInstance().isEnglish) campuse.nameEn else campuse.nameTh)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_ku_map))
                        .snippet("00" + (index + 1)))
                boundsBuilder.include(campusPoint)
            }
        }
        markerTapped = false
        setBusListVisible(false)
        setSearchBarVisible(false)
        val bounds = boundsBuilder.build()
        // Padding 0 fits the bounds to the map edges. CampusBoundsCallback ignores both finish and
        // cancel.
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), CampusBoundsCallback())
        setViewVisible(false, requireView().findViewById<RecyclerView>(R.id.rl_list_bus))
        setBusStopLabelVisible(false)
        // Fresh caches, so showRoute draws routes anew instead of toggling lines and circles that
        // a cleared map no longer holds.
        listCircle = HashMap()
        polylinesById = HashMap()
    }

    /**
     * Tapping the stop already named hides the label, as a toggle. Otherwise it sets the text and
     * color, where color 0 means the default color resource, and shows the label with its
     * separator if it is not shown yet.
     */
    fun setBusStopLabel(stopName: String, color: Int) {
        if (requireView().findViewById<TextView>(R.id.tv_bus_stop).text == stopName) {
            setBusStopLabelVisible(false)
            return
        }

        requireView().findViewById<TextView>(R.id.tv_bus_stop).text = stopName
        requireView().findViewById<TextView>(R.id.tv_bus_stop).setTextColor(if (color != 0) color else ContextCompat.getColor(context!!, R.color.color_default_cancel_delete_event))

        if (!requireView().findViewById<TextView>(R.id.tv_bus_stop).isShown) {
            requireView().findViewById<TextView>(R.id.tv_bus_stop).visibility = View.VISIBLE
            setBusStopLabelVisible(true)
        }
    }

    private fun setViewVisible(isVisible: Boolean, targetContent: View) {
        targetContent.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Passed to animateCamera in showCampusMarkers; both callbacks do nothing.
     */
    private inner class CampusBoundsCallback : GoogleMap.CancelableCallback {
        override fun onFinish() {
        }

        override fun onCancel() {
        }
    }

    /**
     * Hides only the separator line; the label itself stays.
     */
    fun hideBusSeparator() {
        requireView().findViewById<View>(R.id.view_line_bus_seperator).visibility = View.GONE
    }

    /**
     * When the location is still 0,0, waits 5 seconds under a loading view for a first fix and
     * then updates, and a new call restarts the wait. A known location updates at once.
     */
    fun requestLocationRefresh() {
        if (isLocationUnset()) {
            showLoading2()
            // Get the location after a delay
            refreshTimer?.dispose()
            refreshTimer = Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ }, { }, {
                hideLoading2()
                updateCurrentLocation()
            })
        } else {
            updateCurrentLocation()
        }
    }

    /**
     * Replaces the location marker on each call. Its MYLOCATION snippet makes a first tap on it
     * select no campus.
     */
    fun updateMyLocationMarker() {
        myLocationMarker?.remove()
        // Draw circle around accuracy of location, created only once and then moved

        if (accuracyCircle == null) {

            accuracyCircle = map?.addCircle(CircleOptions()
                    .center(LatLng(UniversityPrefs.getInstance().lastLocation.latitude, UniversityPrefs.getInstance().lastLocation.longitude))
                    .radius(UniversityPrefs.getInstance().lastLocation.accuracy.toDouble())
                    .strokeWidth(0f)
                    .fillColor(Color.parseColor("#40253988")))

        }
        accuracyCircle?.center = LatLng(UniversityPrefs.getInstance().lastLocation.latitude, UniversityPrefs.getInstance().lastLocation.longitude)
        accuracyCircle?.strokeWidth = UniversityPrefs.getInstance().lastLocation.accuracy / 2.0F

        val userLocation = LatLng(UniversityPrefs.getInstance().lastLocation.latitude, UniversityPrefs.getInstance().lastLocation.longitude)

        val locationMarkerOptions = MarkerOptions()

        locationMarkerOptions.position(userLocation)
        locationMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location_marker))
        locationMarkerOptions.snippet("MYLOCATION")

        myLocationMarker = map?.addMarker(locationMarkerOptions)
    }

    companion object

}
