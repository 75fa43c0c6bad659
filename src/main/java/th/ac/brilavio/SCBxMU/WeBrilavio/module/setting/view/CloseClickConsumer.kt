/*
 * Rx consumer that ignores the emitted value and asks the given SettingFragment to close itself.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.view

import io.reactivex.functions.Consumer

internal class CloseClickConsumer(private val fragment: SettingFragment) : Consumer<Any?> {
    override fun accept(o: Any?) {
        fragment.closeSettings(fragment)
    }


}
