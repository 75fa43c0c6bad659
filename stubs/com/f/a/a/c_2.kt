/*
 * Stand-in for the preferences library's context holder (an unidentified Kotlin SharedPreferences
 * library, seen only under the scrambled name com.f.a). c_2.c.a(ctx) initialises it in the
 * Application; c_2.a() gives the context back to the property delegates.
 */
package com.f.a.a

import android.content.Context

class c_2 private constructor() {

    object c {
        internal var context: Context? = null

        fun a(context: Context) {
            this.context = context.applicationContext ?: context
        }
    }

    companion object {
        fun a(): Context = c.context ?: throw IllegalStateException("c_2.c.a(context) was not called")
    }
}
