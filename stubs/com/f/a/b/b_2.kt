/*
 * Stand-in for the preferences library's property delegate (see com.f.a.a.c_2): a property stored
 * in the app's default SharedPreferences under the given key, with the given default.
 */
package com.f.a.b

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.f.a.a.c_2
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class b_2<T>(private val default: T, private val key: String) : ReadWriteProperty<Any?, T> {

    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(c_2.a())

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val prefs = preferences
        return when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> prefs.getString(key, default as String?)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value as String?)
        }
        editor.apply()
    }
}
