/*
 * Stores typed settings in a multi-process MMKV instance named System, using the receiver string
 * as the key. Each put writes both an in-memory map and MMKV. Each get reads MMKV and falls back
 * to the in-memory value for that key, then to 0, an empty string or false.
 */
package app.common

import com.tencent.mmkv.MMKV

object CacheUtils {

    /**
     * Opened lazily on first use, so MMKV must already be initialised before any put or get.
     */
    val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("System", MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * Plain unsynchronized maps that hold only values written in this process; they supply
     * defaults and are never the source of a read.
     */
    val intCache = mutableMapOf<String, Int>()
    val stringCache = mutableMapOf<String, String>()
    val booleanCache = mutableMapOf<String, Boolean>()
    val floatCache = mutableMapOf<String, Float>()

    fun String.putInt(
        value: Int = 0
    ): Boolean {
        intCache[this] = value
        return mmkv.encode(this, value)
    }

    fun String.getInt(
        def: Int = intCache[this] ?: 0,
    ): Int {
        return mmkv.decodeInt(this, def)
    }


    /**
     * Unlike putInt and putFloat, a call without a value writes back the cached string for this
     * key, or an empty string.
     */
    fun String.putString(
        value: String = stringCache[this] ?: ""
    ): Boolean {
        stringCache[this] = value
        return mmkv.encode(this, value)
    }

    fun String.getString(
        default: String = stringCache[this] ?: ""
    ): String {
        return mmkv.decodeString(this) ?: default
    }


    fun String.putBoolean(
        value: Boolean = booleanCache[this] ?: false
    ): Boolean {
        booleanCache[this] = value
        return mmkv.encode(this, value)
    }

    fun String.getBoolean(
        def: Boolean = booleanCache[this] ?: false
    ): Boolean {
        return mmkv.decodeBool(this, def)
    }


    fun String.putFloat(
        value: Float = 0f
    ): Boolean {
        floatCache[this] = value
        return mmkv.encode(this, value)
    }

    fun String.getFloat(
        def: Float = floatCache[this] ?: 0f
    ): Float {
        return mmkv.decodeFloat(this, def)
    }
}
