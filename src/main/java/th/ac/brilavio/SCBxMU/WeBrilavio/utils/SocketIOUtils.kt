package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Route

class SocketIOUtils {
    /**
     * One shared instance is created lazily on first access.
     */
    companion object {
        private val instanceLazy = lazy { SocketIOUtils() }
        val instance by instanceLazy

        // map: the campus map's form SocketIOUtils.getInstance()
        @JvmName("obtain")
        fun getInstance(): SocketIOUtils = instance
    }

    /**
     * This is null until assigned, and callers skip socket work while it is null.
     */
    var socket: io.socket.client.Socket? = null

    val connectLogger = io.socket.emitter.Emitter.Listener { }

    /**
     * This reads only the first argument, so a call with no arguments would throw.
     */
    val connectErrorLogger = io.socket.emitter.Emitter.Listener {
        println("DEVDEVSOCKETIO onConnectError ${it[0]}")
    }


    val connectTimeoutLogger = io.socket.emitter.Emitter.Listener {
        println("DEVDEVSOCKETIO onConnectTimeOutError ${it[0]}")
    }

    // map: the bus feed of the campus map

    /** The positions of the buses on one route's channel, as route id -> tracking data (BusRouteMapper). */
    fun eventOnBoradcastRouteFlowable(eventName: String, routes: List<Route>, routeId: Int): io.reactivex.Observable<Any> =
            io.reactivex.Observable.create(SocketEventEmitter(this, eventName)).map { BusRouteMapper(routes).apply(it)!! }

    /** Leaves the feed when the map closes. */
    fun destroySocket() {
        socket?.disconnect()
        socket?.off()
        socket = null
    }
}
