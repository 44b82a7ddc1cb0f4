/*
 * Extension functions on SharedPreferences build property delegates. The typed ones for Boolean,
 * Int, String, Long and Float read and write the store on every access. The generic ones wrap
 * NonNullDelegate or NullableRemovingDelegate around lambdas supplied by the caller. When key is
 * null, the delegated property's name serves as the key.
 */
package app.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A read returns default when the key is absent. A write goes through edit() and then apply(), so
 * it is stored asynchronously.
 */
fun SharedPreferences.booleanPref(key: String? = null, default: Boolean = false): ReadWriteProperty<Any, Boolean> {
    return object : ReadWriteProperty<Any, Boolean> {
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) = edit().putBoolean(key ?: property.name, value).apply()
        override fun getValue(thisRef: Any, property: KProperty<*>) = getBoolean(key ?: property.name, default)
    }
}

/**
 * An absent key reads as default, which is 0 unless given; for example, intPref("appStartCount",
 * 0) yields 0 until a value is written.
 */
fun SharedPreferences.intPref(key: String? = null, default: Int = 0): ReadWriteProperty<Any, Int> {
    return object : ReadWriteProperty<Any, Int> {
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) = edit().putInt(key ?: property.name, value).apply()
        override fun getValue(thisRef: Any, property: KProperty<*>) = getInt(key ?: property.name, default)
    }
}

fun SharedPreferences.stringPref(key: String? = null, default: String? = null): ReadWriteProperty<Any, String?> {
    return object : ReadWriteProperty<Any, String?> {
        /**
         * Writing null passes straight to putString, which in the Android SharedPreferences
         * contract removes the key, so the next read returns default.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) = edit().putString(key ?: property.name, value).apply()
        /**
         * The default is null unless one is given, so callers that need a non-null string pass
         * one, as AppSettings does with "".
         */
        override fun getValue(thisRef: Any, property: KProperty<*>) = getString(key ?: property.name, default)
    }
}

/**
 * This follows the same pattern with Long storage, and the default 0L applies to missing keys.
 */
fun SharedPreferences.longPref(key: String? = null, default: Long = 0L): ReadWriteProperty<Any, Long> {
    return object : ReadWriteProperty<Any, Long> {
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) = edit().putLong(key ?: property.name, value).apply()
        override fun getValue(thisRef: Any, property: KProperty<*>) = getLong(key ?: property.name, default)
    }
}

/**
 * In standard SharedPreferences, reading a key that was stored as a different type makes getFloat
 * throw ClassCastException instead of returning the default.
 */
fun SharedPreferences.floatPref(key: String? = null, default: Float = 0f): ReadWriteProperty<Any, Float> {
    return object : ReadWriteProperty<Any, Float> {
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) = edit().putFloat(key ?: property.name, value).apply()
        override fun getValue(thisRef: Any, property: KProperty<*>) = getFloat(key ?: property.name, default)
    }
}

/** A generic delegate that supports non-null default values */
fun <T> SharedPreferences.nonNullPref(
    key: String? = null,
    default: T,
    getter: SharedPreferences.(String?, T) -> T,
    setter: SharedPreferences.Editor.(String?, T) -> SharedPreferences.Editor
): ReadWriteProperty<Any, T> = NonNullDelegate(getter, this, key, default, setter)

/** A generic delegate that supports null default values and removes the key when set to null */
fun <T> SharedPreferences.nullablePref(
    key: String? = null,
    default: T?,
    getter: SharedPreferences.(String?, T?) -> T?,
    setter: SharedPreferences.Editor.(String?, T) -> SharedPreferences.Editor
): ReadWriteProperty<Any, T?> = NullableRemovingDelegate(getter, this, key, default, setter)
