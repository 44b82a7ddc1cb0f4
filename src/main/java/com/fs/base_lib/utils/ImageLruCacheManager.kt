/*
 * Keeps up to 200 drawables in memory for the file lists, shared through one lazily made instance;
 * null or empty keys and null drawables are never stored.
 */
package com.fs.base_lib.utils

import android.graphics.drawable.Drawable
import android.util.LruCache

/**
 * Memory cache of the thumbnails and icons the file lists draw, keyed by file path.
 */
class ImageLruCacheManager private constructor() {
    /**
     * sizeOf is not overridden, so 200 counts entries, and the 201st put evicts the least recently
     * used drawable.
     */
    private val cache = LruCache<String, Drawable>(200)

    fun addDrawableToMemoryCache(key: String?, drawable: Drawable?) {
        if (key.isNullOrEmpty() || drawable == null) return
        cache.put(key, drawable)
    }

    fun getDrawableFromMemCache(key: String): Drawable? = if (key.isEmpty()) null else cache.get(key)

    companion object {
        private val manager by lazy { ImageLruCacheManager() }
        fun getInstance() = manager
    }
}
