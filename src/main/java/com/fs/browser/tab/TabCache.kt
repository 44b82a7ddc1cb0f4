/*
 * Keeps per-tab values keyed by a Long id, holding at most 30 entries and dropping the least
 * recently used one. Every access goes through a synchronized method, so reads also refresh
 * recency.
 */
package com.fs.browser.tab

import java.util.LinkedHashMap

class TabCache<T>(private val removeCache: (Long, T) -> Unit) {

    val maxSize: Int = 30

    // Access-ordered map: the least recently used entry is evicted once maxSize is exceeded
    private val entries: LinkedHashMap<Long, T> = object : LinkedHashMap<Long, T>(maxSize + 1 , 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, T>): Boolean {
            // For example, the 31st distinct put runs removeCache on the eldest entry before
            // dropping it, so the caller can release that value.
            if (size > maxSize){
                removeCache.invoke(eldest.key, eldest.value)
                return true
            }
            return false
        }
    }

    @Synchronized
    fun clear() = entries.clear()

    @Synchronized
    operator fun get(key: Long): T? {
        return entries.get(key)
    }

    @Synchronized
    fun put(key: Long, value: T) {
        entries.put(key, value)
    }

    @Synchronized
    fun containsKey(key: Long): Boolean {
        return entries.containsKey(key)
    }

    @Synchronized
    fun remove(key: Long) {
        entries.remove(key)
    }

    @Synchronized
    fun values() = entries.values

}
