/*
 * Shows routes as toggleable circle items with their names, remembers which routes are selected,
 * and reports each toggle to a callback. onCreateViewHolder hands every holder the adapter's
 * onItemClick. onBindViewHolder restores each row's selected state from selectedRoutes, paints it
 * through applyRouteColors, and attaches a throttled click handler. Each tap flips the circle's
 * selected flag, updates selectedRoutes, repaints the row, then calls the callback with the route
 * and its new state. Because the state lives in the set, a recycled row shows the right selection
 * when it is rebound.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.adapter

import android.graphics.Color
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class RouteAdapter(private val routes: List<Route>, private val onItemClick: (Route, Boolean) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Selection that outlives individual row views. Membership uses Route's equals and hashCode,
     * and this set, not the view, decides the state when a row is rebound.
     */
    private val selectedRoutes = mutableSetOf<Route>()

    override fun getItemCount(): Int = routes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val route = routes[position]
        (holder as RouteViewHolder).run {
            itemView.run {
                // Must be set before applyRouteColors, which reads isSelected to pick the colors.
                findViewById<CircleImageView>(R.id.cirimg_bus_item).isSelected = route in selectedRoutes
                RouteViewHolder.applyRouteColors(this, route)
                RxTextView.text(findViewById<AppCompatTextView>(R.id.tv_bus_route_name)).accept(if (UniversityPrefs.getInstance().isEnglish()) route.nameEn else route.nameTh)
                // throttleFirst passes the first tap and drops further taps within the next 500
                // ms, so a quick double tap toggles only once.
                RxView.clicks(findViewById<CircleImageView>(R.id.cirimg_bus_item)).
                        throttleFirst(500, TimeUnit.MILLISECONDS).
                    subscribe(object : Consumer<Any> {
                        override fun accept(it: Any) {
                            findViewById<CircleImageView>(R.id.cirimg_bus_item).isSelected =
                                !findViewById<CircleImageView>(R.id.cirimg_bus_item).isSelected
                            // Keeps the set in step with the flag just flipped, so the next bind
                            // of this position shows the same state.
                            if (findViewById<CircleImageView>(R.id.cirimg_bus_item).isSelected) selectedRoutes.add(route) else selectedRoutes.remove(route)
                            RouteViewHolder.applyRouteColors(this@run, route)
                            // The callback gets the state after the toggle: true means the route
                            // was just selected.
                            itemClick(route, findViewById<CircleImageView>(R.id.cirimg_bus_item).isSelected)
                        }
                    })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.university_item_bus_layout, parent, false)
        return RouteViewHolder(view, onItemClick)
    }

    /**
     * itemClick is the adapter's onItemClick, passed in at creation. itemView must not be null.
     */
    class RouteViewHolder(itemView: View?, val itemClick: (Route, Boolean) -> Unit) : RecyclerView.ViewHolder(itemView!!) {

        companion object {
            /**
             * The border always takes the route color. When selected, the icon is tinted with the
             * route color and the name turns white. Otherwise the icon is tinted white and the
             * name uses the route color, so only the tint and text color swap. "00AA00" is parsed
             * as "#00AA00".
             */
            fun applyRouteColors(view: View, route: Route) {
                val mColor: Int = Color.parseColor("#${route.color}")
                if (view.findViewById<CircleImageView>(R.id.cirimg_bus_item).isSelected) {
                    view.findViewById<CircleImageView>(R.id.cirimg_bus_item).apply {
                        borderColor = mColor
                    }
                    view.findViewById<CircleImageView>(R.id.cirimg_bus_item).apply {
                        setColorFilter(mColor)
                    }
                    view.findViewById<AppCompatTextView>(R.id.tv_bus_route_name).apply {
                        setTextColor(Color.WHITE)
                    }
                } else {
                    view.findViewById<CircleImageView>(R.id.cirimg_bus_item).apply {
                        borderColor = mColor
                    }
                    view.findViewById<CircleImageView>(R.id.cirimg_bus_item).apply {
                        setColorFilter(Color.WHITE)
                    }
                    view.findViewById<AppCompatTextView>(R.id.tv_bus_route_name).apply {
                        setTextColor(mColor)
                    }
                }
            }
        }

    }
}
