// Stand-in for GSYVideoPlayer's GSYVideoView (not served): the playback half of a player view. It
// keeps the play state, sets up urls, prepares and drives GSYVideoManager, shows the picture in a
// GSYRenderView, holds audio focus and watches the network; the control half is GSYBaseVideoPlayer.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Drives playback for a player view: setUp stores the url, prepareVideo makes this view the
 * listener of the shared manager and asks it to prepare, and the manager's callbacks move the view
 * on, with onPrepared starting play through startAfterPrepared, which adds the render view and
 * starts the network watch. The play state changes only through setStateAndUi, which subclasses
 * supply; onInfo saves it when buffering starts and brings it back when buffering ends.
 * Completion, error, loss of audio focus and a network change after a loss end, pause or restart
 * the playback.
 */
public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener, GSYRenderView.Host {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected int mBackUpPlayingBufferState = -1;
    protected long mSeekOnStart = -1;
    protected long mCurrentPosition;
    protected long mSaveChangeViewTime;
    protected float mSpeed = 1f;
    protected boolean mCache;
    protected boolean mLooping;
    protected boolean mHadPlay;
    protected boolean mHadPrepared;
    protected boolean mPauseBeforePrepared;
    protected boolean mStartAfterPrepared = true;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNetChanged;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected String mOverrideExtension;
    protected String mPlayTag = "";
    protected File mCachePath;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected Context mContext;
    protected AudioManager mAudioManager;
    protected VideoAllCallBack mVideoAllCallBack;
    protected ViewGroup mTextureViewContainer;
    protected GSYRenderView mTextureView;
    private boolean mBuffingEnd;
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                post(this::onLossAudio);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                post(this::onLossTransientAudio);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                post(this::onLossTransientCanDuck);
                break;
            default:
                break;
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** Inflates getLayoutId() into this view; subclasses look their views up after super.init. */
    protected void init(Context context) {
        mContext = getActivityContext() != null ? getActivityContext() : context;
        inflate(mContext, getLayoutId(), this);
        mTextureViewContainer = findViewById(idOf("surface_container"));
        mAudioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** The id named name in the app's resources, 0 when there is none. */
    protected int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public abstract int getLayoutId();

    public abstract void startPlayLogic();

    public abstract GSYVideoViewBridge getGSYVideoManager();

    protected abstract void setStateAndUi(int state);

    public Context getActivityContext() {
        return CommonUtil.scanForActivity(getContext());
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUp(url, cacheWithPlay, cachePath, title, true);
    }

    /** Sets the url to play next; false while the same url is already playing here. */
    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mOriginUrl = url;
        if (isCurrentMediaListener() && (System.currentTimeMillis() - mSaveChangeViewTime) < 2000) {
            return false;
        }
        mUrl = url;
        mTitle = title;
        if (changeState) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        mMapHeadData = mapHeadData == null ? new HashMap<>() : new HashMap<>(mapHeadData);
    }

    public Map<String, String> getMapHeadData() {
        return mMapHeadData;
    }

    public void setOverrideExtension(String overrideExtension) {
        mOverrideExtension = overrideExtension;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        setSpeed(speed, false);
    }

    /**
     * soundTouch is ignored in this stub, unlike GSYVideoPlayer, which hands it to the manager
     * together with the speed.
     */
    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
        if (getGSYVideoManager() != null && isCurrentMediaListener()) {
            getGSYVideoManager().setSpeed(speed);
        }
    }

    /** The speed applies at once when playing, else to the next playback. */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed, soundTouch);
    }

    /** Hands the url to GSYVideoManager, which starts preparing it, and takes over its events. */
    protected void prepareVideo() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        restoreAudioListener();
        Activity activity = CommonUtil.scanForActivity(mContext);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mBackUpPlayingBufferState = -1;
        manager.prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath, mOverrideExtension);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager() != null && getGSYVideoManager().listener() == this;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
            && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    /** True while the state goes back to playing at the end of a buffering pause. */
    protected boolean isBuffingEnd() {
        return mBuffingEnd;
    }

    /** Shows the play state of GSYVideoManager again, after this view was taken off and back on. */
    protected void checkoutState() {
        if (isCurrentMediaListener()) {
            setStateAndUi(getGSYVideoManager().isPlaying() ? CURRENT_STATE_PLAYING : mCurrentState);
        }
    }

    public void seekTo(long position) {
        if (getGSYVideoManager() != null && position > 0) {
            getGSYVideoManager().seekTo(position);
        }
    }

    public long getCurrentPositionWhenPlaying() {
        if ((mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
            || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) && isCurrentMediaListener()) {
            return getGSYVideoManager().getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        return isCurrentMediaListener() ? getGSYVideoManager().getDuration() : 0;
    }

    @Override
    public int getCurrentVideoWidth() {
        return getGSYVideoManager() == null ? 0 : getGSYVideoManager().getCurrentVideoWidth();
    }

    @Override
    public int getCurrentVideoHeight() {
        return getGSYVideoManager() == null ? 0 : getGSYVideoManager().getCurrentVideoHeight();
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setDisplay(surface);
        }
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {
        if (isCurrentMediaListener()) {
            getGSYVideoManager().releaseSurface(surface);
        }
    }

    /** Shows the picture: a new render view in the surface container. */
    protected void addTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        mTextureView = new GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, this);
    }

    /** A picture of the frame on screen, or null when nothing is shown. */
    public void taskShotPic(GSYVideoShotListener listener) {
        Bitmap bitmap = null;
        if (mTextureView != null && mTextureView.getShowView() instanceof TextureView) {
            bitmap = ((TextureView) mTextureView.getShowView()).getBitmap();
        }
        listener.getBitmap(bitmap);
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            onVideoPause();
            return;
        }
        startAfterPrepared();
    }

    /** Starts playing what was prepared, at mSeekOnStart when that is set. */
    protected void startAfterPrepared() {
        if (!mHadPrepared) {
            prepareVideo();
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mSeekOnStart > 0) {
            getGSYVideoManager().seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        addTextureView();
        createNetWorkState();
        listenerNetWorkState();
        mHadPlay = true;
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTime = 0;
        mCurrentPosition = 0;
        clearAudioListener();
        releaseNetWorkState();
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPrepared = false;
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTime = 0;
        mCurrentPosition = 0;
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (!mIfCurrentIsFullscreen && isCurrentMediaListener()) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        clearAudioListener();
        Activity activity = CommonUtil.scanForActivity(mContext);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        releaseNetWorkState();
        if (mVideoAllCallBack != null && !TextUtils.isEmpty(mOriginUrl)) {
            mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
        }
        mHadPrepared = false;
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
        Debuger.printfLog("onSeekComplete");
    }

    @Override
    public void onError(int what, int extra) {
        if (mNetChanged) {
            mNetChanged = false;
            netWorkErrorLogic();
            return;
        }
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    /** After the network changed under a failing playback: start again where it stopped. */
    protected void netWorkErrorLogic() {
        long position = getCurrentPositionWhenPlaying();
        getGSYVideoManager().releaseMediaPlayer();
        mSeekOnStart = position;
        startPlayLogic();
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mBackUpPlayingBufferState = mCurrentState;
            if (mHadPlay && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState > 0) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mBackUpPlayingBufferState != -1) {
                if (mBackUpPlayingBufferState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    mBackUpPlayingBufferState = CURRENT_STATE_PLAYING;
                }
                if (mHadPlay && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState > 0) {
                    mBuffingEnd = true;
                    setStateAndUi(mBackUpPlayingBufferState);
                    mBuffingEnd = false;
                }
                mBackUpPlayingBufferState = -1;
            }
        }
    }

    @Override
    public void onVideoSizeChanged() {
        if (mTextureView != null) {
            mTextureView.refresh();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onVideoSizeChanged(this, getCurrentVideoWidth(), getCurrentVideoHeight());
        }
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        }
        if (getGSYVideoManager() != null && isCurrentMediaListener() && getGSYVideoManager().isPlaying()) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            if (mCurrentPosition >= 0 && seek) {
                getGSYVideoManager().seekTo(mCurrentPosition);
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            restoreAudioListener();
            mCurrentPosition = 0;
        }
    }

    /** Ends the playback this view owns and frees the media player. */
    public void release() {
        mSaveChangeViewTime = 0;
        if (isCurrentMediaListener()) {
            onCompletion();
            getGSYVideoManager().releaseMediaPlayer();
        }
    }

    /** Asks for transient audio focus for the music stream, which the focus listener then follows. */
    protected void restoreAudioListener() {
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /** Gives audio focus back. */
    protected void clearAudioListener() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    protected void onLossAudio() {
        if (mReleaseWhenLossAudio) {
            release();
        } else {
            onVideoPause();
        }
    }

    protected void onLossTransientAudio() {
        onVideoPause();
    }

    protected void onLossTransientCanDuck() {
    }

    /** Sets up the watch on the network; listenerNetWorkState starts it. */
    protected void createNetWorkState() {
        if (mNetworkCallback == null) {
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(Network network) {
                    mNetChanged = true;
                }

                @Override
                public void onAvailable(Network network) {
                    if (mNetChanged) {
                        post(() -> onNetworkBack());
                    }
                }
            };
        }
    }

    protected void listenerNetWorkState() {
        ConnectivityManager manager = connectivityManager();
        if (manager != null && mNetworkCallback != null) {
            try {
                manager.registerDefaultNetworkCallback(mNetworkCallback);
            } catch (IllegalArgumentException alreadyRegistered) {
                Debuger.printfLog("network callback already registered");
            }
        }
    }

    protected void releaseNetWorkState() {
        ConnectivityManager manager = connectivityManager();
        if (manager != null && mNetworkCallback != null) {
            try {
                manager.unregisterNetworkCallback(mNetworkCallback);
            } catch (IllegalArgumentException notRegistered) {
                Debuger.printfLog("network callback not registered");
            }
        }
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The network came back after it was lost during playback. */
    protected void onNetworkBack() {
        if (isShowNetConfirm()) {
            showWifiDialog();
        }
    }

    protected abstract boolean isShowNetConfirm();

    protected abstract void showWifiDialog();
}
