/*
 * Finds the descendant of refresh content that really scrolls and drives it for the refresh
 * kernel. resolveTargetView walks down through nested-scrolling parents to pick targetView,
 * binding each match, and attachFixedViews wraps rootView in a FrameLayout that also hosts the
 * pinned top and bottom views. During a pull, applyTranslation shifts content and pinned views by
 * the offset. startScrollAnimation hands back this object as the animator listener that scrolls
 * targetView frame by frame. Boundary checks go to a shared ContentScrollChecker, which setState
 * can replace or extend with a delegate.
 */
package app.scroll;

import api.NestedScrollTarget;
import api.RefreshKernel;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingChild;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.kernel.R;

import java.util.LinkedList;

import app.refresh.ContentScrollChecker;

import listener.NestedScrollable;
import listener.ScrollState;

import util.ScrollBinder;
import util.ScrollUtils;

import androidx.annotation.NonNull;

public class NestedScrollHelper implements NestedScrollTarget, NestedScrollable, ValueAnimator.AnimatorUpdateListener {
    /**
     * Translated by applyTranslation and searched there for the top and bottom ids; it stays the
     * constructor's view after attachFixedViews replaces rootView.
     */
    public View contentView;
    public View fixedBottomView;
    public View fixedTopView;
    public boolean flingEnabled;
    public boolean scrollEnabled;
    /**
     * Last animated value seen, so each frame scrolls only by the difference from the previous
     * one.
     */
    public int scrollOffset;
    public ContentScrollChecker state;
    /**
     * Equals rootView when no scrollable descendant was resolved.
     */
    public View targetView;
    public View rootView;

    public NestedScrollHelper(@NonNull View view) {
        this.scrollOffset = 0;
        this.scrollEnabled = true;
        this.flingEnabled = true;
        this.state = new ContentScrollChecker();
        this.targetView = view;
        this.contentView = view;
        this.rootView = view;
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        ContentScrollChecker state = this.state;
        state.reversed = enabled;
    }

    @Override
    public void handleTouchEvent(MotionEvent event) {
        ContentScrollChecker state = this.state;
        PointF point = new PointF(event.getX(), event.getY());
        // Subtracting rootView's left and top makes the point relative to rootView before
        // hit-testing.
        point.offset(-this.rootView.getLeft(), -this.rootView.getTop());
        // Re-testing happens only while a child is targeted; hitTestChild never returns rootView,
        // so once targetView equals rootView it stays.
        if (this.targetView != this.rootView) {
            this.targetView = hitTestChild(this.rootView, point, this.targetView);
        }
        state.touchPoint = this.targetView == this.rootView ? null : point;
    }

    @Override
    @NonNull
    public View getTargetView() {
        return this.targetView;
    }

