/*
 * Turns one raw socket payload into bus positions grouped by route id. The payload is a JSON
 * object whose "message" field is a string that itself holds a JSON array. Each element of that
 * array is parsed as BusRouteTrackingData. For each given route, the records whose route equals
 * that route's id are then stored under that id. The map is returned as Any? so it can serve as an
 * RxJava map step.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.BusRouteTrackingData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route

class BusRouteMapper(
        private val routes: List<Route>
) : io.reactivex.functions.Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        val rawData = t as String
        val resultRoutes: HashMap<Int?, ArrayList<BusRouteTrackingData>> = HashMap()


        val gson = Gson()
        val jsonObjectBus = gson.fromJson(rawData, JsonObject::class.java)
        val message: JsonElement = jsonObjectBus.get("message")
        // Parsing happens twice because "message" holds JSON as text, not as a nested array.
        val messages = gson.fromJson(message.asString, JsonArray::class.java)
        val typedMessages = mutableListOf<BusRouteTrackingData>()
        for (i in 0 until messages.size()) {
            val trackingData = gson.fromJson(messages[i], BusRouteTrackingData::class.java)
            typedMessages.add(trackingData)
        }


        for (i in 0 until routes.size) {
            val subroutes = routes.filter { it.id == routes[i].id }
            val subrouteIds = subroutes.map { it.id }.toSet()


            val trackingData = typedMessages.filter { subrouteIds.contains(it.route) }

            @Suppress("UNCHECKED_CAST")
            resultRoutes[routes[i].id] = trackingData as ArrayList<BusRouteTrackingData>
        }

        println("Result Map ${resultRoutes[1]?.size}")

        return resultRoutes

    }
}
