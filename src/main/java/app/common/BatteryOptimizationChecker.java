/*
 * Reports whether the running app is exempt from battery optimizations. It asks PowerManager,
 * which it gets through the current top activity, about the app's own package name, and callers
 * reach it through the shared instance.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import androidx.annotation.RequiresApi;
import org.jetbrains.annotations.NotNull;

/**
 * 判断应用是否已忽略电池优化
 */
public final class BatteryOptimizationChecker {

    @NotNull
    public static final BatteryOptimizationChecker instance=new BatteryOptimizationChecker();

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) ActivityUtils.getTopActivity().getSystemService(Context.POWER_SERVICE);
        boolean isIgnoring = false;
        if (powerManager != null) {
            // Stays false when no PowerManager is returned, so a missing service reads as not
            // ignoring.
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(AppUtils.getAppPackageName());
        }
        return isIgnoring;
    }
}
