/*
 * Handles touches on a floating window so the window follows the finger. On press it stores the
 * touch point in view coordinates. On each move it turns the raw screen point into window-relative
 * coordinates, moves by the offset from that stored point, and switches into dragging once touch
 * slop is crossed. On release or cancel it can either restore a position saved in SnifferState or
 * save the current one, then ends the drag and returns whether a drag took place.
 */
package com.quatelin.media.video;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.quatelin.media.R;

import floatview.Continuation;

import app.common.SnifferState;

// ══════════════════════════════════════════════════════════════════════════════
/**
 * 可拖拽视频播放器触摸处理器
 * 
 * <p>功能：</p>
 * <ul>
 *   <li>实时追踪用户手指触摸位置</li>
 *   <li>实现View的拖拽跟随手指移动</li>
 *   <li>松手时按需恢复或更新播放器位置</li>
 * </ul>
 */
public class DraggableVideoPlayer extends Continuation {


    /**
     * 状态栏高度
     */
    public int statusBarHeight = BarUtils.getStatusBarHeight();
    /**
     * When true, release asks SnifferState whether to move back to the saved window position or
     * record the current position instead.
     */
    public boolean snapToEdge = false;

    // ────────────────────────
    // 拖拽检测
    // ────────────────────────
    
    public boolean dragging;
    /**
     * Local touch point from ACTION_DOWN, subtracted from the window-relative pointer on every
     * move.
     */
    public float downX;
    public float downY;

    /**
     * 获取当前是否处于拖拽状态
     * 供外部检测用户是否正在拖拽播放器
     * @return true 表示用户正在拖拽播放器，false 表示未拖拽
     */
    public boolean isDragging() {
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent me) {
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = me.getX();
                downY = me.getY();
                dragging = false;
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = me.getRawX() - getLeftOffset();
                int top = getTopOffset();
                // A top offset of zero or less falls back to the status bar height, e.g. raw y
                // 500, top 0, status bar 60 gives y 440.
                if (top <= 0) {
                    top = statusBarHeight;
                }
                float y = me.getRawY() - top;
                
                // Offsets are clamped at 0, e.g. x 30 with downX 50 gives dx 0, so moveTo never
                // gets a negative value.
                float dx = Math.max(x - downX, 0);
                float dy = Math.max(y - downY, 0);

                moveTo(dx, dy);

                // After the first slop crossing, each move only calls onDragging and the slop test
                // is skipped.
                if (dragging) {
                    onDragging();
                    return false;
                }

                if (exceedsTouchSlop(downX, me.getX(), downY, me.getY())) {
                    dragging = true;
                    onDragStart();
                    return false;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (snapToEdge) {
                    SnifferState state = SnifferState.INSTANCE;
                    // Each argument calls getAudioPlayerLocation again, which looks up the view
                    // and reads its screen position.
                    if (state.shouldRestorePosition(getAudioPlayerLocation()[0], getAudioPlayerLocation()[1])) {
                        // 恢复到保存的位置
                        moveTo(state.getWindowX(), state.getWindowY());
                    } else {
                        // 更新保存的位置
                        state.resetAudioPosition(getAudioPlayerLocation()[0], getAudioPlayerLocation()[1], getFloatConfig().getLocation().x, getFloatConfig().getLocation().y);
                    }
                }
                if (dragging) {
                    onDragEnd(); // Only call if dragging occurred
                }
                // 返回本次是否发生拖拽，随后重置状态
                boolean wasDragging = dragging;
                dragging = false;
                return wasDragging;
            }
        }
        return false;
    }

    public final int[] getAudioPlayerLocation() {
        // Requires the float view to contain a view with the audioPlayer id.
        View view = getFloatView().findViewById(R.id.audioPlayer);

        int[] parentViewPos = new int[2];
        view.getLocationOnScreen(parentViewPos); // 获取全局坐标
        return parentViewPos;
    }
}
