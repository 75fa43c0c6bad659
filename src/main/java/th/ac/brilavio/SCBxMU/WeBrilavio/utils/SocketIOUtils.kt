package th.ac.brilavio.SCBxMU.WeBrilavio.utils

class SocketIOUtils {
    /**
     * One shared instance is created lazily on first access.
     */
    companion object {
        private val instanceLazy = lazy { SocketIOUtils() }
        val instance by instanceLazy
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
}