    // Breadth-first search for the first scrollable view; falls back to the given view
    public View findScrollableChild(View view, boolean isSubView) {
        LinkedList linkedList = new LinkedList();
        linkedList.add(view);
        View found = null;
        while (linkedList.size() > 0 && found == null) {
            View current = (View) linkedList.poll();
            if (current != null) {
                // With isSubView false the start view itself is never accepted, but its children
                // are still queued. For example, a scrollable start view is skipped and its
                // descendants are searched.
                if ((isSubView || current != view) && ScrollUtils.isScrollable(current)) {
                    found = current;
                } else if (current instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) current;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        linkedList.add(viewGroup.getChildAt(i));
                    }
                }
            }
        }
        return found != null ? found : view;
    }

    /**
     * Positive dy goes to the view with topId instead of contentView, and negative dy to the
     * bottomId view. The unused direction is reset only if still translated that way. Example: dy
     * 30 with a top view gives it and fixedTopView 30, with contentView at 0. dy -20 with no ids
     * moves contentView and fixedBottomView by -20.
     */
    @Override
    public void applyTranslation(int dy, int topId, int bottomId) {
        boolean handled = false;
        if (topId != View.NO_ID) {
            View findViewById = this.contentView.findViewById(topId);
            if (findViewById != null) {
                if (dy > 0) {
                    handled = true;
                    findViewById.setTranslationY(dy);
                } else if (findViewById.getTranslationY() > 0.0f) {
                    findViewById.setTranslationY(0.0f);
                }
            }
        }
        if (bottomId != View.NO_ID) {
            View findViewById2 = this.contentView.findViewById(bottomId);
            if (findViewById2 != null) {
                if (dy < 0) {
                    findViewById2.setTranslationY(dy);
                    handled = true;
                } else if (findViewById2.getTranslationY() < 0.0f) {
                    findViewById2.setTranslationY(0.0f);
                }
            }
        }
        if (handled) {
            this.contentView.setTranslationY(0.0f);
        } else {
            this.contentView.setTranslationY(dy);
        }
        if (this.fixedTopView != null) {
            this.fixedTopView.setTranslationY(Math.max(0, dy));
        }
        if (this.fixedBottomView != null) {
            this.fixedBottomView.setTranslationY(Math.min(0, dy));
        }
    }

    @Override
    public boolean canHandleTouch() {
        return this.flingEnabled && this.state.canHandle(this.rootView);
    }

    @Override
    @NonNull
    public View getView() {
        return this.rootView;
    }

    @Override
    public void setFlags(boolean scrollEnabled, boolean flingEnabled) {
        this.scrollEnabled = scrollEnabled;
        this.flingEnabled = flingEnabled;
    }

    @Override
    public boolean isScrollEnabled() {
        return this.scrollEnabled && this.state.canScroll(this.rootView);
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener startScrollAnimation(int scrollOffset) {
        // Returns this listener only while targetView has room in the requested direction: a
        // negative offset needs canScrollVertically(1), a positive one canScrollVertically(-1).
        // Zero or no target yields null. The offset becomes the first frame's baseline.
        if (this.targetView != null && scrollOffset != 0 && ((scrollOffset < 0 && this.targetView.canScrollVertically(1)) || (scrollOffset > 0 && this.targetView.canScrollVertically(-1)))) {
            this.scrollOffset = scrollOffset;
            return this;
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int intValue = ((Integer) animation.getAnimatedValue()).intValue();
        try {
            // The delta is scaled by scaleY and truncated to int. For example, previous 100, value
            // 80 and scaleY 1 give -20.
            int delta = (int) ((intValue - this.scrollOffset) * this.targetView.getScaleY());
            if (this.targetView instanceof AbsListView) {
                ScrollUtils.scrollListBy((AbsListView) this.targetView, delta);
            } else {
                this.targetView.scrollBy(0, delta);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Updated even when scrolling threw, so the next frame measures from here and does not
        // replay the lost delta.
        this.scrollOffset = intValue;
    }

    @Override
    public void attachFixedViews(RefreshKernel kernel, View topFixedView, View bottomFixedView) {
        // The target is resolved even when there are no fixed views to pin.
        resolveTargetView(this.rootView, kernel);
        if (topFixedView == null && bottomFixedView == null) {
            return;
        }
        this.fixedTopView = topFixedView;
        this.fixedBottomView = bottomFixedView;
        // rootView moves into a new FrameLayout at its old index, and the frame becomes rootView
        // so the pinned views can be layered over it.
        FrameLayout frameLayout = new FrameLayout(this.rootView.getContext());
        int indexOfChild = kernel.getRefreshContent().getLayout().indexOfChild(this.rootView);
        kernel.getRefreshContent().getLayout().removeView(this.rootView);
        frameLayout.addView(this.rootView, 0, new ViewGroup.LayoutParams(-1, -1));
        kernel.getRefreshContent().getLayout().addView(frameLayout, indexOfChild, this.rootView.getLayoutParams());
        this.rootView = frameLayout;
        if (topFixedView != null) {
            topFixedView.setTag(R.id.srl_tag, "fixed-top");
            ViewGroup.LayoutParams layoutParams = topFixedView.getLayoutParams();
            // Requires the fixed view to sit in a ViewGroup. A Space of its measured height keeps
            // its old slot, so the surrounding layout keeps the gap.
            ViewGroup topParent = (ViewGroup) topFixedView.getParent();
            int topIndex = topParent.indexOfChild(topFixedView);
            topParent.removeView(topFixedView);
            layoutParams.height = ScrollUtils.getViewHeight(topFixedView);
            topParent.addView(new Space(this.rootView.getContext()), topIndex, layoutParams);
            frameLayout.addView(topFixedView, 1, layoutParams);
        }
        if (bottomFixedView != null) {
            bottomFixedView.setTag(R.id.srl_tag, "fixed-bottom");
            ViewGroup.LayoutParams bottomParams = bottomFixedView.getLayoutParams();
            ViewGroup bottomParent = (ViewGroup) bottomFixedView.getParent();
            int bottomIndex = bottomParent.indexOfChild(bottomFixedView);
            bottomParent.removeView(bottomFixedView);
            // Params are copied before the height change. Gravity 80 is Gravity.BOTTOM. Inserting
            // at index 1 pushes an earlier top view to index 2.
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(bottomParams);
            bottomParams.height = ScrollUtils.getViewHeight(bottomFixedView);
            bottomParent.addView(new Space(this.rootView.getContext()), bottomIndex, bottomParams);
            frameParams.gravity = 80;
            frameLayout.addView(bottomFixedView, 1, frameParams);
        }
    }

    @Override
    public void setState(ScrollState state) {
        // A ContentScrollChecker replaces the checker outright; any other ScrollState only becomes
        // the current checker's delegate.
        if (state instanceof ContentScrollChecker) {
            this.state = (ContentScrollChecker) state;
            return;
        }
        this.state.delegate = state;
    }

    // Descends through nested-scrolling parents until a view that scrolls itself is found
    public void resolveTargetView(View view, RefreshKernel kernel) {
        // Edit mode comes from rootView, not the argument; in edit mode nothing is bound.
        boolean isInEditMode = this.rootView.isInEditMode();
        View scrollable;
        // The first pass lets the start view itself match; later passes search only below the last
        // match, continuing while it is a NestedScrollingParent but not a NestedScrollingChild.
        for (scrollable = null; scrollable == null || scrollable instanceof NestedScrollingParent && !(scrollable instanceof NestedScrollingChild); scrollable = view) {
            view = findScrollableChild(view, scrollable == null);
            // findScrollableChild returns its argument when nothing scrollable lies below, so an
            // identical result ends the descent.
            if (view == scrollable) {
                break;
            }
            if (!isInEditMode) {
                ScrollBinder.bind(view, kernel, this);
            }
        }
        // After the first pass scrollable is set, so with no scrollable descendant the start view
        // becomes targetView.
        if (scrollable != null) {
            this.targetView = scrollable;
        }
    }

    // Finds the topmost child under the point, descending into pagers and non-scrollable containers
    public View hitTestChild(View view, PointF childPoint, View checkView) {
        if (!(view instanceof ViewGroup) || childPoint == null) {
            return checkView;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        PointF offset = new PointF();
        // Scanning from the last child lets the topmost overlapping sibling win.
        for (int i = childCount; i > 0; i--) {
            View childAt = viewGroup.getChildAt(i - 1);
            if (ScrollUtils.isPointInChild(viewGroup, childAt, childPoint.x, childPoint.y, offset)) {
                // Pagers and non-scrollable children are searched with the point shifted into
                // their coordinates, then shifted back so the PointF that handleTouchEvent stores
                // stays root-relative.
                if ((childAt instanceof ViewPager) || !ScrollUtils.isScrollable(childAt)) {
                    childPoint.offset(offset.x, offset.y);
                    childAt = hitTestChild(childAt, childPoint, checkView);
                    childPoint.offset(-offset.x, -offset.y);
                }
                return childAt;
            }
        }
        return checkView;
    }
}
