// Stand-in for GSYVideoPlayer's exo2 ExoSourceManager (not served): builds the androidx.media3
// MediaSource for a url (local file, content uri or http, optionally through a SimpleCache keyed by
// sCusCacheKeyFactory), asking the app's ExoMediaSourceInterceptListener first.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSink;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@UnstableApi
public class ExoSourceManager {
    public static final long DEFAULT_MAX_SIZE = 512L * 1024 * 1024;
    public static final int DEFAULT_TIMEOUT_MS = 8000;

    public static CusCacheKeyFactory sCusCacheKeyFactory = new CusCacheKeyFactory();

    private static ExoMediaSourceInterceptListener sExoMediaSourceInterceptListener;
    private static boolean sSkipSSLChain;
    private static Cache sCache;
    private static File sCacheDir;

    private final Context mAppContext;
    private final Map<String, String> mMapHeadData;
    /** The cache key a caller gave in the CUS_VIDEO_CACHE_KEY header; that header is not sent. */
    private final String mCustomCacheKey;

    private ExoSourceManager(Context context, Map<String, String> mapHeadData) {
        mAppContext = context.getApplicationContext();
        mMapHeadData = mapHeadData == null ? new HashMap<>() : new HashMap<>(mapHeadData);
        mCustomCacheKey = mMapHeadData.remove(CusCacheKeyFactory.CUS_VIDEO_CACHE_KEY);
    }

    public static ExoSourceManager newInstance(Context context, Map<String, String> mapHeadData) {
        return new ExoSourceManager(context, mapHeadData);
    }

    public static void setExoMediaSourceInterceptListener(ExoMediaSourceInterceptListener listener) {
        sExoMediaSourceInterceptListener = listener;
    }

    /**
     * The flag is only stored here and no code reads it, so http sources are built as usual;
     * GSYVideoPlayer's ExoSourceManager uses it to build http sources that skip the SSL
     * certificate chain check.
     */
    public static void setSkipSSLChain(boolean skipSSLChain) {
        sSkipSSLChain = skipSSLChain;
    }

    /** The cache in dir (the app's cache dir when null), opened once per process. */
    public static synchronized Cache getCacheSingleInstance(Context context, File dir) {
        File cacheDir = dir != null ? dir : new File(context.getCacheDir(), "exo");
        // A different dir releases the open cache and opens one in that dir itself;
        // GSYVideoPlayer's version keeps the first cache it opens and puts it in an exo folder
        // inside the given dir.
        if (sCache == null || !cacheDir.equals(sCacheDir)) {
            if (sCache != null) {
                sCache.release();
            }
            sCacheDir = cacheDir;
            sCache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(DEFAULT_MAX_SIZE),
                new StandaloneDatabaseProvider(context.getApplicationContext()));
        }
        return sCache;
    }

    /** Removes what the cache holds for url; with a null url the whole cache folder goes. */
    public static void clearCache(Context context, File cacheDir, String url) {
        Cache cache = getCacheSingleInstance(context, cacheDir);
        if (TextUtils.isEmpty(url)) {
            for (String key : cache.getKeys()) {
                cache.removeResource(key);
            }
        } else {
            cache.removeResource(sCusCacheKeyFactory.buildCacheKey(url));
        }
    }

    public MediaSource getMediaSource(String dataSource, boolean preview, boolean cacheEnable, boolean isLooping,
                                      File cacheDir, String overrideExtension) {
        ExoMediaSourceInterceptListener listener = sExoMediaSourceInterceptListener;
        if (listener != null) {
            MediaSource source = listener.getMediaSource(dataSource, preview, cacheEnable, isLooping, cacheDir);
            if (source != null) {
                return source;
            }
        }
        Uri uri = toUri(dataSource);
        MediaItem.Builder item = new MediaItem.Builder().setUri(uri);
        String mimeType = mimeTypeOf(overrideExtension);
        if (mimeType != null) {
            item.setMimeType(mimeType);
        }
        if (!TextUtils.isEmpty(mCustomCacheKey)) {
            item.setCustomCacheKey(mCustomCacheKey);
        }
        boolean http = isHttp(uri);
        DataSource.Factory factory = new DefaultDataSource.Factory(mAppContext, getHttpDataSourceFactory(preview));
        if (cacheEnable && http) {
            CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory()
                .setCache(getCacheSingleInstance(mAppContext, cacheDir))
                .setCacheKeyFactory(sCusCacheKeyFactory)
                .setUpstreamDataSourceFactory(factory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            if (listener != null) {
                DataSink.Factory sink = listener.cacheWriteDataSinkFactory(
                    cacheDir == null ? "" : cacheDir.getAbsolutePath(), dataSource);
                if (sink != null) {
                    cacheFactory.setCacheWriteDataSinkFactory(sink);
                }
            }
            factory = cacheFactory;
        }
        return new DefaultMediaSourceFactory(factory)
            .setLoadErrorHandlingPolicy(new CusLoadErrorHandlingPolicy())
            .createMediaSource(item.build());
    }

    private DataSource.Factory getHttpDataSourceFactory(boolean preview) {
        String userAgent = mMapHeadData.containsKey("User-Agent") ? mMapHeadData.get("User-Agent") : "ExoSourceManager";
        ExoMediaSourceInterceptListener listener = sExoMediaSourceInterceptListener;
        if (listener != null) {
            DataSource.Factory factory = listener.getHttpDataSourceFactory(userAgent, null,
                DEFAULT_TIMEOUT_MS, DEFAULT_TIMEOUT_MS, mMapHeadData, true);
            if (factory != null) {
                return factory;
            }
        }
        return new DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setConnectTimeoutMs(DEFAULT_TIMEOUT_MS)
            .setReadTimeoutMs(DEFAULT_TIMEOUT_MS)
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(mMapHeadData);
    }

    /**
     * Empty here, so the shared cache stays open after a player is released; GSYVideoPlayer's
     * version releases its cache here.
     */
    public void release() {
    }

    static Uri toUri(String dataSource) {
        Uri uri = Uri.parse(dataSource == null ? "" : dataSource);
        return TextUtils.isEmpty(uri.getScheme()) ? Uri.fromFile(new File(dataSource == null ? "" : dataSource)) : uri;
    }

    static boolean isHttp(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private static String mimeTypeOf(String overrideExtension) {
        if (TextUtils.isEmpty(overrideExtension)) {
            return null;
        }
        switch (overrideExtension.toLowerCase()) {
            case "m3u8":
                return MimeTypes.APPLICATION_M3U8;
            case "mpd":
                return MimeTypes.APPLICATION_MPD;
            case "ism":
                return MimeTypes.APPLICATION_SS;
            default:
                return null;
        }
    }
}
