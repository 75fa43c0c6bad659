/*
 * Presenter for a campus map screen. It loads place types, places, route lists and single bus
 * routes from the map API, checks each result code, and passes accepted data to the attached view.
 * It also builds marker options and route point lists, animates a marker to a new position, and
 * picks the nearest campus for the camera. Responses that arrive after detachView are dropped,
 * because every view call is a safe call on a nullable field. drawRoute keeps each route's JSON in
 * preferences, keyed by route id and last-updated date, so an unchanged route is not fetched
 * again.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.presenter

import android.annotation.SuppressLint
import android.location.Location
import android.os.Handler
import android.os.SystemClock
import android.view.animation.LinearInterpolator
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryRouteBusData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.RouteData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityPlaceResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.contract.MapContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class MapPresenter : MapContract.MapPresenter {

	/**
	 * Returns the name of the first menu entry whose id is 3, in English or Thai according to
	 * isEnglish. If no entry matches, or the chosen name is null, it returns an empty string. For
	 * example, with entries of ids 1 and 3 it returns the second entry's name.
	 */
	override fun buildMenuTitle(data: ArrayList<MenuData>): String {

		for (i in data.indices) {
			if (data[i].id == 3) {
				return (if (UniversityPrefs.getInstance().isEnglish) data[i].nameEn else data[i].nameTh) ?: ""
			}
		}

		return ""
	}

	/**
	 * Moves an existing marker from where it is now to latLng over 500 ms, stepping about every 16
	 * ms. Handler() binds to the calling thread's looper, so this must be called on a looper
	 * thread such as the main thread. The marker is made visible only on the final step.
	 */
	override fun addMarkerToMap(googleMap: GoogleMap, marker: Marker, latLng: LatLng) {

		val start: Long = SystemClock.uptimeMillis()
		val duration: Long = 500

		val proj: Projection = googleMap.projection
		// Converting to screen pixels and back snaps the start point to the current projection's
		// pixel grid.
		val startingPoint: LatLng = proj.fromScreenLocation(proj.toScreenLocation(marker.position))
		val startLatLng: LatLng = startingPoint
		val interpolator: LinearInterpolator = LinearInterpolator()

		val handler = Handler()
		// Moves the marker towards the target once per frame until the animation is complete
		handler.post(object : Runnable {
			override fun run() {
				val elapsed: Long = SystemClock.uptimeMillis() - start
				// LinearInterpolator returns its input unchanged, so t is the elapsed fraction of
				// 500 ms. For example, 250 ms elapsed gives t = 0.5.
				val t: Float = interpolator.getInterpolation(elapsed.toFloat() / duration).toFloat()
				// Blends start and target by t. With a start longitude of 100.0, a target of 100.2
				// and t = 0.5, this gives 100.1.
				val lng: Double = t * latLng.longitude + (1 - t) * startLatLng.longitude
				val lat: Double = t * latLng.latitude + (1 - t) * startLatLng.latitude
				marker.setPosition(LatLng(lat, lng))

				// Reschedules itself until t reaches 1, then stops and reveals the marker.
				if (t < 1.0) {
					handler.postDelayed(this, 16)
				} else {
					marker.isVisible = true
				}
			}
		})
	}

	/**
	 * Maps each RouteData to a LatLng, keeping the input order. An empty route gives an empty
	 * list.
	 */
	override fun buildRoutePoints(route: List<RouteData>): ArrayList<LatLng> {

		val points = ArrayList<LatLng>()

		for (i in 0 until route.size) {
			points.add(LatLng(route[i].latitude, route[i].longitude))
		}

		return points
	}

	override fun attachView(presenterView: MapContract.MapView2) {

		view = presenterView
	}

	override fun detachView() {

		view = null
	}

	/**
	 * Configures options for the place at index i, which must be a valid index into
	 * data.data.places. Place type ids 1 to 5 each pick their own icon resource. Each of these
	 * gets a title in the current language, starts hidden, and is placed at the place's
	 * coordinates. Its snippet holds the type id as text, for example "3" for type 3.
	 */
	override fun createMarker(data: UniversityPlaceResponse, i: Int, options: MarkerOptions): MarkerOptions {

		var title = ""
		var o:MarkerOptions = options
		var markerLatLng = LatLng(data.data.places[i].latitude, data.data.places[i].longitude)

		if (data.data.places[i].placeType.id == 1) {

			o = o.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_building))
			title = if (UniversityPrefs.getInstance().isEnglish) data.data.places[i].nameEn else data.data.places[i].nameTh
			// Markers start hidden; addMarkerToMap is the call here that sets a marker visible,
			// once its animation ends.
			o = o.title(title).visible(false)
			markerLatLng = LatLng(data.data.places[i].latitude, data.data.places[i].longitude)

		} else if (data.data.places[i].placeType.id == 2) {

			o = o.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_school))
			title = if (UniversityPrefs.getInstance().isEnglish) data.data.places[i].nameEn else data.data.places[i].nameTh
			o = o.title(title).visible(false)

			markerLatLng = LatLng(data.data.places[i].latitude, data.data.places[i].longitude)

		} else if (data.data.places[i].placeType.id == 3) {

			o = o.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_food))
			title = if (UniversityPrefs.getInstance().isEnglish) data.data.places[i].nameEn else data.data.places[i].nameTh
			o = o.title(title).visible(false)

			markerLatLng = LatLng(data.data.places[i].latitude, data.data.places[i].longitude)

		} else if (data.data.places[i].placeType.id == 4) {

			o = o.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_parking))
			title = if (UniversityPrefs.getInstance().isEnglish) data.data.places[i].nameEn else data.data.places[i].nameTh
			o = o.title(title).visible(false)

			markerLatLng = LatLng(data.data.places[i].latitude, data.data.places[i].longitude)

		} else if (data.data.places[i].placeType.id == 5) {

			o = o.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_other))
			title = if (UniversityPrefs.getInstance().isEnglish) data.data.places[i].nameEn else data.data.places[i].nameTh
			o = o.title(title).visible(false)

			markerLatLng = LatLng(data.data.places[i].latitude, data.data.places[i].longitude)
		} else {
			// For any other type id, the options come back without an icon, title, position or
			// snippet set by this method.
			return options
		}

		o = o.position(markerLatLng).snippet(data.data.places[i].placeType.id.toString())

		return o
	}

	/**
	 * Shows a route's bus data, from the preference cache when possible and otherwise from the
	 * API. "BUS_ROUTE"+id stores the date of the cached copy, and "BUS_ROUTE"+id+"|"+date stores
	 * its JSON. For example, route 7 dated D is cached under "BUS_ROUTE7" = D and "BUS_ROUTE7|D" =
	 * the JSON. A blank stored date, or one that differs from route.lastUpdatedDate, triggers a
	 * network fetch.
	 */
	@SuppressLint("CheckResult")
	override fun drawRoute(route: Route, shouldFit: Boolean) {

		val busRouteKey = UniversityPrefs.getInstance().getPrefStringNonNull("BUS_ROUTE" + route.id)
		val gson = Gson()

		// The route is cached locally and still up to date
		if (busRouteKey.isNotBlank() && busRouteKey == route.lastUpdatedDate) {
			// JSON parsing runs on the io scheduler, and the result is delivered on the main
			// thread so the view can draw. A parse failure is only printed.
			Observable.just(UniversityPrefs.getInstance().getPrefStringNonNull("BUS_ROUTE" + route.id + "|" + route.lastUpdatedDate))
					.map(Function<String, InquiryRouteBusData> { si -> gson.fromJson(si, InquiryRouteBusData::class.java) })
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({ result ->

						view?.showRoute(result as InquiryRouteBusData, route, shouldFit)

					},
							{ throwable ->
								throwable.printStackTrace()
							})

			// Returning here skips the network request when the cache is current.
			return
		}

		val currentDate = UniversityPrefs.getInstance().currentTimestamp
		val androidId = UniversityPrefs.getAndroidId(AppContextHolder.getInstance().context!!)
		val userToken = UniversityPrefs.getInstance().userToken2
		UniversityHttpManager.getInstance().universityMapApi?.getRouteBus(androidId, "MU", "001", currentDate, userToken, route.id)
				?.observeOn(AndroidSchedulers.mainThread())
				?.subscribe({ result ->

					if (!UniversityFormatorUtils.getInstance().isUniversityCode(result.resultCode)) {

						// The cache is written only for an accepted response: first the date
						// marker, then the JSON under the date-qualified key. Both must be written
						// for the cache check to hit next time.
						UniversityPrefs.getInstance().putPrefString("BUS_ROUTE" + route.id, route.lastUpdatedDate)

						val g = gson.toJson(result)
						UniversityPrefs.getInstance().putPrefString("BUS_ROUTE" + route.id + "|" + route.lastUpdatedDate, g)

						view?.showRoute(result, route, shouldFit)

					} else {
						// In RxJava 2, an exception thrown in the success lambda is routed to the
						// error lambda below. So rejected result codes and network failures share
						// the same handling.
						throw ResponseErrorException(ExceptionResponse(result.resultCode.toString(), result.resultDescription, result.developerMessage))
					}

				},
						{ throwable ->
							throwable.printStackTrace()

							// Only a ResponseErrorException that passes isResultCode42202 goes to
							// the shared error handler. That handler is reached only when the
							// view's context is the base activity. Every other error is just
							// printed.
							if (throwable is ResponseErrorException) {

								if (throwable.isResultCode42202()) {

									(view?.getContext() as? UniversityBaseActivity)?.let { UniversityHttpManager.getInstance().handleError(throwable, it, true) }
								}
							}
						})
	}

	/**
	 * Fetches all routes of the given type and shows them with that type. Any error other than the
	 * isResultCode42202 case clears the view's markers, so stale routes do not stay on screen.
	 */
	@SuppressLint("CheckResult")
	override fun selectTab(type: Int) {

		val currentDate = UniversityPrefs.getInstance().currentTimestamp
		val androidId = UniversityPrefs.getAndroidId(AppContextHolder.getInstance().context!!)
		val userToken = UniversityPrefs.getInstance().userToken2
		UniversityHttpManager.getInstance().universityMapApi?.getAllRoutes(androidId, "MU", "001", currentDate, userToken, type)
				?.observeOn(AndroidSchedulers.mainThread())
				?.subscribe({ result ->

					if (!UniversityFormatorUtils.getInstance().isUniversityCode(result.resultCode)) {
						view?.showBusRoute(result, type)
					} else {
						throw ResponseErrorException(ExceptionResponse(result.resultCode.toString(), result.resultDescription, result.developerMessage))
					}

				},
						{ throwable ->

							throwable.printStackTrace()

							when {
								throwable is ResponseErrorException -> {

									if (throwable.isResultCode42202()) {

										(view?.getContext() as? UniversityBaseActivity)?.let { UniversityHttpManager.getInstance().handleError(throwable, it, true) }

									} else {
										view?.clearMarkers()
									}
								}
								else -> view?.clearMarkers()
							}
						})
	}

	/**
	 * Loads the place types for the screen and passes accepted results to showPlaceType. Errors
	 * are handled as in drawRoute.
	 */
	@SuppressLint("CheckResult")
	override fun start() {

		val currentDate = UniversityPrefs.getInstance().currentTimestamp
		val androidId = UniversityPrefs.getAndroidId(AppContextHolder.getInstance().context!!)
		val userToken = UniversityPrefs.getInstance().userToken2
		UniversityHttpManager.getInstance().universityMapApi?.getPlaceType(androidId, "MU", "001", currentDate, userToken)
				?.observeOn(AndroidSchedulers.mainThread())
				?.subscribe({ result ->

					if (!UniversityFormatorUtils.getInstance().isUniversityCode(result.resultCode)) {

						view?.showPlaceType(result)

					} else {
						throw ResponseErrorException(ExceptionResponse(result.resultCode.toString(), result.resultDescription, result.developerMessage))
					}

				},
						{ throwable ->
							throwable.printStackTrace()

							if (throwable is ResponseErrorException) {

								if (throwable.isResultCode42202()) {

									(view?.getContext() as? UniversityBaseActivity)?.let { UniversityHttpManager.getInstance().handleError(throwable, it, true) }
								}
							}
						})
	}

	/**
	 * Fetches places for menuId with the fixed arguments 0 and 1000, and shows them. The view's
	 * progress indicator is hidden on every failure except the isResultCode42202 case, which goes
	 * to the shared error handler instead.
	 */
	@SuppressLint("CheckResult")
	override fun setMarkerLimit(menuId: Int) {

		val currentDate = UniversityPrefs.getInstance().currentTimestamp
		val androidId = UniversityPrefs.getAndroidId(AppContextHolder.getInstance().context!!)
		val userToken = UniversityPrefs.getInstance().userToken2
		UniversityHttpManager.getInstance().universityMapApi?.getPlaceByCampus(androidId, "MU", "001", currentDate, userToken, menuId, 0, 1000)
				?.observeOn(AndroidSchedulers.mainThread())
				?.subscribe({ result ->

					if (!UniversityFormatorUtils.getInstance().isUniversityCode(result.resultCode)) {

						view?.showPlace(result)

					} else {
						throw ResponseErrorException(ExceptionResponse(result.resultCode.toString(), result.resultDescription, result.developerMessage))
					}

				},
						{ throwable ->
							throwable.printStackTrace()

							if (throwable is ResponseErrorException) {

								if (throwable.isResultCode42202()) {

									(view?.getContext() as? UniversityBaseActivity)?.let { UniversityHttpManager.getInstance().handleError(throwable, it, true) }

								} else {
									view?.hideProgress()
								}

							} else {
								view?.hideProgress()
							}
						})
	}

	/**
	 * Does nothing for a null location. Otherwise it asks for the nearest campus id. For ids 1 to
	 * 5 it loads that campus, takes its name in the current language, and reports it as the
	 * nearest campus. For any other id, the view gets false, an empty message and campus id 0.
	 */
	override fun moveCamera(location: Location?) {

		if (location != null) {

			val campusId = UniversityPrefs.getInstance().findNearestCampusId(location)
			var isNearestCampus = false
			var nearestPoint = LatLng(0.0, 0.0)
			var message: String? = ""
			var campusId2 = 0

			if (campusId == 1) {

				val campus = UniversityPrefs.getInstance().getCampusById(1)
				// getCampusById must return a campus for this id; a null result throws at the
				// non-null assertion.
				nearestPoint = LatLng(campus?.latitude!!, campus.longitude)
				isNearestCampus = true
				message = if (UniversityPrefs.getInstance().isEnglish) campus.nameEn else campus.nameTh
				campusId2 = 1

			} else if (campusId == 2) {

				val campus = UniversityPrefs.getInstance().getCampusById(2)
				nearestPoint = LatLng(campus?.latitude!!, campus.longitude)
				isNearestCampus = true
				message = if (UniversityPrefs.getInstance().isEnglish) campus.nameEn else campus.nameTh
				campusId2 = 2

			} else if (campusId == 3) {

				val campus = UniversityPrefs.getInstance().getCampusById(3)
				nearestPoint = LatLng(campus?.latitude!!, campus.longitude)
				isNearestCampus = true
				message = if (UniversityPrefs.getInstance().isEnglish) campus.nameEn else campus.nameTh
				campusId2 = 3

			} else if (campusId == 4) {

				val campus = UniversityPrefs.getInstance().getCampusById(4)
				nearestPoint = LatLng(campus?.latitude!!, campus.longitude)
				isNearestCampus = true
				message = if (UniversityPrefs.getInstance().isEnglish) campus.nameEn else campus.nameTh
				campusId2 = 4

			} else if (campusId == 5) {

				val campus = UniversityPrefs.getInstance().getCampusById(5)
				nearestPoint = LatLng(campus?.latitude!!, campus.longitude)
				isNearestCampus = true
				message = if (UniversityPrefs.getInstance().isEnglish) campus.nameEn else campus.nameTh
				campusId2 = 5
			}

			view?.showLocation(isNearestCampus, location!!, message ?: "", isNearestCampus, campusId2)
		}
	}

	/**
	 * Set by attachView and cleared by detachView. Every callback reads it with a safe call, so it
	 * is never assumed to be present.
	 */
	private var view: MapContract.MapView2? = null

}
