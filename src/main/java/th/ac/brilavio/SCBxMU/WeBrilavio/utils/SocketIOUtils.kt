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
    var socket: io.c.b.e_2? = null

    val connectLogger = io.c.c.a_2.a_3 { }

    /**
     * This reads only the first argument, so a call with no arguments would throw.
     */
    val connectErrorLogger = io.c.c.a_2.a_3 {
        println("DEVDEVSOCKETIO onConnectError ${it[0]}")
    }


    val connectTimeoutLogger = io.c.c.a_2.a_3 {
        println("DEVDEVSOCKETIO onConnectTimeOutError ${it[0]}")
    }
}
