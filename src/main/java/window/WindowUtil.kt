/*
 * Works through the AndroidX compat insets controller, so one code path serves every API level the
 * library supports.
 */
package window

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 窗口工具：系统栏显示与隐藏。
 */
object WindowUtil {

    /** Hides the status and navigation bars; a swipe from the edge shows them for a while. */
    fun hideSystemBars(activity: Activity) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        // The behaviour is set before hide, so the bars hidden by this call already follow the
        // swipe-to-reveal rule.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }
}
