// Stand-in for GSYVideoPlayer's exo2 IjkExo2MediaPlayer (not served): the ijk-style media player
// that really plays, over an androidx.media3 ExoPlayer built on the main looper. Its MediaSource
// comes from ExoSourceManager (getExoHelper()).
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SeekParameters;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@UnstableApi
public class IjkExo2MediaPlayer implements IMediaPlayer, Player.Listener {
    protected final Context mAppContext;
    protected ExoPlayer mInternalPlayer;
    protected ExoSourceManager mExoHelper;
    protected String mDataSource;
    protected Map<String, String> mHeaders = new HashMap<>();
    protected boolean isPreview;
    protected boolean isCache;
    protected boolean isLooping;
    protected File mCacheDir;
    protected String mOverrideExtension;
    protected Surface mSurface;
    protected float mSpeed = 1f;
    protected float mVolume = 1f;
    protected SeekParameters mSeekParameters;
    private Listener mListener;
    private boolean mIsPreparing;
    private boolean mIsBuffering;
    private boolean mIsSeeking;
    private int mVideoWidth;
    private int mVideoHeight;

    public IjkExo2MediaPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        // Only the url and headers are kept; the MediaSource is built in prepareAsync, so preview,
        // cache, looping, cache dir and extension set after this call still count, unlike
        // GSYVideoPlayer, which builds the source here.
        mDataSource = uri.toString();
        mHeaders = headers == null ? new HashMap<>() : new HashMap<>(headers);
        mExoHelper = ExoSourceManager.newInstance(context, mHeaders);
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    public ExoSourceManager getExoHelper() {
        return mExoHelper;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public File getCacheDir() {
        return mCacheDir;
    }

    public void setCacheDir(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public String getOverrideExtension() {
        return mOverrideExtension;
    }

    public void setOverrideExtension(String overrideExtension) {
        mOverrideExtension = overrideExtension;
    }

    @Override
    public void prepareAsync() {
        if (mInternalPlayer != null) {
            throw new IllegalStateException("can't prepare a prepared player");
        }
        mInternalPlayer = new ExoPlayer.Builder(mAppContext).setLooper(Looper.getMainLooper()).build();
        mInternalPlayer.addListener(this);
        mInternalPlayer.setRepeatMode(isLooping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        mInternalPlayer.setPlaybackParameters(new PlaybackParameters(mSpeed));
        mInternalPlayer.setVolume(mVolume);
        if (mSeekParameters != null) {
            mInternalPlayer.setSeekParameters(mSeekParameters);
        }
        if (mSurface != null) {
            mInternalPlayer.setVideoSurface(mSurface);
        }
        mIsPreparing = true;
        mInternalPlayer.setMediaSource(mExoHelper.getMediaSource(mDataSource, isPreview, isCache, isLooping,
            mCacheDir, mOverrideExtension));
        mInternalPlayer.setPlayWhenReady(false);
        mInternalPlayer.prepare();
    }

    @Override
    public void start() {
        if (mInternalPlayer != null) {
            mInternalPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (mInternalPlayer != null) {
            mInternalPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void stop() {
        if (mInternalPlayer != null) {
            mInternalPlayer.stop();
        }
    }

    @Override
    public void release() {
        if (mInternalPlayer != null) {
            mInternalPlayer.removeListener(this);
            mInternalPlayer.release();
            mInternalPlayer = null;
        }
        if (mExoHelper != null) {
            mExoHelper.release();
        }
        mSurface = null;
        mListener = null;
    }

    @Override
    public void seekTo(long msec) {
        if (mInternalPlayer != null) {
            mIsSeeking = true;
            mInternalPlayer.seekTo(msec);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mInternalPlayer == null ? 0 : mInternalPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (mInternalPlayer == null) {
            return 0;
        }
        long duration = mInternalPlayer.getDuration();
        return duration < 0 ? 0 : duration;
    }

    @Override
    public boolean isPlaying() {
        if (mInternalPlayer == null) {
            return false;
        }
        int state = mInternalPlayer.getPlaybackState();
        return (state == Player.STATE_READY || state == Player.STATE_BUFFERING) && mInternalPlayer.getPlayWhenReady();
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mInternalPlayer != null) {
            mInternalPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        isLooping = looping;
        if (mInternalPlayer != null) {
            mInternalPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public boolean isLooping() {
        return isLooping;
    }

    @Override
    public void setVolume(float left, float right) {
        mVolume = (left + right) / 2;
        if (mInternalPlayer != null) {
            mInternalPlayer.setVolume(mVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mInternalPlayer != null) {
            mInternalPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    public float getSpeed() {
        return mSpeed;
    }

    @Override
    public int getBufferedPercentage() {
        return mInternalPlayer == null ? 0 : mInternalPlayer.getBufferedPercentage();
    }

    public void setSeekParameter(SeekParameters seekParameters) {
        mSeekParameters = seekParameters;
        if (mInternalPlayer != null) {
            mInternalPlayer.setSeekParameters(seekParameters);
        }
    }

    /** The format of the video track being played, null for media without video. */
    public Format getVideoFormat() {
        return mInternalPlayer == null ? null : mInternalPlayer.getVideoFormat();
    }

    public PlaybackException getPlaybackException() {
        return mInternalPlayer == null ? null : mInternalPlayer.getPlayerError();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Listener listener = mListener;
        if (listener == null) {
            return;
        }
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if (!mIsPreparing && !mIsBuffering) {
                    mIsBuffering = true;
                    listener.onInfo(this, MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
                }
                break;
            case Player.STATE_READY:
                if (mIsPreparing) {
                    mIsPreparing = false;
                    listener.onPrepared(this);
                } else if (mIsBuffering) {
                    mIsBuffering = false;
                    listener.onInfo(this, MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
                }
                if (mIsSeeking) {
                    mIsSeeking = false;
                    listener.onSeekComplete(this);
                }
                break;
            case Player.STATE_ENDED:
                mIsBuffering = false;
                if (mIsSeeking) {
                    mIsSeeking = false;
                    listener.onSeekComplete(this);
                }
                listener.onCompletion(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        if (mListener != null && mInternalPlayer != null) {
            mListener.onBufferingUpdate(this, getBufferedPercentage());
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        mIsPreparing = false;
        if (mListener != null) {
            mListener.onError(this, MEDIA_ERROR_UNKNOWN, error.errorCode);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        mVideoWidth = videoSize.width;
        mVideoHeight = videoSize.height;
        if (mListener != null) {
            mListener.onVideoSizeChanged(this, mVideoWidth, mVideoHeight);
        }
    }
}
