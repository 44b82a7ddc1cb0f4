// Stand-in for GSYVideoPlayer's exo2 ExoPlayerCacheManager (not served): caching through ExoPlayer's
// own SimpleCache; tells the IjkExo2MediaPlayer where its cache lives.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.util.UnstableApi;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@UnstableApi
public class ExoPlayerCacheManager implements ICacheManager {
    @Override
    public void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> header,
                             File cachePath) {
        // Other players aren't rejected nor isCache set here; GSYVideoPlayer's version throws for
        // them and enables caching.
        if (mediaPlayer instanceof IjkExo2MediaPlayer) {
            ((IjkExo2MediaPlayer) mediaPlayer).setCacheDir(cachePath);
        }
        mediaPlayer.setDataSource(context, Uri.parse(url), header);
    }

    @Override
    public void clearCache(Context context, File cachePath, String url) {
        ExoSourceManager.clearCache(context, cachePath, url);
    }

    @Override
    public void release() {
    }
}
