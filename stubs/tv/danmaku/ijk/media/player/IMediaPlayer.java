// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk, not served): the media player interface that
// the GSYVideoPlayer stand-in drives; IjkExo2MediaPlayer implements it over androidx.media3 ExoPlayer.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.util.Map;

public interface IMediaPlayer {
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_ERROR_UNKNOWN = 1;

    /** Events of one player; all are delivered on the main thread. */
    interface Listener {
        void onPrepared(IMediaPlayer mp);

        void onCompletion(IMediaPlayer mp);

        void onBufferingUpdate(IMediaPlayer mp, int percent);

        void onSeekComplete(IMediaPlayer mp);

        boolean onError(IMediaPlayer mp, int what, int extra);

        boolean onInfo(IMediaPlayer mp, int what, int extra);

        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    /**
     * One listener takes every event here, where ijkplayer's IMediaPlayer takes a separate
     * listener per event through setOnPreparedListener and its siblings.
     */
    void setListener(Listener listener);

    void setDataSource(Context context, Uri uri, Map<String, String> headers);

    String getDataSource();

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    int getVideoWidth();

    int getVideoHeight();

    void setSurface(Surface surface);

    void setLooping(boolean looping);

    boolean isLooping();

    void setVolume(float left, float right);

    void setSpeed(float speed);

    int getBufferedPercentage();
}
