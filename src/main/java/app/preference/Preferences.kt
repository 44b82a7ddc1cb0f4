/*
 * Extension functions on MMKV that each return a read/write property delegate, so a Kotlin
 * property declared with `by` reads and writes one MMKV entry. Every delegate works out its key on
 * each access: the given key, or the property's own name when the key is null. A read passes the
 * default to the matching MMKV decode call, and a write goes straight to encode. The two custom
 * builders hand both steps to lambdas from the caller. Each delegate holds only the captured MMKV
 * instance, key and default.
 */
package app.preference

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * For example, `var dark by kv.booleanPref()` stores under "dark" and reads false until something
 * is written. Renaming the property changes the stored key unless `key` is passed.
 */
fun MMKV.booleanPref(key: String? = null, defualt: Boolean = false) =
        object : ReadWriteProperty<Any, Boolean> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
                // The key is resolved on every call, not cached, so the same delegate object
                // always maps to one property's name.
                this@booleanPref.encode(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
                // The default goes to MMKV rather than being checked here, so a read of a missing
                // key returns it.
                return this@booleanPref.decodeBool(key ?: property.name, defualt)
            }
        }

/**
 * Same pattern as booleanPref, with a default of 0F.
 */
fun MMKV.floatPref(key: String? = null, defualt: Float = 0F) =
        object : ReadWriteProperty<Any, Float> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
                this@floatPref.encode(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Float {
                return this@floatPref.decodeFloat(key ?: property.name, defualt)
            }
        }

fun MMKV.intPref(key: String? = null, defualt: Int = 0) =
        object : ReadWriteProperty<Any, Int> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
                this@intPref.encode(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Int {
                return this@intPref.decodeInt(key ?: property.name, defualt)
            }
        }
/**
 * Both the value and the default are nullable, so with no default given, a missing key reads as
 * null.
 */
fun MMKV.stringSetPref(key: String? = null, defualt: Set<String>? = null) =
        object : ReadWriteProperty<Any, Set<String>?> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>?) {
                this@stringSetPref.encode(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Set<String>? {
                return this@stringSetPref.decodeStringSet(key ?: property.name, defualt)
            }
        }

fun MMKV.stringPref(key: String? = null, defualt: String? = null) =
        object : ReadWriteProperty<Any, String?> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
                this@stringPref.encode(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): String? {
                return this@stringPref.decodeString(key ?: property.name, defualt)
            }
        }

/**
 * A double is kept apart from floatPref through the separate encode and decodeDouble overloads,
 * with a default of 0.0.
 */
fun MMKV.doublePref(key: String? = null, defualt: Double = 0.0) =
        object : ReadWriteProperty<Any, Double> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Double) {
                this@doublePref.encode(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Double {
                return this@doublePref.decodeDouble(key ?: property.name, defualt)
            }
        }

/**
 * The stored value and the default are byte arrays and may be null.
 */
fun MMKV.bytesPref(key: String? = null, defualt: ByteArray? = null) =
        object : ReadWriteProperty<Any, ByteArray?> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: ByteArray?) {
                this@bytesPref.encode(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): ByteArray? {
                return this@bytesPref.decodeBytes(key ?: property.name, defualt)
            }
        }

/**
 * The literal 0 takes Long from the parameter type, which selects the Long encode/decode
 * overloads.
 */
fun MMKV.longPref(key: String? = null, defualt: Long = 0) =
        object : ReadWriteProperty<Any, Long> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
                this@longPref.encode(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Long {
                return this@longPref.decodeLong(key ?: property.name, defualt)
            }
        }

/**
 * 自定义类型的委托，读写交给传入的getter和setter
 */
fun <T : Any> MMKV.customDelegate(key: String? = null,
                                                      defualt: T,
                                                      getter: ((MMKV, String, T) -> T),
                                                      setter: ((MMKV, String, T) -> Boolean)
) =
        object : ReadWriteProperty<Any, T> {
            // The Boolean that setter returns is ignored, so a failed write does not show up at
            // the property.
            override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
                setter.invoke(this@customDelegate, key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                // The getter gets the default so it can return it when the key is absent, for
                // example by decoding a string and parsing it, or returning `defualt` if the
                // decode yields null.
                return getter.invoke(this@customDelegate, key ?: property.name, defualt)
            }
        }


/**
 * Same behavior as customDelegate: the key is resolved the same way, the default goes to getter,
 * and setter's result is dropped.
 */
fun <T: Any> MMKV.customProperty(key: String? = null,
                                                   defualt: T,
                                                   getter: ((MMKV, String, T) -> T),
                                                   setter: ((MMKV, String, T) -> Boolean)
) =
        object : ReadWriteProperty<Any, T> {

            override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
                setter.invoke(this@customProperty, key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                return getter.invoke(this@customProperty, key ?: property.name, defualt)
            }

        }
