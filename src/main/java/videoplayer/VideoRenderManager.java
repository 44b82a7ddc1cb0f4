/*
 * Owns one render view for video output and passes calls through to it. createRenderView picks a
 * surface, texture or GL view from the global render type in GSYVideoType and stores it in
 * renderView. Almost every other method forwards to that object or its underlying Android View,
 * and does nothing, or returns null or 0, while renderView is still null. Calls made before
 * createRenderView therefore have no effect, except getRenderLayoutParams and getRenderRotation,
 * which dereference renderView directly. addViewCentered and getShowTypeLayoutSize are static
 * helpers that size and centre a view in its container from the global show type.
 */
package videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import java.io.File;

import player.BasePlayer;
import player.FrameSaveListener;
import renderer.GLRenderer;
import user.UserManager;

public class VideoRenderManager {

    /**
     * Set by createRenderView, but public, so it can also be replaced directly. Each guarded
     * method reads it once into a local before use.
     */
    public IGSYRenderView renderView;

    // MATCH_PARENT (-1) for the default show type, WRAP_CONTENT (-2) otherwise
    public static int getShowTypeLayoutSize() {
        return GSYVideoType.getShowType() != 0 ? -2 : -1;
    }

    /**
     * Adds view with both width and height from getShowTypeLayoutSize, centred in the parent: rule
     * 13 is RelativeLayout.CENTER_IN_PARENT and gravity 17 is Gravity.CENTER. RelativeLayout is
     * checked first. A container that is neither a RelativeLayout nor a FrameLayout falls through
     * both branches, and the view is not added at all.
     */
    public static void addViewCentered(ViewGroup viewGroup, View view) {
        int showTypeLayoutSize = getShowTypeLayoutSize();
        if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(showTypeLayoutSize, showTypeLayoutSize);
            layoutParams.addRule(13);
            viewGroup.addView(view, layoutParams);
        } else if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(showTypeLayoutSize, showTypeLayoutSize);
            layoutParams2.gravity = 17;
            viewGroup.addView(view, layoutParams2);
        }
    }

    /**
     * high is passed through unchanged. With no render view yet, the player is not attached, and
     * nothing here keeps it for a later attempt.
     */
    public void attachPlayer(BasePlayer basePlayer, boolean high) {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.查LL(basePlayer, high);
        }
    }

    /**
     * Same as saveFrame with high set to false.
     */
    public void captureFrame(File file, FrameSaveListener frameSaveListener) {
        saveFrame(file, false, frameSaveListener);
    }

    public Bitmap getCurrentFrame() {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            return view.查9l99l9();
        }
        return null;
    }

    /**
     * Requires createRenderView to have run. Unlike the guarded methods, this reads renderView
     * without a null check, so calling it earlier throws NullPointerException.
     */
    public ViewGroup.LayoutParams getRenderLayoutParams() {
        return this.renderView.getRenderView().getLayoutParams();
    }

    /**
     * Same precondition as getRenderLayoutParams.
     */
    public float getRenderRotation() {
        return this.renderView.getRenderView().getRotation();
    }

    public Bitmap getScreenshot() {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            return view.lLll();
        }
        return null;
    }

    public View getRenderView() {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            return view.getRenderView();
        }
        return null;
    }

    /**
     * Returns 0, here and in getRenderHeight, both when no render view exists and when the view
     * has not been laid out yet. A 0 alone does not tell the two cases apart.
     */
    public int getRenderWidth() {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            return view.getRenderView().getWidth();
        }
        return 0;
    }

    public int getRenderHeight() {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            return view.getRenderView().getHeight();
        }
        return 0;
    }

    /**
     * Reads GSYVideoType.getRenderType() to choose the backend: 1 gives a surface view, 2 a GL
     * view, and any other value, including 0, a texture view. Only the GL branch uses
     * effectFilter, transform, gLRenderer and renderMode. Each call overwrites renderView, and
     * this method does nothing with the previous object first, so repeated calls are left for the
     * caller to manage.
     */
    public void createRenderView(Context context, ViewGroup viewGroup, int rotate, UserManager userManager, MeasureHelper.MeasureFormVideoParamsListener measureFormVideoParamsListener, GSYVideoGLView.ShaderInterface effectFilter, float[] transform, GLRenderer gLRenderer, int renderMode) {
        if (GSYVideoType.getRenderType() == 1) {
            this.renderView = GSYSurfaceView.addSurfaceView(context, viewGroup, rotate, userManager, measureFormVideoParamsListener);
            return;
        }
        if (GSYVideoType.getRenderType() != 2) {
            this.renderView = GSYTextureView.addTextureView(context, viewGroup, rotate, userManager, measureFormVideoParamsListener);
        } else {
            this.renderView = GSYVideoGLView.addGLView(context, viewGroup, rotate, userManager, measureFormVideoParamsListener, effectFilter, transform, gLRenderer, renderMode);
        }
    }

    /**
     * Only redraws the view; requestRenderLayout triggers a new measure and layout pass instead.
     */
    public void invalidateRender() {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.getRenderView().invalidate();
        }
    }

    public void refreshRender() {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.l查查9lL6();
        }
    }

    public void requestRenderLayout() {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.getRenderView().requestLayout();
        }
    }

    public void resetRender() {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.LlLL69L9查();
        }
    }

    /**
     * high is forwarded as is, while captureFrame fixes it to false. With no render view, nothing
     * is saved and frameSaveListener is not passed on.
     */
    public void saveFrame(File file, boolean high, FrameSaveListener frameSaveListener) {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.saveFrame(file, high, frameSaveListener);
        }
    }

    public void setEffectFilter(GSYVideoGLView.ShaderInterface effectFilter) {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.setGLEffectFilter(effectFilter);
        }
    }

    public void setMvpMatrix(float[] matrix) {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.setGLMVPMatrix(matrix);
        }
    }

    /**
     * Same as attachPlayer with high set to false.
     */
    public void setPlayer(BasePlayer basePlayer) {
        attachPlayer(basePlayer, false);
    }

    public void setRenderLayoutParams(ViewGroup.LayoutParams layoutParams) {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.getRenderView().setLayoutParams(layoutParams);
        }
    }

    public void setRenderMode(int mode) {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.setRenderMode(mode);
        }
    }

    /**
     * Rotates the underlying Android View; getRenderRotation reads back this same value.
     */
    public void setRenderRotation(float rotation) {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.getRenderView().setRotation(rotation);
        }
    }

    public void setRenderTransform(Matrix matrix) {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.setRenderTransform(matrix);
        }
    }

    public void setRenderer(GLRenderer gLRenderer) {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.setGLRenderer(gLRenderer);
        }
    }

    public void updateRenderView() {
        IGSYRenderView view = this.renderView;
        if (view != null) {
            view.Ll69查l66();
        }
    }
}
