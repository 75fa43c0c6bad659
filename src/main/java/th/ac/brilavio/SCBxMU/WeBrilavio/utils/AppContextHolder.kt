package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.content.Context

/**
 * Process-wide holder; context must be assigned before first read or lateinit throws.
 */
class AppContextHolder private constructor() {
    companion object {
        private val lazyInstance: kotlin.Lazy<AppContextHolder> = kotlin.lazy {
            AppContextHolder()
        }

        /**
         * Created once on first access through the synchronized lazy default.
         */
        val instance: AppContextHolder by lazyInstance

        /** Kotlin callers' accessor form; on the JVM the property getter already holds getInstance(). */
        @JvmName("obtain")
        fun getInstance(): AppContextHolder = instance
    }

    /**
     * Internal, so only code in this module can assign it; each assignment replaces the context
     * for every later reader.
     */
    internal lateinit var context: Context
}
