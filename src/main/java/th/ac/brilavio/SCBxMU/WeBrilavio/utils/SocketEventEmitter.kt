package th.ac.brilavio.SCBxMU.WeBrilavio.utils

class SocketEventEmitter(private val utils: SocketIOUtils, private val eventName: String) : io.b.h_2<String> {

    /**
     * While the socket is null no listener is added, so this emitter never emits. Each value is
     * the event's first argument as a string.
     */
    override fun a(emitter: io.b.g_2<String>) {
        val listener = io.c.c.a_2.a_3 { value -> emitter.a(value[0].toString())}
        utils.socket?.a(eventName, listener)
    }
}
