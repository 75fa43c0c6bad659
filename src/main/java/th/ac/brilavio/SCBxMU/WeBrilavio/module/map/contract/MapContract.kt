package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Marker

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryRouteBusData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.RouteData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityBusRoute
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityPlaceResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityPlaceType

/**
 * Groups the view and presenter interfaces of the map screen.
 */
class MapContract {
    interface MapView2: MvpView {
        fun getContext(): Context

        /**
         * This method used to show location can be represented by Location model.
         *
         * @param connected - show connectivity message
         * @param location - Location model.
         * @param title - String title
         * @param showIcon - to show icon
         * @param icon - icon drawable
         */
        fun showLocation(connected: Boolean, location: Location, title: String, showIcon: Boolean, icon: Int)

        /**
         * This method used to show location can be represented by UniversityPlaceResponse model.
         *
         * @param place - location model.
         */
        fun showPlace(place: UniversityPlaceResponse)

        /**
         * This method used to show place type.
         *
         * @param type - location type model.
         */
        fun showPlaceType(type: UniversityPlaceType)

        /**
         * This method used to clear markers.
         */
        fun clearMarkers()

        /**
         * This method used to hide progress.
         */
        fun hideProgress()

        /**
         * This method used to show route.
         *
         * @param data - route bus data model
         * @param route - Route
         * @param outbound - check route was outbound or inbound
         */
        fun showRoute(data: InquiryRouteBusData, route: Route, outbound: Boolean)

        /**
         * This method used to show route.
         *
         * @param data - route bus data model
         * @param index - marker index
         */
        fun showBusRoute(data: UniversityBusRoute, index: Int)
    }

    /**
     * Presenter bound to a MapView2; start loads the place types.
     */
    interface MapPresenter: MvpPresenter<MapView2> {
        /**
         * This method used to move camera to the given location.
         *
         * @param location - apply location to position.
         */
        fun moveCamera(location: Location?)

        /**
         * This method used to add marker into existing map.
         *
         * @param map - map to add the marker to.
         * @param marker - existing marker.
         * @param location - apply location to position.
         */
        fun addMarkerToMap(map: com.google.android.gms.maps.GoogleMap, marker: Marker, location: LatLng)

        /**
         * Fills and returns marker options for one place; index identifies the place among the
         * markers.
         */
        fun createMarker(place: UniversityPlaceResponse, index: Int, markerOptions: MarkerOptions): MarkerOptions
        /**
         * Draws one route; isOutbound picks the outbound or the inbound direction.
         */
        fun drawRoute(route: Route, isOutbound: Boolean)
        /**
         * Caps how many markers are placed on the map.
         */
        fun setMarkerLimit(limit: Int)
        /**
         * Turns route data into the ordered LatLng list used to draw a route line.
         */
        fun buildRoutePoints(routeDataList: List<RouteData>): ArrayList<LatLng>
        /**
         * Builds the title text from the menu list.
         */
        fun buildMenuTitle(menus: ArrayList<MenuData>): String
        fun start()
        /**
         * Switches to the tab at tabIndex.
         */
        fun selectTab(tabIndex: Int)
    }
}
