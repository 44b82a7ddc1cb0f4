/*
 * Backs a property with a SharedPreferences entry through getter and setter lambdas supplied by
 * the caller, for types whose default is never null.
 */
package app.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The delegate class for those preference types that support non-null defaults */
class NonNullDelegate<T>(
    private val getter: SharedPreferences.(String?, T) -> T,
    private val preferences: SharedPreferences,
    private val key: String?,
    private val default: T,
    private val setter: SharedPreferences.Editor.(String?, T) -> SharedPreferences.Editor
) : ReadWriteProperty<Any, T> {
    /**
     * When key is null, the property's own name becomes the stored key.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T = getter.invoke(preferences, key ?: property.name, default)
    /**
     * Each assignment opens a fresh editor and writes it asynchronously with apply().
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) = setter.invoke(preferences.edit(), key ?: property.name, value).apply()
}
