package app.preference

import com.tencent.mmkv.MMKV
import delegate.PrefDelegate
import kotlin.reflect.KProperty

/**
 * Each delegate stores under the explicit key if one is given, otherwise under the property name.
 * Renaming a property without passing a key therefore reads from a new entry and returns the
 * default.
 */
fun MMKV.booleanPref(key: String? = null, defualt: Boolean = false) =
        object : PrefDelegate<Any, Boolean> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
                // The key is worked out again on every write, so one delegate instance always
                // writes to the same entry.
                this@booleanPref.查9查L(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
                // The default is returned through the MMKV call and is never written back to
                // storage.
                return this@booleanPref.查查Llll69(key ?: property.name, defualt)
            }
        }

/**
 * Float and double values go to separate accessors, so the same key read with the other type is
 * not converted.
 */
fun MMKV.floatPref(key: String? = null, defualt: Float = 0F) =
        object : PrefDelegate<Any, Float> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
                this@floatPref.L6查6L(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Float {
                return this@floatPref.LL(key ?: property.name, defualt)
            }
        }

fun MMKV.intPref(key: String? = null, defualt: Int = 0) =
        object : PrefDelegate<Any, Int> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
                this@intPref.l查(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Int {
                return this@intPref.L查6LL69L(key ?: property.name, defualt)
            }
        }
/**
 * The default may be null, so a read can yield null even when nothing was stored. Setting null is
 * passed straight to the store.
 */
fun MMKV.stringSetPref(key: String? = null, defualt: Set<String>? = null) =
        object : PrefDelegate<Any, Set<String>?> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>?) {
                this@stringSetPref.LlL69l6(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Set<String>? {
                return this@stringSetPref.l6966(key ?: property.name, defualt)
            }
        }

fun MMKV.stringPref(key: String? = null, defualt: String? = null) =
        object : PrefDelegate<Any, String?> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
                this@stringPref.L查l666查(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): String? {
                return this@stringPref.查L6l6(key ?: property.name, defualt)
            }
        }

fun MMKV.doublePref(key: String? = null, defualt: Double = 0.0) =
        object : PrefDelegate<Any, Double> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Double) {
                this@doublePref.l9Ll查6查(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Double {
                return this@doublePref.L9l查l查查69(key ?: property.name, defualt)
            }
        }

/**
 * The byte array default is handed over by reference, so callers share that single array across
 * reads.
 */
fun MMKV.bytesPref(key: String? = null, defualt: ByteArray? = null) =
        object : PrefDelegate<Any, ByteArray?> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: ByteArray?) {
                this@bytesPref.查LlLLL(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): ByteArray? {
                return this@bytesPref.LL查查查l6(key ?: property.name, defualt)
            }
        }

/**
 * The literal 0 here is a Long default because of the declared parameter type.
 */
fun MMKV.longPref(key: String? = null, defualt: Long = 0) =
        object : PrefDelegate<Any, Long> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
                this@longPref.L9l(key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): Long {
                return this@longPref.L6查l6l6(key ?: property.name, defualt)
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
        object : PrefDelegate<Any, T> {
            override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
                // The Boolean that the setter returns is dropped here, so a failed write leaves no
                // trace at the assignment site.
                setter.invoke(this@customDelegate, key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                // The getter receives the default on every read and decides for itself when to
                // fall back to it. Nothing is cached between reads.
                return getter.invoke(this@customDelegate, key ?: property.name, defualt)
            }
        }


/**
 * The body matches customDelegate line for line, so a change to key resolution or to the getter
 * and setter calls has to be made in both.
 */
fun <T: Any> MMKV.customProperty(key: String? = null,
                                                   defualt: T,
                                                   getter: ((MMKV, String, T) -> T),
                                                   setter: ((MMKV, String, T) -> Boolean)
) =
        object : PrefDelegate<Any, T> {

            override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
                setter.invoke(this@customProperty, key ?: property.name, value)
            }

            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                return getter.invoke(this@customProperty, key ?: property.name, defualt)
            }

        }
