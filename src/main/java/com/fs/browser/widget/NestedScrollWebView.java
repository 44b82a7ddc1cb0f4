/*
 * Lets a WebView take part in vertical nested scrolling, so an enclosing nested-scrolling parent
 * can take drag distance before and after the page scrolls. Every NestedScrollingChild method
 * forwards to the one NestedScrollingChildHelper that each constructor builds, and each
 * constructor then turns nested scrolling on. onTouchEvent runs the sequence: start on down, a
 * pre-scroll and then a scroll dispatch on each move, and stop on up, cancel or pointer changes.
 * lastY, nestedYOffset and cancelSent carry state between the events of one gesture.
 */
package com.fs.browser.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
  /**
   * Y of the previous move, reduced by how far the parent shifted this view, so the next delta
   * measures finger travel rather than the view's own movement.
   */
  public int lastY;
  /**
   * Filled by the helper with how far this view moved in its window during a dispatch; index 1 is
   * the vertical axis.
   */
  public final int[] scrollOffset = new int[2];
  /**
   * Filled by the helper with the part of the drag the parent took in the pre-scroll; index 1 is
   * vertical.
   */
  public final int[] scrollConsumed = new int[2];
  /**
   * Running total of the window shifts in the current gesture, reset to 0 on each ACTION_DOWN.
   */
  public int nestedYOffset;
  /**
   * True once an ACTION_CANCEL has gone to the WebView because the parent took over the drag.
   */
  public boolean cancelSent;

  public final NestedScrollingChildHelper childHelper;

  public NestedScrollWebView(Context context) {
    super(context);
    childHelper = new NestedScrollingChildHelper(this);
    setNestedScrollingEnabled(true);
  }

  public NestedScrollWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    childHelper = new NestedScrollingChildHelper(this);
    setNestedScrollingEnabled(true);
  }

  public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    childHelper = new NestedScrollingChildHelper(this);
    setNestedScrollingEnabled(true);
  }

  @Override public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
    return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
  }

  @Override public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
    return childHelper.dispatchNestedPreFling(velocityX, velocityY);
  }

  @Override
  public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
    return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
  }

  @Override public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
      int dyUnconsumed, int[] offsetInWindow) {
    return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
  }

  @Override public boolean hasNestedScrollingParent() {
    return childHelper.hasNestedScrollingParent();
  }

  @Override
  public boolean isNestedScrollingEnabled() {
    return childHelper.isNestedScrollingEnabled();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override public boolean onTouchEvent(MotionEvent recevedEvent) {
    boolean handledTouchEvent = false;
    // Copy of the incoming event that the move branch shifts and hands to the WebView.
    MotionEvent event = MotionEvent.obtain(recevedEvent);
    final int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      nestedYOffset = 0;
    }
    // Read before any shift, in this view's coordinates.
    final int eventY = (int) event.getY();
    recevedEvent.offsetLocation(0, nestedYOffset);
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        cancelSent = false;
        lastY = eventY;
        startNestedScroll(SCROLL_AXIS_VERTICAL);
        handledTouchEvent = super.onTouchEvent(recevedEvent);
        break;
      case MotionEvent.ACTION_MOVE:
        // Positive when the finger moves up: lastY 500 and eventY 470 give deltaY 30.
        int deltaY = lastY - eventY;
        if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
          // The parent had first claim, so if it took 10 of 30 pixels, 20 are left for the page.
          deltaY -= scrollConsumed[1];
          event.offsetLocation(0, scrollOffset[1]);
          nestedYOffset += scrollOffset[1];
        }
        lastY = eventY - scrollOffset[1];
        int oldY = getScrollY();
        // Clamped because the page can't scroll above its top: scrollY 5 and deltaY -20 give
        // newScrollY 0, dyConsumed -5 and dyUnconsumed -15, and those -15 are offered to the
        // parent next.
        int newScrollY = Math.max(0, oldY + deltaY);
        int dyConsumed = newScrollY - oldY;
        int dyUnconsumed = deltaY - dyConsumed;
        if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
          lastY -= scrollOffset[1];
          event.offsetLocation(0, scrollOffset[1]);
          nestedYOffset += scrollOffset[1];
        }
        // Any pre-scroll consumption or window shift in this move means the parent is moving.
        if (scrollConsumed[1] != 0 || scrollOffset[1] != 0) {
          // The parent is scrolling: cancel the WebView's own gesture once
          if (!cancelSent) {
            cancelSent = true;
            MotionEvent cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            super.onTouchEvent(cancelEvent);
          }
        } else {
          if (cancelSent) {
            cancelSent = false;
            // Scrolling has passed back to the page, so the WebView gets this move as a fresh down
            // and starts a new gesture from here.
            event.setAction(MotionEvent.ACTION_DOWN);
            super.onTouchEvent(event);
          } else {
            handledTouchEvent = super.onTouchEvent(event);
          }
          event.recycle();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_CANCEL:
        // The nested scroll ends before the WebView sees the event.
        stopNestedScroll();
        handledTouchEvent = super.onTouchEvent(recevedEvent);
        break;
    }
    return handledTouchEvent;
  }

  @Override
  public void setNestedScrollingEnabled(boolean enabled) {
    childHelper.setNestedScrollingEnabled(enabled);
  }

  @Override
  public boolean startNestedScroll(int axes) {
    return childHelper.startNestedScroll(axes);
  }

  @Override
  public void stopNestedScroll() {
    childHelper.stopNestedScroll();
  }
}
