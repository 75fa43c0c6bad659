/*
 * Bridges one socket.io event into an RxJava Observable and emits the first argument of each event
 * as a string.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

class SocketEventEmitter(private val utils: SocketIOUtils, private val eventName: String) : io.reactivex.ObservableOnSubscribe<String> {

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<String>) {
        val listener = io.socket.emitter.Emitter.Listener { value -> emitter.onNext(value[0].toString())}
        // If no socket is set at subscribe time, no listener is registered and nothing is ever
        // emitted.
        utils.socket?.on(eventName, listener)
    }
}
