// Stand-in for GSYVideoPlayer's exo2 Exo2PlayerManager (not served): the IPlayerManager that plays
// through IjkExo2MediaPlayer (androidx.media3 ExoPlayer).
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import androidx.media3.common.util.UnstableApi;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@UnstableApi
public class Exo2PlayerManager implements IPlayerManager {
    private IjkExo2MediaPlayer mediaPlayer;

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void initVideoPlayer(Context context, GSYModel model, List<VideoOptionModel> optionModelList,
                                ICacheManager cacheManager) {
        mediaPlayer = new IjkExo2MediaPlayer(context);
        mediaPlayer.setLooping(model.isLooping());
        mediaPlayer.setOverrideExtension(model.getOverrideExtension());
        mediaPlayer.setSpeed(model.getSpeed());
        mediaPlayer.setCache(model.isCache());
        // Here a passed cache manager loads the source even when the model turns caching off,
        // whereas the library's Exo2PlayerManager hands over to it only when caching is on.
        if (cacheManager != null) {
            cacheManager.doCacheLogic(context, mediaPlayer, model.getUrl(), model.getMapHeadData(), model.getCachePath());
        } else {
            mediaPlayer.setDataSource(context, Uri.parse(model.getUrl()), model.getMapHeadData());
        }
        mediaPlayer.prepareAsync();
    }

    @Override
    public void showDisplay(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
