/*
 * Backs a nullable property with a SharedPreferences entry through getter and setter lambdas
 * supplied by the caller, turning a null write into removal of the key.
 */
package app.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The delegate class for those preference types that support null defaults */
class NullableRemovingDelegate<T>(
    private val getter: SharedPreferences.(String?, T?) -> T?,
    private val preferences: SharedPreferences,
    private val key: String?,
    private val default: T?,
    private val setter: SharedPreferences.Editor.(String?, T) -> SharedPreferences.Editor
) : ReadWriteProperty<Any, T?> {
    /**
     * When the key is absent, the default is returned, and that default may itself be null.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T? = getter.invoke(preferences, key ?: property.name, default)
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        // The setter accepts only a non-null T, so null is handled here by removing the key, and a
        // later read then yields the default.
        if (value != null) setter.invoke(preferences.edit(), key ?: property.name, value).apply()
        else preferences.edit().remove(key ?: property.name).apply()
    }
}
