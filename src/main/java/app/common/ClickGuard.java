/*
 * Debounces clicks through static state that all callers share. isDoubleClick compares a click's
 * time and view id with the last accepted click, and checkRapidClickWithin keeps the last five
 * uptime stamps and fires a callback once all five fall within a given span.
 */
package app.common;

import android.os.SystemClock;
import android.view.View;

/**
 * 点击防抖
 */
public final class ClickGuard {

    /**
     * 快速点击时间间隔
     */
    public final static long DOUBLE_CLICK_MS = 300;

    /**
     *上次点击View的id
     */
    public static int lastViewId;

    /**
     *上次点击的时间
     */
    public static long lastClickTime = 0;

    /**
     * Always throws, so only the static members are usable.
     */
    public ClickGuard() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 单击与双击事件回调
     */
    public interface TapListener {
        /*** 单击事件 */
        void onSingleTap();
        /*** 双击事件 */
        void onDoubleTap();
    }

    // 点击次数
    public final static int TAP_COUNT = 5;
    // 连续点击间隔时长
    public final static long RAPID_CLICK_MS = 1000;
    //一个长度为5的数组，存储点击事件的时间
    public static long[] tapTimes = new long[TAP_COUNT];

    /**
     * 在RAPID_CLICK_MS时间内，连续点击5次
     */
    public static void checkRapidClick(RapidClickCallback callback) {
        checkRapidClickWithin(RAPID_CLICK_MS, callback);
    }

    public interface RapidClickCallback {
        void onRapidClick();
    }

    /**在时间diffMillis内，连续点击5次
     * @param diffMillis 时长
     */
    public static void checkRapidClickWithin(long diffMillis, RapidClickCallback callback) {
        //将数组往前移动一个索引位置
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
        // 数组中最后一个时间戳更新为当前的时间戳
        tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
        // 检查下第一个点击事件的时间戳
        if (tapTimes[0] >= SystemClock.uptimeMillis() - diffMillis) {
            // 说明在一定的时间内，连续点击了5次啦
            tapTimes = new long[TAP_COUNT];

            // The history was just cleared, so another trigger needs five fresh taps; for example,
            // taps at 0, 200, 400, 600 and 800 ms with a 1000 ms span fire here, since 0 >= 800 -
            // 1000.
            if (callback != null) {
                callback.onRapidClick();
            }
        }
    }

    /**
     * 判断给定View两次点击间隔
     * @param interval 间隔(毫秒)
     * @return 是否是快速点击
     */
    public static boolean isDoubleClick(View v,long interval){
        long currentTime = System.currentTimeMillis();
        final int viewId = v.getId();
        long timeInterval = currentTime - lastClickTime;
        // A zero or negative gap never counts, and returning true skips the update below, so gaps
        // are measured from the last accepted click.
        if (0 < timeInterval && timeInterval < interval && viewId == lastViewId) {
            return true;
        }
        lastClickTime = currentTime;
        lastViewId = viewId;
        return false;
    }

    public static boolean isViewDoubleClick(View v){
        return isDoubleClick(v, DOUBLE_CLICK_MS);
    }

}
