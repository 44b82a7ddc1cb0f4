/*
 * Helpers for the soft keyboard: showing, hiding, toggling and querying the input method, plus
 * tracking keyboard height from window layout. addKeyboardListener registers a global-layout
 * callback on the activity's decor view. It compares the visible window frame with the content
 * area and reports each change in keyboard state or height to a KeyboardListener.
 * attachKeyboardTranslation builds on it to move an anchor view above the keyboard and slide it
 * back when the keyboard closes.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具类
 */
public class KeyboardUtils2 {

    /**
     * Toggle the soft input display or not.
     * 切换软键盘显示与否.
     */
    public static void toggleSoftInput2(Context context) {
        if (context == null) return;
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Shows the soft input for the view after the given delay.
     */
    public static void showSoftInputDelayed(final View view, long millis) {
        if (view == null) return;
        // Posts to the view's message queue, so the show runs after about millis milliseconds and
        // goes through showSoftInput's focus handling.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(view);
            }
        }, millis);
    }

    /**
     * Hide the soft input display.
     */
    public static void hideSoftInput(final Activity activity) {
        if (activity == null) return;

        // The decor view is used only for its window token, so the keyboard is hidden for the
        // activity window whichever view has focus.
        View view = activity.getWindow().getDecorView().getRootView();
        try {
            InputMethodManager imm;
            imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) return;
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Hide the soft input display.
     */
    public static void hideSoftInput(View view) {
        try {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager == null) return;
            // Uses flag 0 here, unlike the HIDE_NOT_ALWAYS used by the Activity overload. Any
            // exception, including one from a null view, is printed and swallowed.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否激活
     */
    public static boolean isKeyboardActive(View inputView) {
        try {

            // Takes the service from BasePopupSDK.getApplication(), not from the view. Any exception yields
            // false.
            InputMethodManager imm = (InputMethodManager) razerdp.basepopup.BasePopupSDK.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {

                // Reports whether this view is the input method's current target, not whether the
                // keyboard is on screen.
                return imm.isActive(inputView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Show the soft input display.
     */
    public static void showSoftInput(View view) {
        if (view == null) return;
        // If the view lacks focus, focus is requested through TouchUtils and the focused
        // descendant, if any, becomes the target of showSoftInput.
        if (!view.hasFocus()) {
            TouchUtils.requestFocus(view);
            View viewNeedFocus = view.findFocus();
            if (viewNeedFocus != null) {
                view = viewNeedFocus;
            }
        }
        InputMethodManager imm;
        imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 监听键盘的变化并偏移视图，使输入内容不被键盘遮挡；键盘收起时视图动画复位。
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attachKeyboardTranslation(final View anchor) {
        // Returns null and registers nothing when the anchor is null or no Activity is found for
        // its context.
        if (anchor == null) {
            return null;
        }
        Activity activity = UserManager.getActivity(anchor.getContext());
        if (activity == null) {
            return null;
        }
        return addKeyboardListener(activity, new KeyboardUtils2.KeyboardListener() {
            // Reused buffer for the anchor's screen position, refilled on each show event.
            int[] location = new int[]{0, 0};
    @Override
    public void onKeyboardChanged(Rect bounds, boolean isShowing) {
                if (isShowing) {
        anchor.getLocationOnScreen(location);
            // Gives the distance from the anchor's bottom edge to the keyboard top. For example,
            // keyboard top 1500, anchor top 1400 and height 200 give 1500 - 1600 = -100, which
            // moves the anchor up 100 px. getLocationOnScreen already includes the current
            // translation, so the offset is added to it rather than replacing it.
            int offset = bounds.top - (anchor.getHeight() + location[1]);
            anchor.setTranslationY(anchor.getTranslationY() + offset);
        } else {
            // On close, the anchor returns to translation 0 with a 300 ms animation that starts
            // after a 100 ms delay.
            anchor.animate()
            .translationY(0f)
            .setDuration(300)
            .setStartDelay(100)
            .start();
        }
    }
        });
    }

    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(Activity activity, KeyboardListener keyboardListener) {
        if (activity == null || keyboardListener == null) {
            return null;
        }
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      // The Rects are reused across layout passes. lastKeyboardHeight and keyboardOpen hold the
      // last reported state for de-duplication.
      Rect visibleFrame = new Rect();
      Rect keyboardRect = new Rect();
      Rect contentRect = new Rect();
      int lastKeyboardHeight;
      boolean keyboardOpen;

    @Override
    public void onGlobalLayout() {
        View contentView = decorView.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        // The content bounds are measured only while still empty. An empty measurement is retried
        // on the next layout pass.
        if (contentRect.isEmpty()) {
            ViewParent parent = contentView.getParent();
            // Climbs until the parent's parent is the decor view or is not a View, normally
            // stopping at the decor view's direct child.
            while (parent.getParent() != decorView && parent.getParent() instanceof View) {
                parent = parent.getParent();
            }
            View target = (View) parent;
            contentRect.set(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        }
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        // The keyboard area is taken as the strip from the visible frame's bottom down to the
        // content bottom, across the visible width.
        keyboardRect.set(visibleFrame.left, visibleFrame.bottom, visibleFrame.right, contentRect.bottom);
        // The keyboard counts as showing only when that strip is taller than a quarter of the
        // content height and the input method is active. For example, content 2000 px tall gives a
        // threshold of 500, so a strip from 1200 to 2000 (800 px) qualifies.
        boolean isShowing = keyboardRect.height() > (contentRect.height() >> 2)
                    && isInputMethodActive();
            // The listener fires only when the open state or the strip height changed since the
            // last report.
            if (isShowing == keyboardOpen && keyboardRect.height() == lastKeyboardHeight) {
        return;
        }
        keyboardOpen = isShowing;
            lastKeyboardHeight = keyboardRect.height();
            keyboardListener.onKeyboardChanged(keyboardRect, isShowing);
    }
    };
        // Registration goes through TouchUtils, and the same listener object is returned.
        TouchUtils.addGlobalLayoutListener(decorView, globalLayoutListener);
        return globalLayoutListener;
    }

    public static boolean isInputMethodActive() {
        try {
            // Queries the input method through BasePopupSDK's application; any exception yields
            // false.
            InputMethodManager imm = (InputMethodManager) razerdp.basepopup.BasePopupSDK.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                return imm.isActive();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface KeyboardListener {
        void onKeyboardChanged(Rect bounds, boolean isShowing);
    }


}
