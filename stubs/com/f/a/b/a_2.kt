/*
 * Stand-in for the preferences library's observed property delegate (see com.f.a.a.c_2): like b_2,
 * and each new value goes to the observer's callback.
 */
package com.f.a.b

import com.f.a.a.d_2
import kotlin.reflect.KProperty

class a_2<T>(default: T, key: String, private val observer: d_2<T>) : b_2<T>(default, key) {

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        super.setValue(thisRef, property, value)
        observer.a()(value)
    }
}
