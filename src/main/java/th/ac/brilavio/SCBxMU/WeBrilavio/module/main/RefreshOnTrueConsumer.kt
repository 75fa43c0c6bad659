/*
 * Treats its input as a Boolean and calls launchCameraSafe on the activity only when true.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main

import io.reactivex.functions.Consumer

internal class RefreshOnTrueConsumer(private val activity: UniversityMainActivity) : Consumer<Any> {
    override fun accept(o: Any) {
        if (o as Boolean) {
            activity.launchCameraSafe()
        }
    }
}
