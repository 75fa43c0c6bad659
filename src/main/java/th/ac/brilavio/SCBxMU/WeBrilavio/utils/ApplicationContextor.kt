package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.content.Context

/**
 * Process-wide holder; context must be assigned before first read or lateinit throws.
 */
class ApplicationContextor private constructor() {
    companion object {
        private val lazyInstance: kotlin.Lazy<ApplicationContextor> = kotlin.lazy {
            ApplicationContextor()
        }

        /**
         * Created once on first access through the synchronized lazy default.
         */
        val instance: ApplicationContextor by lazyInstance
    }

    internal lateinit var context: Context
}
