/*
 * Builds cache keys for media3 caching. A key already set on the DataSpec takes priority.
 * Otherwise a key set through setVideoCacheKey is used, and failing that CacheKeyGlideUrl derives
 * a key from the URL. Any exception falls back to the library's default factory.
 */
package tv.danmaku.ijk.media.exo2;

import android.text.TextUtils;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.glide.CacheKeyGlideUrl;

public class CusCacheKeyFactory implements CacheKeyFactory {
    public static final String TAG = "CusCacheKeyFactory";
    public static final String CUS_VIDEO_CACHE_KEY = "cusExoVideoCacheKey";

    private String videoCacheKey = null;

    @NonNull
    @Override
    public String buildCacheKey(@NonNull DataSpec dataSpec) {
        try {
            if (!TextUtils.isEmpty(dataSpec.key)) {
                return dataSpec.key;
            }
            String url = dataSpec.uri.toString();
            return buildCacheKey(url);
        } catch (Exception ex) {
            return DEFAULT.buildCacheKey(dataSpec);
        }
    }

    public void setVideoCacheKey(@Nullable String videoCacheKey) {
        this.videoCacheKey = videoCacheKey;
    }

    public String buildCacheKey(String url) {
        // While a key is set, every URL maps to it, so all loads share one cache entry until it is
        // reset with null or an empty string.
        if (!TextUtils.isEmpty(videoCacheKey)) {
            return videoCacheKey;
        }
        return CacheKeyGlideUrl.Companion.buildCacheKey(url);
    }
}
