/*
 * Counts down from a given duration with a fixed one-second tick, passing each remaining time to
 * an optional listener as whole seconds.
 */
package app.common;

import android.os.CountDownTimer;

public class TickCountDownTimer extends CountDownTimer {
    public static final int INTERVAL_MS = 1000;
    public TickCallback listener;

    public TickCountDownTimer(long millisInFuture) {
        super(millisInFuture, 1000L);
    }

    public void setListener(TickCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        // Copied once so the null check and the call see one listener.
        TickCallback callback = listener;
        if (callback != null) {
            callback.onFinish();
        }
    }

    // 以剩余秒数回调
    @Override
    public void onTick(long millisUntilFinished) {
        TickCallback callback = listener;
        if (callback != null) {
            // Integer division truncates, so 2999 ms remaining is reported as "2".
            callback.onTick(String.valueOf(millisUntilFinished / 1000L));
        }
    }

    /**
     * 定义一个倒计时的接口
     */
    public interface TickCallback {

        void onTick(String time);

        void onFinish();
    }
}
