// Stand-in for GSYVideoPlayer's CacheFactory (not served): which ICacheManager class new players use.
package com.shuyu.gsyvideoplayer.cache;

import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public final class CacheFactory {
    private static Class<? extends ICacheManager> sCacheManager;

    private CacheFactory() {
    }

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        sCacheManager = cacheManager;
    }

    public static ICacheManager getCacheManager() {
        try {
            // Defaults to ExoPlayerCacheManager, where the library defaults to ProxyCacheManager.
            return (sCacheManager == null ? ExoPlayerCacheManager.class : sCacheManager).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
