// Stand-in for GSYVideoPlayer's GSYRenderView (not served): the TextureView a player view shows the
// picture in. It sizes itself to the video by GSYVideoType's show type and hands its Surface to the
// player while it exists.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class GSYRenderView {
    /** Where the picture goes and how big the video is. */
    public interface Host {
        void onSurfaceAvailable(Surface surface);

        void onSurfaceDestroyed(Surface surface);

        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }

    private RenderTextureView mShowView;

    /** Puts a new TextureView into container, centred, replacing nothing else that is there. */
    public void addView(Context context, ViewGroup container, Host host) {
        mShowView = new RenderTextureView(context, host);
        int size = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_DEFAULT
            ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        container.addView(mShowView, params);
    }

    public View getShowView() {
        return mShowView;
    }

    /** Measures the picture again, after the video size or the show type changed. */
    public void refresh() {
        if (mShowView != null) {
            mShowView.requestLayout();
        }
    }

    public void release() {
        if (mShowView != null) {
            mShowView.releaseSurface();
            mShowView = null;
        }
    }

    private static final class RenderTextureView extends TextureView implements TextureView.SurfaceTextureListener {
        private final Host mHost;
        private Surface mSurface;

        RenderTextureView(Context context, Host host) {
            super(context);
            mHost = host;
            setSurfaceTextureListener(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int videoWidth = mHost.getCurrentVideoWidth();
            int videoHeight = mHost.getCurrentVideoHeight();
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            int showType = GSYVideoType.getShowType();
            if (videoWidth > 0 && videoHeight > 0 && showType != GSYVideoType.SCREEN_MATCH_FULL) {
                float ratio = showType == GSYVideoType.SCREEN_TYPE_16_9 ? 16f / 9f
                    : showType == GSYVideoType.SCREEN_TYPE_4_3 ? 4f / 3f : (float) videoWidth / videoHeight;
                boolean wider = width > height * ratio;
                // Full crops to fill the view; the other types fit the picture inside it.
                if (wider == (showType == GSYVideoType.SCREEN_TYPE_FULL)) {
                    height = (int) (width / ratio);
                } else {
                    width = (int) (height * ratio);
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            mSurface = new Surface(surfaceTexture);
            mHost.onSurfaceAvailable(mSurface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            releaseSurface();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }

        void releaseSurface() {
            if (mSurface != null) {
                mHost.onSurfaceDestroyed(mSurface);
                mSurface.release();
                mSurface = null;
            }
        }
    }
}
