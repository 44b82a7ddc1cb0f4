// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (not served): the control half of a player view.
// It finds the standard controls of the layout by id (start, surface_container, thumb, title,
// layout_top, layout_bottom, progress, current, total, loading, fullscreen, ...), runs the progress
// and hide timers, turns touches on the picture into seek, volume, brightness, tap, double tap and
// long press, and calls the UI hooks that StandardGSYVideoPlayer and the app's players fill in.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Holds the controls, touch gestures and timers of a player view, which the library splits between
 * GSYVideoControlView and GSYBaseVideoPlayer; here it extends GSYVideoView directly and has no
 * full-screen or small-window switching such as the library's startWindowFullscreen.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView
    implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected RelativeLayout mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected ImageView mLockScreen;

    protected Dialog mVolumeDialog;
    protected Dialog mBrightnessDialog;
    protected ProgressBar mDialogVolumeProgressBar;

    protected GSYVideoProgressListener mGSYVideoProgressListener;

    protected int mDismissControlTime = 2500;
    protected int mThreshold;
    protected int mGestureDownVolume;
    protected float mDownX;
    protected float mDownY;
    protected float mBrightnessData = -1;
    protected long mDownPosition;
    protected long mSeekTimePosition;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mFirstTouch;
    protected boolean mHadSeekTouch;
    protected boolean mTouchingProgressBar;
    protected boolean mPostProgress;
    protected boolean mPostDismiss;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mThumbPlay;
    protected boolean mRotateViewAuto = true;
    protected boolean mNeedOrientationUtils = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mRotateWithSystem = true;

    private GestureDetector mGestureDetector;
    private int mLastOrientation = -1;

    private final Runnable progressTask = this::onProgressTask;
    private final Runnable dismissControlTask = () -> {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
            && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            hideAllWidget();
            mPostDismiss = false;
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewById(idOf("start"));
        mTitleTextView = findViewById(idOf("title"));
        mBackButton = findViewById(idOf("back"));
        mFullscreenButton = findViewById(idOf("fullscreen"));
        mProgressBar = findViewById(idOf("progress"));
        mCurrentTimeTextView = findViewById(idOf("current"));
        mTotalTimeTextView = findViewById(idOf("total"));
        mBottomContainer = findViewById(idOf("layout_bottom"));
        mTopContainer = findViewById(idOf("layout_top"));
        mThumbImageViewLayout = findViewById(idOf("thumb"));
        // The lock button gets no click listener here, so mLockCurScreen changes only where a
        // subclass sets it, while in the library tapping that button toggles the lock.
        mLockScreen = findViewById(idOf("lock_screen"));
        mLoadingProgressBar = findViewById(idOf("loading"));
        mBottomProgressBar = findViewById(idOf("bottom_progressbar"));
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(this);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(this);
            mTextureViewContainer.setOnTouchListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mBottomContainer != null) {
            mBottomContainer.setOnClickListener(this);
        }
        mThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        mGestureDetector = new GestureDetector(getContext().getApplicationContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    touchDoubleUp(e);
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (!mChangePosition && !mChangeVolume && !mBrightness) {
                        onClickUiToggle(e);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    touchLongPress(e);
                }
            });
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        mNeedOrientationUtils = needOrientationUtils;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if ((state == CURRENT_STATE_NORMAL && isCurrentMediaListener()) || state == CURRENT_STATE_AUTO_COMPLETE
            || state == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (state) {
            case CURRENT_STATE_NORMAL:
                if (isCurrentMediaListener()) {
                    cancelProgressTimer();
                    getGSYVideoManager().releaseMediaPlayer();
                    mSaveChangeViewTime = 0;
                    clearAudioListener();
                }
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PAUSE:
                if (isCurrentMediaListener()) {
                    startProgressTimer();
                }
                break;
            case CURRENT_STATE_ERROR:
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                if (mProgressBar != null) {
                    mProgressBar.setProgress(mProgressBar.getMax());
                }
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) {
                    mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                }
                if (mBottomProgressBar != null) {
                    mBottomProgressBar.setProgress(mBottomProgressBar.getMax());
                }
                break;
            default:
                break;
        }
        resolveUIState(state);
    }

    /** Shows the controls of state. */
    protected void resolveUIState(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (mLockCurScreen && mNeedLockFull && v != mStartButton) {
            onClickUiToggle(null);
            return;
        }
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (mThumbPlay && (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE)) {
                startPlayLogic();
            } else {
                onClickUiToggle(null);
            }
        } else if (v == mTextureViewContainer || v == mBottomContainer) {
            startDismissControlViewTimer();
        }
    }

    /** Start, pause or resume, by the current state. */
    public void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            }
            if (!mHadPlay && !mStartAfterPrepared) {
                startAfterPrepared();
            } else {
                onVideoResume(false);
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != mTextureViewContainer) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (!mLockCurScreen || !mNeedLockFull) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    if (mFirstTouch && !mChangePosition && !mChangeVolume && !mBrightness) {
                        touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                    }
                    touchSurfaceMove(deltaX, deltaY, y);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();
                    break;
                default:
                    break;
            }
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    protected void touchSurfaceDown(float x, float y) {
        mTouchingProgressBar = true;
        mDownX = x;
        mDownY = y;
        mChangeVolume = false;
        mChangePosition = false;
        mBrightness = false;
        mFirstTouch = true;
    }

    /** Picks the gesture once a move passes the threshold: across seeks, up and down is volume or brightness. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX <= mThreshold && absDeltaY <= mThreshold) {
            return;
        }
        cancelProgressTimer();
        if (absDeltaX >= mThreshold) {
            mChangePosition = mCurrentState != CURRENT_STATE_ERROR;
            mDownPosition = getCurrentPositionWhenPlaying();
        } else {
            mFirstTouch = false;
            if (mDownX < getWidth() * 0.5f) {
                mBrightness = true;
            } else {
                mChangeVolume = true;
                mGestureDownVolume = mAudioManager == null ? 0 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        if (mChangePosition) {
            long totalTimeDuration = getDuration();
            mSeekTimePosition = (long) (mDownPosition + deltaX * totalTimeDuration / width);
            mSeekTimePosition = Math.max(0, Math.min(mSeekTimePosition, totalTimeDuration));
            showProgressDialog(deltaX, CommonUtil.stringForTime(mSeekTimePosition), mSeekTimePosition,
                CommonUtil.stringForTime(totalTimeDuration), totalTimeDuration);
        } else if (mChangeVolume && mAudioManager != null) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float deltaV = -deltaY * max * 3 / height;
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) Math.max(0, mGestureDownVolume + deltaV), 0);
            int volumePercent = (int) (mGestureDownVolume * 100f / Math.max(max, 1) + (-deltaY) * 3 * 100 / height);
            showVolumeDialog(-deltaY, Math.max(0, Math.min(volumePercent, 100)));
        } else if (mBrightness && Math.abs(deltaY) > mThreshold) {
            onBrightnessSlide(-deltaY / height);
            mDownY = y;
        }
    }

    protected void onBrightnessSlide(float percent) {
        Activity activity = CommonUtil.scanForActivity(mContext);
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (mBrightnessData < 0) {
            mBrightnessData = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
        }
        mBrightnessData = Math.max(0.01f, Math.min(mBrightnessData + percent, 1f));
        lp.screenBrightness = mBrightnessData;
        activity.getWindow().setAttributes(lp);
        showBrightnessDialog(mBrightnessData);
    }

    protected void touchSurfaceUp() {
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        if (mChangePosition && getGSYVideoManager() != null
            && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            seekTo(mSeekTimePosition);
            long duration = getDuration();
            if (mProgressBar != null && duration > 0) {
                mProgressBar.setProgress((int) (mSeekTimePosition * 100 / duration));
            }
        }
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    protected void touchDoubleUp(MotionEvent e) {
        if (!mHadPlay) {
            return;
        }
        clickStartIcon();
    }

    protected void touchLongPress(MotionEvent e) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showDragProgressTextOnSeekBar(fromUser, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHadSeekTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
        }
        if (getGSYVideoManager() != null && mHadPlay) {
            seekTo((long) seekBar.getProgress() * getDuration() / Math.max(seekBar.getMax(), 1));
        }
        mHadSeekTouch = false;
    }

    /** Writes time text while the user drags the seek bar (progress in the bar's own scale). */
    protected void showDragProgressTextOnSeekBar(boolean fromUser, int progress) {
        if (fromUser && mCurrentTimeTextView != null) {
            long duration = getDuration();
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(progress * duration / Math.max(mProgressBar.getMax(), 1)));
        }
    }

    public void startProgressTimer() {
        startProgressTimer(300);
    }

    public void startProgressTimer(long delayTime) {
        cancelProgressTimer();
        mPostProgress = true;
        postDelayed(progressTask, delayTime);
    }

    public void cancelProgressTimer() {
        mPostProgress = false;
        removeCallbacks(progressTask);
    }

    protected void postProgressTask() {
        removeCallbacks(progressTask);
        postDelayed(progressTask, 300);
    }

    /** One tick of the progress timer: shows the progress, then asks for the next tick. */
    protected void onProgressTask() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            if (!checkIsPreviewEnd()) {
                setTextAndProgress(0);
            }
        }
        if (mPostProgress) {
            postProgressTask();
        }
    }

    /** Whether playback reached the end of what may be watched; the base player has no such end. */
    protected boolean checkIsPreviewEnd() {
        return false;
    }

    protected void setTextAndProgress(int secProgress) {
        setTextAndProgress(secProgress, false);
    }

    protected void setTextAndProgress(int secProgress, boolean forceChange) {
        long position = getCurrentPositionWhenPlaying();
        long duration = getDuration();
        long progress = position * 100 / (duration == 0 ? 1 : duration);
        setProgressAndTime(progress, secProgress, position, duration, forceChange);
    }

    /** progress and secProgress are percents, the times milliseconds. */
    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime,
                                      boolean forceChange) {
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null || mHadSeekTouch) {
            return;
        }
        if (!mTouchingProgressBar && (progress != 0 || forceChange)) {
            mProgressBar.setProgress((int) progress);
        }
        int buffered = getGSYVideoManager() == null ? 0 : getGSYVideoManager().getBufferedPercentage();
        mProgressBar.setSecondaryProgress(Math.max(buffered, (int) secProgress));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        if (currentTime > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
        if (mBottomProgressBar != null) {
            if (progress != 0 || forceChange) {
                mBottomProgressBar.setProgress((int) progress);
            }
            mBottomProgressBar.setSecondaryProgress(Math.max(buffered, (int) secProgress));
        }
    }

    protected void resetProgressAndTime() {
        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null) {
            return;
        }
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(0);
            mBottomProgressBar.setSecondaryProgress(0);
        }
    }

    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mPostDismiss = true;
        postDelayed(dismissControlTask, mDismissControlTime);
    }

    public void cancelDismissControlViewTimer() {
        mPostDismiss = false;
        removeCallbacks(dismissControlTask);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != mLastOrientation) {
            mLastOrientation = newConfig.orientation;
            onLandChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /** The screen turned to landscape (true) or portrait. */
    protected void onLandChanged(boolean isLand) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTimer();
        cancelDismissControlViewTimer();
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Copies what is being played from one view to another, for a view that takes over playback. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mMapHeadData = from.mMapHeadData;
        to.mOverrideExtension = from.mOverrideExtension;
        to.mLooping = from.mLooping;
        to.mSpeed = from.mSpeed;
        to.mPlayTag = from.mPlayTag;
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mCurrentState = from.mCurrentState;
        to.mBackUpPlayingBufferState = from.mBackUpPlayingBufferState;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
    }

    public abstract void hideAllWidget();

    protected abstract void onClickUiToggle(MotionEvent e);

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToError();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime,
                                               long totalTimeDuration);

    protected abstract void dismissProgressDialog();

    protected abstract void showVolumeDialog(float deltaY, int volumePercent);

    protected abstract void dismissVolumeDialog();

    protected abstract void showBrightnessDialog(float percent);

    protected abstract void dismissBrightnessDialog();
}
