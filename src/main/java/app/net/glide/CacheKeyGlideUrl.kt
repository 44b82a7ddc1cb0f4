/*
 * Gives Glide a cache key for a URL that can differ from the URL itself. A key passed in the
 * CACHE_KEY_HEADER request header is used first. Otherwise buildCacheKey reduces the URL to its
 * path plus the listed query parameters, so URLs that differ only in other parameters share one
 * key. A parse exception, or a path that UrlUtils.isUrlLike rejects, leaves the full URL as the
 * key.
 */
package app.net.glide

import android.net.Uri
import android.text.TextUtils
import app.common.UrlUtils
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers

class CacheKeyGlideUrl : GlideUrl {
    companion object {
        /**
         * Request header whose value, when present, is used as the cache key.
         */
        const val CACHE_KEY_HEADER = "cusGlideCacheKey"

        /**
         * Query parameters that are kept in the cache key built from the URL path.
         */
        val CACHE_KEY_PARAMS = arrayOf(
            "start", "end", "range", "byterange_start", "byterange_end",
            "offset", "length", "size", "hash",

            "time_range", "start_time", "end_time", "begin", "duration",
            "segment", "chunk", "part", "index", "file_range",
            "clip", "frag", "fragment", "block", "res",

            "timestamp", "ts", "time_start", "time_end", "frame", "frames",
            "playback_range", "segment_index", "seg_idx", "chunk_id",

            "slice", "shard", "pos", "length_bytes", "range_bytes",
            "byte_offset", "byte_length",

            "bandwidth", "level", "quality", "variant",
            "video_track", "audio_track",

            "key_id", "drm_token", "secure_stream", "exp",

            "part_number", "sub_part"
        )

        /**
         * Builds a key from the URL path plus the listed query parameters; falls back to the full URL.
         */
        fun buildCacheKey(uri: String): String {
            // Kept as the value returned when parsing throws or the path check fails.
            var ret = uri;
            try {
                val parsedUri = Uri.parse(uri)
                val path = parsedUri.path
                if (!TextUtils.isEmpty(path) && UrlUtils.isUrlLike(path)) {
                    val stringBuilder = StringBuilder()
                    // Parameters are appended in the array's order, not the URL's, and absent or
                    // empty ones are skipped. For example, path /v/a.mp4 with start=0&end=99&sig=x
                    // gives /v/a.mp4_start=0_end=99.
                    for (param in CACHE_KEY_PARAMS) {
                        val value = parsedUri.getQueryParameter(param)
                        if (!TextUtils.isEmpty(value)) {
                            stringBuilder.append("_$param=$value")
                        }
                    }
                    return "$path$stringBuilder"
                }
            } catch (ignore: Exception) {
            }
            return ret
        }
    }

    private var cacheKey: String? = null
    private val url: String

    constructor(url: String) : super(url) {
        this.url = url
    }

    constructor(url: String, headers: Headers) : super(url, headers) {
        this.url = url
        // The header is read once here; the single-argument constructor leaves cacheKey null, so
        // its key is always derived from the URL.
        cacheKey = headers.headers?.get(CACHE_KEY_HEADER)

    }

    override fun getCacheKey(): String {
        // An empty header value is treated like a missing one.
        if (cacheKey.isNullOrEmpty()) {
            return buildCacheKey(url)
        }
        return cacheKey ?: ""
    }
}
