// Stand-in for GSYVideoPlayer's GSYVideoManager (not served): the one playback manager of the
// process. It owns the current IPlayerManager (ExoPlayer through Exo2PlayerManager by default) and
// forwards the media player's events, on the main thread, to the player view that owns playback.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GSYVideoManager implements GSYVideoViewBridge, IMediaPlayer.Listener {
    private static GSYVideoManager sInstance;

    private Context mContext;
    private IPlayerManager mPlayerManager;
    private ICacheManager mCacheManager;
    private WeakReference<GSYMediaPlayerListener> mListener;
    private WeakReference<GSYMediaPlayerListener> mLastListener;
    private List<VideoOptionModel> mOptionModelList = new ArrayList<>();
    private String mPlayTag = "";
    private int mPlayPosition = -22;
    private int mBufferPoint;
    private int mCurrentVideoWidth;
    private int mCurrentVideoHeight;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Ends the current playback: its view is told it completed and the media player is released. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    public void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        mOptionModelList = optionModelList == null ? new ArrayList<>() : optionModelList;
    }

    public void clearAllDefaultCache(Context context) {
        CacheFactory.getCacheManager().clearCache(context, null, null);
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return mListener == null ? null : mListener.get();
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return mLastListener == null ? null : mLastListener.get();
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener == null ? null : new WeakReference<>(listener);
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        mLastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    @Override
    public String getPlayTag() {
        return mPlayTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    @Override
    public int getPlayPosition() {
        return mPlayPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    @Override
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache,
                        File cachePath, String overrideExtension) {
        // All of prepare runs synchronously on the calling thread, whereas the real
        // GSYVideoManager hands preparation to its own worker thread.
        releaseMediaPlayer();
        mBufferPoint = 0;
        mCurrentVideoWidth = 0;
        mCurrentVideoHeight = 0;
        mPlayerManager = PlayerFactory.getPlayManager();
        mCacheManager = CacheFactory.getCacheManager();
        mPlayerManager.initVideoPlayer(mContext,
            new GSYModel(url, mapHeadData, loop, speed, cache, cachePath, overrideExtension),
            mOptionModelList, mCacheManager);
        IMediaPlayer mediaPlayer = mPlayerManager.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.setListener(this);
        }
    }

    @Override
    public IPlayerManager getPlayer() {
        return mPlayerManager;
    }

    private IMediaPlayer mediaPlayer() {
        return mPlayerManager == null ? null : mPlayerManager.getMediaPlayer();
    }

    @Override
    public void start() {
        if (mediaPlayer() != null) {
            mediaPlayer().start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer() != null) {
            mediaPlayer().pause();
        }
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer() != null) {
            mediaPlayer().seekTo(time);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer() == null ? 0 : mediaPlayer().getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer() == null ? 0 : mediaPlayer().getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer() != null && mediaPlayer().isPlaying();
    }

    @Override
    public int getBufferedPercentage() {
        return mediaPlayer() == null ? mBufferPoint : mediaPlayer().getBufferedPercentage();
    }

    @Override
    public int getCurrentVideoWidth() {
        return mCurrentVideoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return mCurrentVideoHeight;
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer() != null) {
            mediaPlayer().setSpeed(speed);
        }
    }

    @Override
    public void setDisplay(Surface surface) {
        if (mPlayerManager != null) {
            mPlayerManager.showDisplay(surface);
        }
    }

    @Override
    public void releaseSurface(Surface surface) {
        if (mPlayerManager != null && surface != null) {
            mPlayerManager.showDisplay(null);
        }
    }

    @Override
    public void releaseMediaPlayer() {
        if (mPlayerManager != null) {
            mPlayerManager.release();
            mPlayerManager = null;
        }
        if (mCacheManager != null) {
            mCacheManager.release();
            mCacheManager = null;
        }
        mBufferPoint = 0;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // This listener is called on whatever thread the media player calls back on, while the
        // real GSYVideoManager posts each event to the main thread first.
        if (listener() != null) {
            listener().onPrepared();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (listener() != null) {
            listener().onAutoCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        mBufferPoint = percent;
        if (listener() != null) {
            listener().onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if (listener() != null) {
            listener().onSeekComplete();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (listener() != null) {
            listener().onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (listener() != null) {
            listener().onInfo(what, extra);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
        mCurrentVideoWidth = width;
        mCurrentVideoHeight = height;
        if (listener() != null) {
            listener().onVideoSizeChanged();
        }
    }
}
