package th.ac.brilavio.SCBxMU.WeBrilavio.module.setting.view

import io.b.d.e_2

/**
 * Closes the settings screen on each emitted click; the click value itself is ignored.
 */
internal class CloseClickConsumer(private val fragment: SettingFragment) : e_2<Any?> {
    override fun a(o: Any?) {
        fragment.closeSettings(fragment)
    }


}
