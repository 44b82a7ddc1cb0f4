/*
 * Shows toasts from a custom layout near the bottom of the screen, from any thread. The static
 * entry points resolve the text and fill in a default duration and offset through show$default.
 * show drops blank text and posts to the UI thread, and showToast cancels the previous toast
 * before showing a new one. The latest toast is held only weakly in toastRef, which cancelToast
 * reads and clears.
 */
package app.common;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.quatelin.libbase.base.BaseApplication;
import com.quatelin.libresource.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import androidx.annotation.StringRes;
import app.common.ext.CommonExtKt;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

/**
 * 描述：吐司封装类，使用自定义的布局文件，显示在屏幕底部。
 */
public final class ToastHelper {
    @Nullable
    public static WeakReference<Toast> toastRef;
    @NotNull
    public static final ToastHelper INSTANCE = new ToastHelper();

    /**
     * 使用默认的y轴偏移量
     */
    public static void showShort(@Nullable String text) {
        show$default(INSTANCE, text, 0, 0, 6, null);
    }

    /**
     * 使用默认的y轴偏移量
     */
    public static void showShortRes(@Nullable @StringRes Integer stringResId) {
        // A null resource id becomes null text, which show then ignores.
        show$default(INSTANCE, stringResId != null ? CommonExtKt.getStringSafe(stringResId.intValue()) : null, 0, 0, 6, null);
    }

    /**
     * @param yOffset y轴偏移量
     */
    public static void showShortAt(@Nullable String text, int yOffset) {
        show$default(INSTANCE, text, 0, yOffset, 2, null);
    }

    /**
     * @param yOffset y轴偏移量
     */
    public static void showShortRes(@Nullable @StringRes Integer stringResId, int yOffset) {
        show$default(INSTANCE, stringResId != null ? CommonExtKt.getStringSafe(stringResId.intValue()) : null, 0, yOffset, 2, null);
    }

    public static void showLong(@Nullable String text) {
        show$default(INSTANCE, text, 1, 0, 4, null);
    }

    public static void showLongRes(@Nullable @StringRes Integer stringResId) {
        showLong(stringResId != null ? CommonExtKt.getStringSafe(stringResId.intValue()) : null);
    }

    // 空白文本不显示，否则切到 UI 线程显示
    public static void show(String text, int duration, int yOffset) {
        // Null, empty or whitespace-only text shows nothing.
        if (text != null && !StringsKt.isBlank(text)) {
            ThreadUtils.runOnUiThread(() -> showToast(text, duration, yOffset));
        }
    }

    // mask 第 2 位表示使用默认时长，第 3 位表示使用默认的y轴偏移量
    public static void show$default(ToastHelper helper, String text, int duration, int yOffset, int mask, Object marker) {
        // Mask bit 2 forces duration 0, Toast.LENGTH_SHORT, and bit 4 forces 130 dp converted to
        // pixels. showShort passes 6 for both, showShortAt passes 2 for the duration only, and
        // showLong passes 4 with duration 1, Toast.LENGTH_LONG.
        helper.show(text, (mask & 2) != 0 ? 0 : duration, (mask & 4) != 0 ? CommonExtKt.dipToPx(130.0F) : yOffset);
    }

    public static final void showToast(String text, int duration, int yOffset) {
        INSTANCE.cancelOnUiThread();
        BaseApplication application = BaseApplication.Companion.getInstance();
        // Inflated against the application context, so showing a toast needs no activity.
        View view = View.inflate(application, R.layout.ok_toast_view_layout, null);
        ((TextView) view.findViewById(R.id.tvToastContent)).setText(text);
        Toast toast = new Toast(application);
        toastRef = new WeakReference<>(toast);
        toast.setDuration(duration);
        toast.setView(view);
        // Gravity 80 is Gravity.BOTTOM, so yOffset raises the toast above the bottom edge.
        toast.setGravity(80, 0, yOffset);
        toast.show();
    }

    /**
     * 在非 UI 线程调用也安全
     */
    public static void cancelOnUiThread() {
        ThreadUtils.runOnUiThread(() -> cancelToast());
    }

    public static final void cancelToast() {
        Reference<Toast> reference = toastRef;
        if (reference != null) {
            Toast toast = reference.get();
            if (toast != null) {
                toast.cancel();
            }
        }
        // Cleared even when the toast was already collected.
        toastRef = null;
    }
}
