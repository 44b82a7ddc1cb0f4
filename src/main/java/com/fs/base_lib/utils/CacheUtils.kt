/*
 * Extension functions on a key string read and write Int, String, Float and Boolean values in a
 * multi-process MMKV store with ID "System", opened lazily on first access, so MMKV must be
 * initialized first. Each setter also records its value in a per-type in-memory map. Each getter
 * falls back to that entry, or else 0, "", 0F or false, when the store lacks the key.
 */
package com.fs.base_lib.utils

import com.tencent.mmkv.MMKV

object CacheUtils {
val fsCache: MMKV by lazy { MMKV.mmkvWithID("System", MMKV.MULTI_PROCESS_MODE) }

    //默认值、用于对比
    val intMap = mutableMapOf<String, Int>()
    val strMap = mutableMapOf<String, String>()
    val boolMap = mutableMapOf<String, Boolean>()
    val floatMap = mutableMapOf<String, Float>()

    /**
     * Defaults are evaluated per call: with intMap["k"] = 3 and "k" absent from the store,
     * "k".getFSIntValue() returns 3.
     */
    fun String.getFSIntValue(default: Int = intMap[this] ?: 0): Int {
        return fsCache.decodeInt(this, default)
    }

    fun String.getFSStringValue(default: String = strMap[this] ?: ""): String {
        val value = fsCache.decodeString(this)
        return value ?: default
    }

    fun String.getFSFloatValue(default: Float = floatMap[this] ?: 0F): Float {
        return fsCache.decodeFloat(this, default)
    }

    fun String.getFSBooleanValue(default: Boolean = boolMap[this] ?: false): Boolean {
        return fsCache.decodeBool(this, default)
    }


    fun String.setFSIntValue(value: Int = 0): Boolean {
        intMap[this] = value
        return fsCache.encode(this, value)
    }

    /**
     * With no argument, this setter and the Boolean one rewrite the value last set in this process
     * (or "" or false), while the Int and Float setters write 0.
     */
    fun String.setFSStringValue(value: String = strMap[this] ?: ""): Boolean {
        strMap[this] = value
        return fsCache.encode(this, value)
    }

    fun String.setFSFloatValue(value: Float = 0F): Boolean {
        floatMap[this] = value
        return fsCache.encode(this, value)
    }

    fun String.setFSBooleanValue(value: Boolean = boolMap[this] ?: false): Boolean {
        boolMap[this] = value
        return fsCache.encode(this, value)
    }
}
