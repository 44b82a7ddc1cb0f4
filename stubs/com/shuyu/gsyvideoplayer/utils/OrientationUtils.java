// Stand-in for GSYVideoPlayer's OrientationUtils (not served): turns the activity between portrait
// and landscape for a player view, on click or, when enabled, as the device rotates.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private OrientationEventListener mOrientationEventListener;
    private int mIsLand;
    private boolean mEnable = true;
    private boolean mRotateWithSystem = true;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        mActivity = activity;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!mEnable || !mRotateWithSystem || rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                boolean portrait = (rotation >= 0 && rotation <= 30) || rotation >= 330;
                boolean landscape = (rotation >= 230 && rotation <= 310) || (rotation >= 50 && rotation <= 130);
                // A turn picked by resolveByClick is undone at the next upright reading while the
                // device is still held upright; the library's OrientationUtils keeps a clicked
                // turn until the device itself turns to match.
                if (portrait && mIsLand != 0) {
                    setLand(0);
                } else if (landscape && mIsLand == 0) {
                    setLand(rotation >= 230 ? 1 : 2);
                }
            }
        };
        mOrientationEventListener.enable();
    }

    private void setLand(int isLand) {
        mIsLand = isLand;
        mActivity.setRequestedOrientation(isLand == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            : isLand == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /** Portrait goes to landscape, landscape back to portrait. */
    public void resolveByClick() {
        setLand(mIsLand == 0 ? 1 : 0);
    }

    /** Back to portrait; answers 500 (ms to wait for the turn) when a turn was needed, else 0. */
    public int backToProtVideo() {
        if (mIsLand == 0) {
            return 0;
        }
        setLand(0);
        return 500;
    }

    /** 0 portrait, 1 landscape, 2 reverse landscape. */
    public int getIsLand() {
        return mIsLand;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public void releaseListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
    }
}
