/*
 * Stores Kotlin properties inside an Android Bundle so they can be saved and restored together. A
 * class implementing the holder supplies one Bundle. Properties declared with `by
 * bundleProperty(default)` read and write entries keyed "pikkel:" plus the property name.
 * restoreBundle copies a saved Bundle back in and keeps only keys with that prefix. Reads return
 * the default until a value is written or restored.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface BundleHolder {

    val pikkelBundle: Bundle

    private class BundleProperty<T>(private val default: T) : ReadWriteProperty<BundleHolder, T> {
        override fun getValue(thisRef: BundleHolder, property: KProperty<*>): T {
            val key = "pikkel:${property.name}"
            // A missing key yields the default, but a key stored with a null value returns null.
            if (!thisRef.pikkelBundle.containsKey(key)) return default
            // Generics are erased, so a stored value of the wrong type fails only where the caller
            // uses it.
            @Suppress("UNCHECKED_CAST")
            return thisRef.pikkelBundle[key] as T
        }

        override fun setValue(thisRef: BundleHolder, property: KProperty<*>, value: T) {
            val key = "pikkel:${property.name}"
            // The first matching branch wins: Bundle comes before Parcelable, and String before
            // CharSequence. A Long or Double matches no earlier branch, so it goes to
            // putSerializable.
            when (value) {
                is Bundle -> thisRef.pikkelBundle.putBundle(key, value)
                is Int -> thisRef.pikkelBundle.putInt(key, value)
                is Byte -> thisRef.pikkelBundle.putByte(key, value)
                is ByteArray -> thisRef.pikkelBundle.putByteArray(key, value)
                is Boolean -> thisRef.pikkelBundle.putBoolean(key, value)
                is BooleanArray -> thisRef.pikkelBundle.putBooleanArray(key, value)
                is Char -> thisRef.pikkelBundle.putChar(key, value)
                is CharArray -> thisRef.pikkelBundle.putCharArray(key, value)
                is Float -> thisRef.pikkelBundle.putFloat(key, value)
                is FloatArray -> thisRef.pikkelBundle.putFloatArray(key, value)
                is Parcelable -> thisRef.pikkelBundle.putParcelable(key, value)
                is Short -> thisRef.pikkelBundle.putShort(key, value)
                is ShortArray -> thisRef.pikkelBundle.putShortArray(key, value)
                is String -> thisRef.pikkelBundle.putString(key, value)
                is CharSequence -> thisRef.pikkelBundle.putCharSequence(key, value)
                is Serializable -> thisRef.pikkelBundle.putSerializable(key, value)
                // A null is stored as a null String entry. The key then exists, so later reads
                // return null rather than the default.
                null -> thisRef.pikkelBundle.putString(key, null)
                else -> throw IllegalArgumentException()
            }
        }

    }

    companion object BundleUtils {
        fun <T> bundleProperty(default: T): ReadWriteProperty<BundleHolder, T>
            = BundleProperty(default)

        fun restoreBundle(holder: BundleHolder, bundle: Bundle?) {
            if (bundle == null) return
            holder.pikkelBundle.putAll(bundle)
            // For example, restoring {"pikkel:page"=2, "x"=1} leaves only "pikkel:page". Any
            // unprefixed keys already in the holder are removed as well.
            holder.pikkelBundle.keySet().filterNot { it.startsWith("pikkel:") }.forEach { holder.pikkelBundle.remove(it) }
        }
    }

}
